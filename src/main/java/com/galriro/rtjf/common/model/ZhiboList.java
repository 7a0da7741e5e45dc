/*
 * Typed wrapper over LeanCloud records of stored class "ZhiboListNew", with twelve string fields
 * as getter and setter pairs over getString and put. Its first eight keys are exactly those of
 * HomePageZhiboList, and it adds jrzt, cys, LiveMess and LiveTea. Accessor names do not always
 * follow the key: the Dtid pair reads "lid", getPERSONUMBER_KEY reads "cys" and getPERSONNAME
 * reads "LiveTea".
 */
package com.galriro.rtjf.common.model;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVObject;

@AVClassName("ZhiboListNew")
public class ZhiboList extends AVObject {
    /**
     * The stored class name ends in "New", so it differs from the Java class name.
     */
    static final String _CLASS = "ZhiboListNew";

    private static final String DTID_KEY = "lid";
    private static final String DTMC_KEY = "dtmc";
    private static final String IMG_KEY = "img";
    private static final String RSSTATUS_KEY = "rsStatus";
    private static final String STARTDATE_KEY = "startDate";
    private static final String ENDDATE_KEY = "endDate";
    private static final String ISCLASS_KEY = "isClass";
    private static final String TB_KEY = "tb";
    private static final String JRZT_KEY = "jrzt";
    /**
     * This is the same "cys" key that ZhiboDetail exposes through getCysKey, and both return it as
     * a string.
     */
    private static final String PERSONUMBER_KEY = "cys";
    /**
     * Read and written only as a string through getString and put.
     */
    private static final String LiveMess_KEY = "LiveMess";
    private static final String PERSONNAME = "LiveTea";




    public String getDtidKey() {
        return getString(DTID_KEY);
    }

    public void setDtidKey(String value) {
        put(DTID_KEY, value);
    }

    public String getDtmcKey() {
        return getString(DTMC_KEY);
    }

    public void setDtmcKey(String value) {
        put(DTMC_KEY, value);
    }

    public String getImgKey() {
        return getString(IMG_KEY);
    }

    public void setImgKey(String value) {
        put(IMG_KEY, value);
    }

    public String getRsstatusKey() {
        return getString(RSSTATUS_KEY);
    }

    public void setRsstatusKey(String value) {
        put(RSSTATUS_KEY, value);
    }

    public String getStartdateKey() {
        return getString(STARTDATE_KEY);
    }

    public void setStartdateKey(String value) {
        put(STARTDATE_KEY, value);
    }

    public String getEnddateKey() {
        return getString(ENDDATE_KEY);
    }

    public void setEnddateKey(String value) {
        put(ENDDATE_KEY, value);
    }

    public String getIsclassKey() {
        return getString(ISCLASS_KEY);
    }

    public void setIsclassKey(String value) {
        put(ISCLASS_KEY, value);
    }

    public String getTbKey() {
        return getString(TB_KEY);
    }

    public void setTbKey(String value) {
        put(TB_KEY, value);
    }

    public String getJrztKey() {
        return getString(JRZT_KEY);
    }

    public void setJrztKey(String value) {
        put(JRZT_KEY, value);
    }

    public String getPERSONUMBER_KEY() {
        return getString(PERSONUMBER_KEY);
    }

    public void setPERSONUMBER_KEY(String value) {
        put(PERSONUMBER_KEY, value);
    }

    public String getPERSONNAME() {
        return getString(PERSONNAME);
    }

    public void setPERSONNAME(String value) {
        put(PERSONNAME, value);
    }

    public String getLiveMess_KEY() {
        return getString(LiveMess_KEY);
    }

    public void setLiveMess_KEY(String value) {
        put(LiveMess_KEY, value);
    }
}
