// Stand-in for the LeanCloud SDK: an error of the in-process store; the message is JSON {"status":"..."},
// except for a refused log-in (code 210), whose message is the plain text.
package com.avos.avoscloud;

import org.json.JSONObject;

import java.util.Collections;

public class AVException extends Exception {
    private final int code;

    public AVException(int code, String status) {
        super(code == 210 ? status : new JSONObject(Collections.singletonMap("status", status)).toString());
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
