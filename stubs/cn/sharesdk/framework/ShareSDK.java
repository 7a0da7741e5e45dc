// Stand-in for the ShareSDK sign-in service: platforms by name; signIn(...) stands for a user who is signed in
// to that platform's app, so showUser answers with that account (tests and runs call it).
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {
    private static final Map<String, Platform> PLATFORMS = new HashMap<>();

    public static void initSDK(Context context) {
    }

    public static void stopSDK(Context context) {
    }

    public static synchronized Platform getPlatform(String name) {
        Platform p = PLATFORMS.get(name);
        if (p == null) PLATFORMS.put(name, p = new Platform(name));
        return p;
    }

    /** Signs an account in on a platform (gender "m" or "f"); null userId signs it out. */
    public static void signIn(String platformName, String userId, String userName, String icon, String gender) {
        getPlatform(platformName).account = userId == null ? null : new PlatformDb(platformName, userId, userName, icon, gender);
    }
}
