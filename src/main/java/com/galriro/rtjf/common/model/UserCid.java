/*
 * Minimal LeanCloud "UserCid" wrapper with two string fields, read through getString and written
 * through put.
 */
package com.galriro.rtjf.common.model;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVObject;

@AVClassName("UserCid")
public class UserCid extends AVObject{
    static final String _CLASS = "UserCid";

    /**
     * Stored key "Cid", not the upper-case "CID" used by PriceAlarm.
     */
    private static final String CID_KEY = "Cid";
    private static final String TBNAME_KEY = "TbName";

    public String getCidKey() {
        return getString(CID_KEY);
    }
    public void setCidKey(String value) {
        put(CID_KEY, value);
    }

    public String getTbnameKey() {
        return getString(TBNAME_KEY);
    }
    public void setTbnameKey(String value) {
        put(TBNAME_KEY, value);
    }

}
