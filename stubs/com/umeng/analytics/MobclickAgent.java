// Stand-in for the Umeng analytics SDK: records nothing, only logs.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    public static void onPageStart(String page) {
        Log.d("Umeng", "page start " + page);
    }

    public static void onPageEnd(String page) {
        Log.d("Umeng", "page end " + page);
    }

    public static void onResume(Context context) {
        Log.d("Umeng", "resume " + context);
    }

    public static void onPause(Context context) {
        Log.d("Umeng", "pause " + context);
    }

    public static void onEvent(Context context, String event) {
        Log.d("Umeng", "event " + event);
    }
}
