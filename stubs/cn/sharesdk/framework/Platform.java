// Stand-in for the ShareSDK sign-in service: showUser answers (on the main looper) with the account signed in
// through ShareSDK.signIn, else onError.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {
    public static final int ACTION_USER_INFOR = 8;
    private final String name;
    PlatformDb account;
    private PlatformDb authorized;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public boolean isValid() {
        return authorized != null;
    }

    public void removeAccount() {
        authorized = null;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * The flag is ignored in this stub; in ShareSDK it turns client single sign-on off or on.
     */
    public void SSOSetting(boolean disable) {
    }

    public PlatformDb getDb() {
        return authorized;
    }

    public void showUser(String account) {
        authorized = this.account;
        final PlatformActionListener l = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (authorized == null) {
                    l.onError(Platform.this, ACTION_USER_INFOR, new IllegalStateException("no account signed in on " + name));
                } else {
                    HashMap<String, Object> res = new HashMap<>();
                    res.put("id", authorized.getUserId());
                    res.put("nickname", authorized.getUserName());
                    l.onComplete(Platform.this, ACTION_USER_INFOR, res);
                }
            }
        });
    }
}
