/*
 * Runs once per process before any screen: it keeps itself in a static field for getInstance, sets
 * up the AVOSCloud SDK, then calls AVInit on each data service class and starts the push service.
 * Each service is handed this Application as its context.
 */
package com.galriro.rtjf;

import android.app.Application;

import com.avos.avoscloud.AVOSCloud;
import com.galriro.rtjf.common.interfaces.AVserviceArticleList;
import com.galriro.rtjf.common.interfaces.AVserviceBanner;
import com.galriro.rtjf.common.interfaces.AVserviceCheckUser;
import com.galriro.rtjf.common.interfaces.AVserviceIsLogin;
import com.galriro.rtjf.common.interfaces.AVserviceLifeRoomLeft;
import com.galriro.rtjf.common.interfaces.AVserviceLiveMessage;
import com.galriro.rtjf.common.interfaces.AVservicePlayURL;
import com.galriro.rtjf.common.interfaces.AVservicePriceAlarm;
import com.galriro.rtjf.common.interfaces.AVserviceUserCid;
import com.galriro.rtjf.common.interfaces.AVserviceZhiboDetail;
import com.galriro.rtjf.common.service.LiveListAVService;
import com.galriro.rtjf.common.service.LiveTeachersAVService;
import com.igexin.sdk.PushManager;

/**
 * The application: sets up the data services and the push service.
 */
public class RTJFApplication extends Application {
    /**
     * Set in onCreate, so getInstance returns null before the application's onCreate has run.
     */
    private static RTJFApplication instance;

    public static RTJFApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Initialized first, ahead of every AVInit call below; the package name is passed for both
        // identifier arguments.
        AVOSCloud.initialize(this, getPackageName(), getPackageName());
        AVserviceArticleList.AVInit(this);
        AVserviceBanner.AVInit(this);
        AVserviceCheckUser.AVInit(this);
        AVserviceIsLogin.AVInit(this);
        AVserviceLifeRoomLeft.AVInit(this);
        AVserviceLiveMessage.AVInit(this);
        AVservicePlayURL.AVInit(this);
        AVservicePriceAlarm.AVInit(this);
        AVserviceUserCid.AVInit(this);
        AVserviceZhiboDetail.AVInit(this);
        LiveListAVService.AVInit(this);
        LiveTeachersAVService.AVInit(this);
        // Started last, after each data service has been handed its context.
        PushManager.getInstance().initialize(this);
    }
}
