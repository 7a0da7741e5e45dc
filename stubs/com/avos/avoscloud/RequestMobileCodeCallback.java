// Stand-in for the LeanCloud SDK: callback, run on the main looper.
package com.avos.avoscloud;

public abstract class RequestMobileCodeCallback {
    public abstract void done(AVException e);
}
