// Stand-in for the Getui push SDK: initialize hands the app's receiver a client id as the service does
// (broadcast "com.igexin.sdk.action.<PUSH_APPID>" with action 10002 and extra clientid); feedback is logged.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.UUID;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        try {
            String appId = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString("PUSH_APPID");
            Intent intent = new Intent("com.igexin.sdk.action." + appId);
            intent.setPackage(context.getPackageName());
            intent.putExtra("action", 10002);
            intent.putExtra("clientid", UUID.randomUUID().toString().replace("-", ""));
            context.sendBroadcast(intent);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("Getui", "no package info", e);
        }
    }

    public boolean sendFeedbackMessage(Context context, String taskid, String messageid, int actionid) {
        Log.i("Getui", "feedback " + taskid + " " + messageid + " " + actionid);
        return true;
    }
}
