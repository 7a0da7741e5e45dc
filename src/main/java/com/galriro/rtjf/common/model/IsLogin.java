/*
 * Single-field LeanCloud AVObject wrapper for class "IsLogin", reading and writing the "RespCode"
 * string through getString and put.
 */
package com.galriro.rtjf.common.model;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVObject;

@AVClassName("IsLogin")
public class IsLogin extends AVObject{
    static final String _CLASS = "IsLogin";

    private static final String RESPCODE_KEY = "RespCode";

    public String getRespcodeKey() {
        return getString(RESPCODE_KEY);
    }
    public void setRespcodeKey(String value) {
        put(RESPCODE_KEY, value);
    }

}
