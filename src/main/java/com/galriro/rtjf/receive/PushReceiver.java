/*
 * Handles broadcasts from the push SDK by the integer "action" extra. Action 10001 carries a JSON
 * payload with type, content, title and an optional url. Types -402 and -404 log the user out and
 * post a notice, 1 and 2 open an article page, 4 and 5 open the main screen, and 200 posts a plain
 * notice. Action 10002 carries the client id, which is saved to preferences. Parsed values live in
 * fields between steps. mNotificationManager is set at the start of every onReceive, before
 * showNotification uses it.
 */
package com.galriro.rtjf.receive;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.fastjson.JSONException;
import com.avos.avoscloud.AVUser;
import com.galriro.rtjf.MainActivity;
import com.galriro.rtjf.R;
import com.galriro.rtjf.activity.myself.MyselfWeb;
import com.galriro.rtjf.common.CommonTool;
import com.galriro.rtjf.utils.Utils;
import com.igexin.sdk.PushManager;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 推送通知
 */
public class PushReceiver extends BroadcastReceiver {
    private HashMap<String, Object> hashMapJson = new HashMap<String, Object>();
    private Boolean Login_State = null;
    private String LOGINSTATE;
    private String type, content, title;
    /**
     * Reloaded from preferences for each payload: is_news gates types 1 and 2, is_video gates type
     * 4.
     */
    private boolean is_video, is_news;
    private int dialogTime = 0;
    private int code;
    private String url = "";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Fetched first because both the inline notices and showNotification post through this
        // manager.
        mNotificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);


        Bundle bundle = intent.getExtras();


        // A missing "action" extra reads as 0 and falls to default.
        switch (bundle.getInt("action")) {
            case 10001: {
                // 获取透传（payload）数据
                byte[] payload = bundle.getByteArray("payload");
                String taskid = bundle.getString("taskid");
                String messageid = bundle.getString("messageid");

                // 发送回执
                PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);

                if (payload != null) {
                    is_video = Utils.getBooleanValue(context.getApplicationContext(), "live_push");
                    is_news = Utils.getBooleanValue(context.getApplicationContext(), "news_push");
                    // Decoded with the platform default charset, which is UTF-8 on Android.
                    String data = new String(payload);
                    try {
                        JSONObject jsonobject = new JSONObject(data);
                        // A missing "type", "content" or "title" throws, which skips every branch
                        // below and lands in the catch at the end.
                        type = jsonobject.getString("type");
                        content = jsonobject.getString("content");
                        title = jsonobject.getString("title");
                        try {
                            // The url is optional: a missing key throws here and is ignored, so
                            // url keeps whatever value the field already held.
                            url = jsonobject.getString("url");
                        } catch (Exception e) {

                        }


                        // Acts only when a user is logged in; logOut then leaves the current user
                        // null, so outLogin runs here.
                        if (type.equals("-402") && AVUser.getCurrentUser() != null) {
                            try {

                                dialogTime = 1;
                                Log.d("GetuiSdkDemo", "进入402:---");
                                AVUser.logOut();
                                AVUser mAVUser = AVUser.getCurrentUser();
                                if (null == mAVUser) {
                                    CommonTool.outLogin(context, "帐号已经在其他地方登录,请重新登陆");
                                }
                                // No content intent is set, so tapping the notice only dismisses
                                // it.
                                Notification notification = new Notification.Builder(context)
                                        .setAutoCancel(true)
                                        .setContentTitle("星河财富")
                                        .setContentText("帐号已经在其他地方登录,请重新登陆").setSmallIcon(R.mipmap.rtjf_logo)
                                        .setWhen(System.currentTimeMillis()).build();
                                // Every notification here uses the same id, so each new one
                                // replaces the one before.
                                mNotificationManager.notify(R.string.app_name, notification);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else if (type.equals("-403")) {

                        } else if (type.equals("-404") && AVUser.getCurrentUser() != null) {
                            try {
                                dialogTime = 1;
                                AVUser.logOut();
                                AVUser mAVUser = AVUser.getCurrentUser();
                                if (null == mAVUser) {
                                    CommonTool.outLogin(context, "已在其它设置修改密码，请重新登录");
                                }
                                Notification notification = new Notification.Builder(context)
                                        .setAutoCancel(true)
                                        .setContentTitle("星河财富")
                                        .setContentText("已在其它设置修改密码，请重新登录").setSmallIcon(R.mipmap.rtjf_logo)
                                        .setWhen(System.currentTimeMillis()).build();
                                mNotificationManager.notify(R.string.app_name, notification);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }


                        // This chain runs after the logout chain, so a -402 or -404 message also
                        // passes through here and matches nothing. Types 1 and 2 build the same
                        // intent; content_url is added only when url is non-empty, for example url
                        // "" leaves it out.
                        if (type.equals("1") && is_news) {
                            Utils.putValue(context, "main_tab_id", "0");
                            Intent mIntent = new Intent(context, MyselfWeb.class);

                            mIntent.putExtra("title", title);
                            if (url != null && url.length() > 0) {
                                mIntent.putExtra("content_url", url);
                            }
                            mIntent.putExtra("ArticleTitle_KEY", title);
                            mIntent.putExtra("number", 12);
                            showNotification(context, "星河财富", content, mIntent);

                        } else if (type.equals("2") && is_news) {

                            Utils.putValue(context, "main_tab_id", "0");
                            Intent mIntent = new Intent(context, MyselfWeb.class);
                            mIntent.putExtra("title", title);
                            if (url != null && url.length() > 0) {
                                mIntent.putExtra("content_url", url);
                            }
                            mIntent.putExtra("ArticleTitle_KEY", title);
                            mIntent.putExtra("number", 12);
                            showNotification(context, "星河财富", content, mIntent);

                        } else if (type.equals("4") && is_video) {
                            // Type 4 shows only when the live-push setting is on, and it stores
                            // tab id "2" before opening the main screen.
                            Utils.putValue(context, "main_tab_id", "2");
                            Intent mIntent = new Intent(context, MainActivity.class);
                            showNotification(context, "星河财富", content, mIntent);

                        } else if (type.equals("5")) {
                            Utils.putValue(context, "main_tab_id", "2");
                            Intent mIntent = new Intent(context.getApplicationContext(), MainActivity.class);
                            showNotification(context, "星河财富", content, mIntent);
                        } else if (type.equals("200"))
                        {
                            // A plain notice showing content, with no tap action and no setting
                            // check.
                            Notification notification = new Notification.Builder(context)
                                    .setAutoCancel(true)
                                    .setContentTitle("星河财富")
                                    .setContentText(content).setSmallIcon(R.mipmap.rtjf_logo)
                                    .setWhen(System.currentTimeMillis()).build();
                            mNotificationManager.notify(R.string.app_name, notification);
                        }


                    } catch (org.json.JSONException e) {
                        // A malformed payload is only printed, with no notification shown.
                        e.printStackTrace();
                    }
                }

                break;
            }
            case 10002:
                // 获取ClientID(CID)
                String cid = bundle.getString("clientid");
                // Saved under "getui_cid" so other code can read the client id later.
                Utils.putValue(context, "getui_cid", cid);
                Log.e("GetuiSdkDemo", "clientid" + cid);

                break;
            default:
                break;
        }
    }

    private NotificationManager mNotificationManager;

    private void showNotification(Context context, String title, String msg,
                                  Intent intent) {
        // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a receiver's context;
        // CLEAR_TOP reuses an existing instance of the target in the stack and drops the
        // activities above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The fixed request code with FLAG_UPDATE_CURRENT reuses a matching PendingIntent and
        // overwrites its extras. For example, a second type-1 message makes the first notice open
        // the second message's url.
        PendingIntent pi = PendingIntent.getActivity(context,
                R.string.app_name, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);


        Notification notification = new Notification.Builder(context).setAutoCancel(true)
                .setContentTitle(title).setContentText(msg)
                .setContentIntent(pi).setSmallIcon(R.mipmap.rtjf_logo)
                .setWhen(System.currentTimeMillis()).build();
        mNotificationManager.notify(R.string.app_name, notification);
    }
}
