/*
 * Typed wrapper over LeanCloud records stored under class "HomePageZhiboListNew", a name that
 * differs from the Java class name, so queries and saves through this subclass go to that stored
 * class. Its eight keys are the same as the first eight in ZhiboList, each exposed as a string
 * getter and setter pair over getString and put.
 */
package com.galriro.rtjf.common.model;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVObject;

@AVClassName("HomePageZhiboListNew")
public class HomePageZhiboList extends AVObject {
    /**
     * Holds the stored class name from the annotation, not the Java class name.
     */
    static final String _CLASS = "HomePageZhiboListNew";

    /**
     * The Dtid accessors map to the stored key "lid", not "dtid".
     */
    private static final String DTID_KEY = "lid";
    private static final String DTMC_KEY = "dtmc";
    private static final String IMG_KEY = "img";
    private static final String RSSTATUS_KEY = "rsStatus";
    /**
     * Start and end dates are kept and returned as raw strings; nothing here parses them or checks
     * that the start comes before the end.
     */
    private static final String STARTDATE_KEY = "startDate";
    private static final String ENDDATE_KEY = "endDate";
    private static final String ISCLASS_KEY = "isClass";
    private static final String TB_KEY = "tb";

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


}
