// Stand-in for the LeanCloud SDK: callback, run on the main looper.
package com.avos.avoscloud;

public abstract class LogInCallback<T extends AVUser> {
    public abstract void done(T user, AVException e);
}
