/*
 * Typed wrapper over a LeanCloud "PlayURL" record with three string fields, a play URL, a number
 * and a student client token, each read with getString and written with put.
 */
package com.galriro.rtjf.common.model;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVObject;

@AVClassName("PlayURL")
public class PlayURL extends AVObject{
    static final String _CLASS = "PlayURL";

    private static final String PLAYURL_KEY = "PlayURL";
    /**
     * The number is stored and returned as a string, so callers must parse it before doing any
     * arithmetic.
     */
    private static final String NUMBER_KEY = "number";
    private static final String STUDENTCLIENTTOKEN_KEY = "studentClientToken";

    public String getPlayurlKey() {
        return getString(PLAYURL_KEY);
    }
    public void setPlayurlKey(String value) {
        put(PLAYURL_KEY, value);
    }

    public String getNumberKey() {
        return getString(NUMBER_KEY);
    }
    public void setNumberKey(String value) {
        put(NUMBER_KEY, value);
    }

    public String getStudentclienttokenKey() {
        return getString(STUDENTCLIENTTOKEN_KEY);
    }
    public void setStudentclienttokenKey(String value) {
        put(STUDENTCLIENTTOKEN_KEY, value);
    }

}
