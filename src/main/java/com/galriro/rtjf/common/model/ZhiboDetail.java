/*
 * Typed wrapper over a LeanCloud "ZhiboDetail" record with sixteen string fields, each exposed as
 * a getter and setter pair over getString and put. Unlike ZhiboList and HomePageZhiboList, its
 * Dtid accessors use the key "dtid" rather than "lid", and the record also carries the zbid,
 * zbname, zbphoto and jianjie values. All values stay in the AVObject's key map, and the class
 * adds no checks or conversions.
 */
package com.galriro.rtjf.common.model;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVObject;

@AVClassName("ZhiboDetail")
public class ZhiboDetail extends AVObject{
    static final String _CLASS = "ZhiboDetail";

    private static final String DTID_KEY = "dtid";
    private static final String DTMC_KEY = "dtmc";
    private static final String IMG_KEY = "img";
    private static final String RSSTATUS_KEY = "rsStatus";
    /**
     * The accessor pair for this key sits at the end of the class, after the jianjie pair.
     */
    private static final String PUBFXSID_KEY = "pubfxsid";
    private static final String ZTID_KEY = "ztid";
    private static final String JRZT_KEY = "jrzt";
    private static final String JRGG_KEY = "jrgg";
    private static final String JRGD_KEY = "jrgd";
    /**
     * "cys" is read as a string; ZhiboList reads the same key through getPERSONUMBER_KEY, also as
     * a string, so callers must parse any count themselves.
     */
    private static final String CYS_KEY = "cys";
    private static final String TVURL_KEY = "tvUrl";
    /**
     * VideoIsPlay is a string, not a boolean, so callers test its text.
     */
    private static final String VIDEOISPLAY_KEY = "VideoIsPlay";
    /**
     * Stored key "zbid"; FanFxsMessTeam's Zbid accessors use "lid" instead, so the two are not the
     * same stored field.
     */
    private static final String ZBID_KEY = "zbid";
    private static final String ZBNAME_KEY = "zbname";
    private static final String ZBPHOTO_KEY = "zbphoto";
    private static final String JIANJIE_KEY = "jianjie";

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

    public String getZtidKey() {
        return getString(ZTID_KEY);
    }
    public void setZtidKey(String value) {
        put(ZTID_KEY, value);
    }

    public String getJrggKey() {
        return getString(JRGG_KEY);
    }
    public void setJrggKey(String value) {
        put(JRGG_KEY, value);
    }

    public String getJrztKey() {
        return getString(JRZT_KEY);
    }
    public void setJrztKey(String value) {
        put(JRZT_KEY, value);
    }

    public String getJrgdKey() {
        return getString(JRGD_KEY);
    }
    public void setJrgdKey(String value) {
        put(JRGD_KEY, value);
    }

    public String getCysKey() {
        return getString(CYS_KEY);
    }
    public void setCysKey(String value) {
        put(CYS_KEY, value);
    }

    public String getTvurlKey() {
        return getString(TVURL_KEY);
    }
    public void setTvurlKey(String value) {
        put(TVURL_KEY, value);
    }

    public String getVideoisplayKey() {
        return getString(VIDEOISPLAY_KEY);
    }
    public void setVideoisplayKey(String value) {
        put(VIDEOISPLAY_KEY, value);
    }

    public String getZbidKey() {
        return getString(ZBID_KEY);
    }
    public void setZbidKey(String value) {
        put(ZBID_KEY, value);
    }

    public String getZbnameKey() {
        return getString(ZBNAME_KEY);
    }
    public void setZbnameKey(String value) {
        put(ZBNAME_KEY, value);
    }

    public String getZbphotoKey() {
        return getString(ZBPHOTO_KEY);
    }
    public void setZbphotoKey(String value) {
        put(ZBPHOTO_KEY, value);
    }

    public String getJianjieKey() {
        return getString(JIANJIE_KEY);
    }
    public void setJianjieKey(String value) {
        put(JIANJIE_KEY, value);
    }

    public String getPubfxsidKey() {
        return getString(PUBFXSID_KEY);
    }
    public void setPubfxsidKey(String value) {
        put(PUBFXSID_KEY, value);
    }

}
