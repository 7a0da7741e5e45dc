/*
 * Typed wrapper over a LeanCloud "PriceAlarm" record that pairs a code with an upper and a lower
 * price, each price having its own Boolean status. Prices are read with getDouble and written as
 * doubles, the statuses go through getBoolean, and the two identifier fields are strings; all
 * state stays in the AVObject's key map.
 */
package com.galriro.rtjf.common.model;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVObject;

@AVClassName("PriceAlarm")
public class PriceAlarm extends AVObject{
    static final String _CLASS = "PriceAlarm";

    /**
     * "CID" and "LOCALID" are upper-case stored keys, unlike the "Cid" key in UserCid; keys match
     * exactly, so the two classes do not share this field.
     */
    private static final String CID_KEY = "CID";
    private static final String LOCALID_KEY = "LOCALID";
    private static final String STORECODE_KEY = "StoreCode";
    private static final String UPPRICE_KEY = "upPrice";
    private static final String UPSTATUS_KEY = "upStatus";
    private static final String DOWNPRICE_KEY = "downPrice";
    private static final String DOWNSTATUS_KEY = "downStatus";

    public  String getCidKey() {
        return getString(CID_KEY);
    }
    public void setCidKey(String value) {
        put(CID_KEY, value);
    }

    public  String getLocalidKey() {
        return getString(LOCALID_KEY);
    }
    public void setLocalidKey(String value) {
        put(LOCALID_KEY, value);
    }

    public  String getStorecodeKey() {
        return getString(STORECODE_KEY);
    }
    public void setStorecodeKey(String value) {
        put(STORECODE_KEY, value);
    }

    /**
     * The up and down prices are independent keys, and nothing here checks that the up price is
     * above the down price.
     */
    public  double getUppriceKey() {
        return getDouble(UPPRICE_KEY);
    }
    public void setUppriceKey(double value) {
        put(UPPRICE_KEY, value);
    }

    public  Boolean getUpstatusKey() {
        return getBoolean(UPSTATUS_KEY);
    }
    public void setUpstatusKey(Boolean value) {
        put(UPSTATUS_KEY, value);
    }

    public  double getDownpriceKey() {
        return getDouble(DOWNPRICE_KEY);
    }
    public void setDownpriceKey(double value) {
        put(DOWNPRICE_KEY, value);
    }

    public  Boolean getDownstatusKey() {
        return getBoolean(DOWNSTATUS_KEY);
    }
    public void setDownstatusKey(Boolean value) {
        put(DOWNSTATUS_KEY, value);
    }
}
