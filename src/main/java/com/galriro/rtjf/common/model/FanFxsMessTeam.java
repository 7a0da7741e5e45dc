/*
 * Typed wrapper over a LeanCloud AVObject of class "FanFxsMessTeam", exposing twelve string fields
 * through getter and setter pairs that call getString and put with fixed keys. All state stays in
 * the AVObject's key map, and the class adds no checks, so a setter stores whatever string it
 * receives.
 */
package com.galriro.rtjf.common.model;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVObject;

@AVClassName("FanFxsMessTeam")
public class FanFxsMessTeam extends AVObject{
    static final String _CLASS = "FanFxsMessTeam";
    private static final String DTID_KEY = "dtid";
    private static final String NAME_KEY = "name";
    private static final String PHOTO_KEY = "photo";
    private static final String JIANJIE_KEY = "jianjie";
    /**
     * The Zbid accessors use the stored key "lid", the same key that ZhiboList and
     * HomePageZhiboList read through their Dtid accessors.
     */
    private static final String ZBID_KEY = "lid";
    private static final String XJD_KEY = "xjd";
    /**
     * This stored key starts with a capital C, unlike the lower-case keys around it; key lookups
     * are exact, so a value saved under "charm" would not be read here.
     */
    private static final String CHARM_KEY = "Charm";
    private static final String GEYAN_KEY = "geyan";

    /**
     * The four keys below work like the rest, and "nickName" keeps its camel case in storage, so
     * any change to the spelling breaks reads of existing records.
     */
    private static final String NICKNAME_KEY = "nickName";   //名字
    private static final String JOB_KEY = "job";    //明星职位
    private static final String GRCJ_KEY = "grcj";    //成就
    private static final String TZFG_KEY = "tzfg";   //投资风格


    public String getDtidKey() {
        return getString(DTID_KEY);
    }
    public void setDtidKey(String value) {
        put(DTID_KEY, value);
    }

    public String getNameKey(){return getString(NAME_KEY);}
    public void setNameKey(String value){put(NAME_KEY, value);}

    public String getPhotoKey(){return getString(PHOTO_KEY);}
    public void setPhotoKey(String value){put(PHOTO_KEY,value);}

    public String getJianjieKey(){return getString(JIANJIE_KEY);}
    public void setJianjieKey(String value){put(JIANJIE_KEY,value);}

    public String getZbidKey(){return getString(ZBID_KEY);}
    public void setZbidKey(String value){put(ZBID_KEY,value);}

    public String getXjdKey(){return getString(XJD_KEY);}
    public void setXjdKey(String value){put(XJD_KEY,value);}

    public String getCharmKey(){return getString(CHARM_KEY);}
    public void setCharmKey(String value){put(CHARM_KEY,value);}

    public String getGeyanKey(){return getString(GEYAN_KEY);}
    public void setGeyanKey(String value){put(GEYAN_KEY,value);}

    public String getNicknameKey(){ return getString(NICKNAME_KEY);}
    public void setNicknameKey(String value){put(NICKNAME_KEY,value);}

    public String getJobKey(){ return getString(JOB_KEY);}
    public void setJobKey(String value){put(JOB_KEY,value);}

    public String getGrcjKey(){ return getString(GRCJ_KEY);}
    public void setGrcjKey(String value){put(GRCJ_KEY,value);}

    public String getTzfgKey(){ return getString(TZFG_KEY);}
    public void setTzfgKey(String value){put(TZFG_KEY,value);}
}
