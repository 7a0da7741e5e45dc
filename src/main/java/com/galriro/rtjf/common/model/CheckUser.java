/*
 * Typed wrapper over a LeanCloud AVObject record of class "CheckUser": each getter and setter pair
 * reads or writes one string through getString and put, so the values live in the object's own key
 * map rather than in Java fields.
 */
package com.galriro.rtjf.common.model;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVObject;

@AVClassName("CheckUser")
public class CheckUser extends AVObject{
    static final String _CLASS = "CheckUser";

    /**
     * The Dtid accessors read and write the stored key "zbdtid", not the "dtid" key used by
     * ZhiboDetail.
     */
    private static final String DTID_KEY = "zbdtid";
    private static final String GROUPID_KEY = "GroupId";
    private static final String USERID_KEY = "UserID";
    private static final String RESPCODE_KEY = "RespCode";
    private static final String MSG_KEY = "msg";

    public String getDtidKey() {
        return getString(DTID_KEY);
    }
    public void setDtidKey(String value) {
        put(DTID_KEY, value);
    }

    public String getGroupidKey() {
        return getString(GROUPID_KEY);
    }
    public void setGroupidKey(String value) {
        put(GROUPID_KEY, value);
    }

    public String getUseridKey() {
        return getString(USERID_KEY);
    }
    public void setUseridKey(String value) {
        put(USERID_KEY, value);
    }

    public String getRespcodeKey() {
        return getString(RESPCODE_KEY);
    }
    public void setRespcodeKey(String value) {
        put(RESPCODE_KEY, value);
    }

    public String getMsgKey() {
        return getString(MSG_KEY);
    }
    public void setMsgKey(String value) {
        put(MSG_KEY, value);
    }


}
