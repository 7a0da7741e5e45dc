/*
 * Typed wrapper over a LeanCloud "TmpUser" record holding fifteen user and group attributes, each
 * stored, read and written as a string through getString and put. The class has no instance
 * fields, adds no checks and has no methods beyond the getter and setter pairs, so any conversion
 * of the date, type or flag values is left to callers.
 */
package com.galriro.rtjf.common.model;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVObject;

@AVClassName("TmpUser")
public class TmpUser extends AVObject{
    static final String _CLASS = "TmpUser";

    private static final String USERID_KEY = "UserID";
    private static final String ACCOUNT_KEY = "Account";
    private static final String USERNAME_KEY = "UserName";
    /**
     * Stored as "GroupID" with a capital D, while CheckUser uses "GroupId"; keys match exactly, so
     * these are different stored fields.
     */
    private static final String GROUPID_KEY = "GroupID";
    private static final String GROUPTYPE_KEY = "GroupType";
    private static final String GROUPCODE_KEY = "GroupCode";
    /**
     * The stored key "rsDateTime" differs in case from the "rsDatetime" key that LiveMessage uses,
     * and its value is kept as an unparsed string.
     */
    private static final String RSDATETIME_KEY = "rsDateTime";
    private static final String AUTHORITYCODE_KEY = "AuthorityCode";
    private static final String HALLID_KEY = "HallID";
    private static final String GROUPNAME_KEY = "GroupName";
    private static final String TB_KEY = "tb";
    /**
     * UserType and GroupType are free strings, with no set of allowed values enforced here.
     */
    private static final String USERTYPE_KEY = "UserType";
    private static final String ENDDATE_KEY = "endDate";
    /**
     * IsOwn is kept as a string rather than a boolean, so callers compare its text instead of
     * testing a flag.
     */
    private static final String ISOWN_KEY = "IsOwn";
    /**
     * The capitalised "Photo" is a different stored key from the lower-case "photo" in
     * FanFxsMessTeam.
     */
    private static final String PHOTO_KEY = "Photo";


    public String getUseridKey() {
        return getString(USERID_KEY);
    }
    public void setUseridKey(String value) {
        put(USERID_KEY, value);
    }

    public String getAccountKey() {
        return getString(ACCOUNT_KEY);
    }
    public void setAccountKey(String value) {
        put(ACCOUNT_KEY, value);
    }

    public String getUsernameKey() {
        return getString(USERNAME_KEY);
    }
    public void setUsernameKey(String value) {
        put(USERNAME_KEY, value);
    }

    public String getGroupidKey() {
        return getString(GROUPID_KEY);
    }
    public void setGroupidKey(String value) {
        put(GROUPID_KEY, value);
    }

    public String getGrouptypeKey() {
        return getString(GROUPTYPE_KEY);
    }
    public void setGrouptypeKey(String value) {
        put(GROUPTYPE_KEY, value);
    }

    public String getGroupcodeKey() {
        return getString(GROUPCODE_KEY);
    }
    public void setGroupcodeKey(String value) {
        put(GROUPCODE_KEY, value);
    }

    public String getRsdatetimeKey() {
        return getString(RSDATETIME_KEY);
    }
    public void setRsdatetimeKey(String value) {
        put(RSDATETIME_KEY, value);
    }

    public String getAuthoritycodeKey() {
        return getString(AUTHORITYCODE_KEY);
    }
    public void setAuthoritycodeKey(String value) {
        put(AUTHORITYCODE_KEY, value);
    }

    public String getHallidKey() {
        return getString(HALLID_KEY);
    }
    public void setHallidKey(String value) {
        put(HALLID_KEY, value);
    }

    public String getGroupnameKey() {
        return getString(GROUPNAME_KEY);
    }
    public void setGroupnameKey(String value) {
        put(GROUPNAME_KEY, value);
    }

    public String getTbKey() {
        return getString(TB_KEY);
    }
    public void setTbKey(String value) {
        put(TB_KEY, value);
    }

    public String getUsertypeKey() {
        return getString(USERTYPE_KEY);
    }
    public void setUsertypeKey(String value) {
        put(USERTYPE_KEY, value);
    }

    public String getEnddateKey() {
        return getString(ENDDATE_KEY);
    }
    public void setEnddateKey(String value) {
        put(ENDDATE_KEY, value);
    }

    public String getIsownKey() {
        return getString(ISOWN_KEY);
    }
    public void setIsownKey(String value) {
        put(ISOWN_KEY, value);
    }

    public String getPhotoKey() {
        return getString(PHOTO_KEY);
    }
    public void setPhotoKey(String value) {
        put(PHOTO_KEY, value);
    }

}
