// Stand-in for the LeanCloud SDK: users of the in-process store (class "_User"): sign-up checked against the
// last SMS code, log-in, the current user, and the app's reset convention (code + "99", "phone,newPassword").
package com.avos.avoscloud;

import java.util.Map;

@AVClassName("_User")
public class AVUser extends AVObject {
    /**
     * Kept only in memory, so a log-in is lost when the process ends; the SDK also persists the
     * current user to local storage.
     */
    private static AVUser current;

    public static synchronized AVUser getCurrentUser() {
        return current;
    }

    public static synchronized void logOut() {
        current = null;
    }

    public void setUsername(String username) {
        put("username", username);
    }

    public String getUsername() {
        return getString("username");
    }

    public void setPassword(String password) {
        put("password", password);
    }

    public void setMobilePhoneNumber(String phone) {
        put("mobilePhoneNumber", phone);
    }

    /** Unique username; field checkcode must equal the last SMS code sent to mobilePhoneNumber. Logs the user in. */
    public void signUpInBackground(final SignUpCallback callback) {
        AVException error = null;
        synchronized (AVOSCloud.class) {
            String code = getString("checkcode");
            if (findUser("username", getUsername()) != null) {
                error = new AVException(202, "用户名已被注册");
            } else if (code == null || !code.equals(AVOSCloud.getLastSmsCode(getString("mobilePhoneNumber")))) {
                error = new AVException(603, "验证码错误");
            } else {
                AVOSCloud.save(className, data);
                data.remove("password");
                synchronized (AVUser.class) {
                    current = this;
                }
            }
        }
        final AVException e = error;
        AVOSCloud.post(new Runnable() {
            public void run() {
                callback.done(e);
            }
        });
    }

    public static void logInInBackground(String username, String password, final LogInCallback<AVUser> callback) {
        Map<String, Object> row = findUser("username", username);
        AVUser user = null;
        if (row != null && password != null && password.equals(row.get("password"))) {
            user = new AVUser();
            user.data.putAll(row);
            user.data.remove("password");
            synchronized (AVUser.class) {
                current = user;
            }
        }
        final AVUser u = user;
        final AVException e = user == null ? new AVException(210, "用户名或密码错误") : null;
        AVOSCloud.post(new Runnable() {
            public void run() {
                callback.done(u, e);
            }
        });
    }

    public static void requestPasswordResetBySmsCodeInBackground(String phone, final RequestMobileCodeCallback callback) {
        final AVException e = findUser("mobilePhoneNumber", phone) == null ? new AVException(213, "该手机号未注册") : null;
        if (e == null) AVOSCloud.sendSmsCode(phone);
        AVOSCloud.post(new Runnable() {
            public void run() {
                callback.done(e);
            }
        });
    }

    /**
     * The app passes smsCode = code + "99" and newPassword = "phone,password". The password of the
     * phone's own account changes; third-party bindings (type 4-6) keep theirs.
     */
    public static void resetPasswordBySmsCodeInBackground(String smsCode, String newPassword, final UpdatePasswordCallback callback) {
        // The SDK uses newPassword itself as the password; this stub splits it at the first comma
        // into phone and password.
        String[] parts = newPassword.split(",", 2);
        AVException error = null;
        synchronized (AVOSCloud.class) {
            String code = AVOSCloud.getLastSmsCode(parts[0]);
            if (parts.length < 2 || code == null || !(code + "99").equals(smsCode)) {
                error = new AVException(603, "验证码错误");
            } else {
                for (Map<String, Object> row : AVOSCloud.rows("_User")) {
                    Object type = row.get("type");
                    if (parts[0].equals(row.get("mobilePhoneNumber")) && !(type instanceof Number && ((Number) type).intValue() >= 4)) {
                        row.put("password", parts[1]);
                        AVOSCloud.save("_User", row);
                    }
                }
            }
        }
        final AVException e = error;
        AVOSCloud.post(new Runnable() {
            public void run() {
                callback.done(e);
            }
        });
    }

    private static Map<String, Object> findUser(String key, Object value) {
        for (Map<String, Object> row : AVOSCloud.rows("_User")) {
            if (value != null && value.equals(row.get(key))) return row;
        }
        return null;
    }
}
