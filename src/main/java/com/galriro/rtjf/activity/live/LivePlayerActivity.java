/*
 * Runs a live video room screen that loads its data in two background steps before any playback
 * starts. onCreate shows a loading dialog and starts MyTask, which fetches the room detail for the
 * intent's liveid and stores its fields in static strings. MyTask then starts MyTask1, which uses
 * TvUrl to fetch the play keys and dtid to fetch an optional ad, then calls oninit. oninit builds
 * the views and the Player, and joins the room through initInitParam. Player callbacks are handed
 * to the main thread through pHandler, which closes the loading dialog, and mHandler, which
 * records a successful join.
 */
package com.galriro.rtjf.activity.live;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.avos.avoscloud.AVUser;
import com.galriro.rtjf.R;
import com.galriro.rtjf.activity.home.adapter.HomeTabAdapter;
import com.galriro.rtjf.activity.myself.MyselfWeb;
import com.galriro.rtjf.common.SharedPreferencesKeyName;
import com.galriro.rtjf.common.interfaces.AVserviceBanner;
import com.galriro.rtjf.common.interfaces.AVservicePlayURL;
import com.galriro.rtjf.common.interfaces.AVserviceZhiboDetail;
import com.galriro.rtjf.common.model.Ad;
import com.galriro.rtjf.common.model.PlayURL;
import com.galriro.rtjf.common.model.ZhiboDetail;
import com.galriro.rtjf.receive.ConnectionChangeReceiver;
import com.galriro.rtjf.receive.LogCatService;
import com.galriro.rtjf.utils.Utils;
import com.galriro.rtjf.widget.CustomDialog;
import com.galriro.rtjf.widget.LoadingDialog;
import com.galriro.rtjf.widget.SystemBarTintManager;
import com.gensee.common.ServiceType;
import com.gensee.entity.InitParam;
import com.gensee.entity.UserInfo;
import com.gensee.player.OnPlayListener;
import com.gensee.player.Player;
import com.gensee.routine.State;
import com.gensee.utils.GenseeLog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.umeng.analytics.MobclickAgent;
import com.zsoft.signala.hubs.HubConnection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The activity is itself the player listener passed to join, so every room, video and error
 * callback arrives on this instance. It is also the click listener for the header and video
 * control views.
 */
public class LivePlayerActivity extends FragmentActivity implements OnPlayListener, View.OnClickListener,
        android.widget.CompoundButton.OnCheckedChangeListener {
    private static final String TAG = "LivePlayerFragment";

    public static HubConnection con = null;

    private Player mPlayer;
    /**
     * Passed into every InitParam built by initInitParam. onSaveInstanceState writes it as text
     * and onRestoreInstanceState reads it back.
     */
    private ServiceType serviceType = ServiceType.ST_TRAINING;
    /**
     * Set to true only by the SUCCESSJOIN message and cleared by releasePlayer. It decides whether
     * onSaveInstanceState writes the join fields, whether back closes the screen through
     * dialogLeave, and whether releasePlayer leaves the room.
     */
    private boolean bJoinSuccess = false;
    private Boolean RadioType = false;
    private HashMap<String, Object> hashMapJson = new HashMap<String, Object>();
    /**
     * Static and set from the first PlayURL in MyTask1.onPostExecute, so a later instance
     * overwrites the value an earlier one left.
     */
    public static String NumberKey;
    /**
     * Only read by the SUCCESSJOIN branch of mHandler. initInitParam declares its own local domain
     * and nickName, which hide these fields there.
     */
    private String domain = "qkdxt.gensee.com";
    private String nickName = "guest";
    public static String StudentclienttokenKey;
    public static String PlayurlKey;
    public List<Fragment> fragments = new ArrayList<Fragment>();
    private FragmentManager mFragmentManager;
    private ImageView live_player_main_left;
    private TextView live_player_main_right;
    private TextView live_frag_video_cue;
    /**
     * Tracks which layout is applied. videoFullScreen sets it to true and videoNormalScreen sets
     * it to false, and the full-screen button uses it to choose the next orientation.
     */
    private Boolean FullScreen = false;
    /**
     * 0 is the state that initPlayer sets up with videoSet(false) and audioSet(false), and the
     * stop button then shows the pause image. 1 is the state after videoSet(true) and
     * audioSet(true), which onPause also leaves. Each tap on the stop button switches between the
     * two.
     */
    private int stop_play = 0;
    private Intent serviceIntent;
    private SharedPreferences preferences;
    private ViedoMarketFragment mViedoFragment;
    /**
     * Static so that setCys can reach it without an instance. It points at the last created view
     * until another instance replaces it or onDestroy clears it.
     */
    private static TextView live_frag_imviodo_rq;
    private ImageView live_frag_imviodo_stop;
    private ImageView live_frag_imviodo_full;
    private LoadingDialog dialog;
    /**
     * These five are copied from the first ZhiboDetail in MyTask.onPostExecute. They are static so
     * MyTask1 and other classes can read them without an instance.
     */
    public static String Cys;
    public static String TvUrl;
    public static String zbid;
    public static String dtid;
    public static String ztid;

    public static String liveid;
    private RadioButton live_frag_video_radio2, live_frag_video_radio3;
    private FrameLayout live_frag_video_textContent;
    private RadioGroup live_frag_video_radioGroup;
    private HashMap<String, Object> LiveHashMapJson = new HashMap<String, Object>();
    private long firstClick = 0;
    private long lastClick = 0;
    public static RelativeLayout live_frag_imviodo_RL;
    private TextView divider;
    /**
     * Stays null until oninit registers it, so unregisterReceiver skips it when the screen closes
     * before loading finishes.
     */
    private ConnectionChangeReceiver myReceiver;
    private SystemBarTintManager tintManager;
    /**
     * Written by MyTask1 on a background thread and read in onPostExecute on the main thread. It
     * is empty if the fetch failed, and onPostExecute then closes the screen.
     */
    private volatile List<PlayURL> mPlayURLList;
    private MyTask mTask;
    private MyTask1 myTask1;
    private ImageLoader imageLoader;
    private CustomDialog customDialog;
    /**
     * Filled only when the ad key for this dtid is absent from shownDialogs. showNewsDialog reads
     * its first entry.
     */
    private List<Ad> live_dialog_pic;
    private ImageView btn_cancel;
    private ImageView btn_sure;

    /**
     * Message codes for mHandler. onJoin(6) sends SUCCESSJOIN, which sets bJoinSuccess.
     */
    interface HANDlER {
        int USERINCREASE = 1;
        int USERDECREASE = 2;
        int USERUPDATE = 3;
        int SUCCESSJOIN = 4;
        int SUCCESSLEAVE = 5;
        int CACHING = 6;
        int CACHING_END = 7;
        int RECONNECTING = 8;
    }

    public static final int FLAG_HOMEKEY_DISPATCHED = 0x80000000;


    @Override
    public void onSaveInstanceState(Bundle bundle) {
        bundle.putBoolean("PARAMS_JOINSUCCESS", bJoinSuccess);
        // Derived from the requested orientation, not from FullScreen. Only the full-screen button
        // requests SENSOR_LANDSCAPE, so a screen turned landscape by rotation alone saves false
        // here.
        bundle.putBoolean("PARAMS_VIDEO_FULLSCREEN", getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE ? true : false);
        if (bJoinSuccess) {
            bundle.putString("PARAMS_DOMAIN", "rytz.gensee.com");
            bundle.putString("PARAMS_NUMBER", NumberKey);
            bundle.putString("PARAMS_ACCOUNT", "");
            bundle.putString("PARAMS_PWD", "");
            bundle.putString("PARAMS_NICKNAME", "android");
            bundle.putString("PARAMS_JOINPWD", StudentclienttokenKey);
            // Only the two known service types are written. For any other type, PARAMS_TYPE is
            // left out of the bundle.
            if (serviceType == ServiceType.ST_CASTLINE) {
                bundle.putString("PARAMS_TYPE", "WEBCAST");
            } else if (serviceType == ServiceType.ST_TRAINING) {
                bundle.putString("PARAMS_TYPE", "TRAINING");
            }

        }
    }

    /**
     * This runs after onCreate, while MyTask is still loading, so initWidget has not run yet.
     * videoFullScreen then only sets FullScreen, and oninit applies it once the views exist.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        boolean success = savedInstanceState.getBoolean("PARAMS_JOINSUCCESS");
        boolean bVideoFullScreen = savedInstanceState.getBoolean("PARAMS_VIDEO_FULLSCREEN");
        if (bVideoFullScreen) {
            FullScreen = true;
            videoFullScreen();
        }

        // Only when the saved state says the join had succeeded. The saved type text picks
        // serviceType, and initInitParam then joins again with whatever the static key fields
        // hold.
        if (success) {
            String type = (String) savedInstanceState.get("PARAMS_TYPE");
            if (type.equals("WEBCAST")) {
                serviceType = ServiceType.ST_CASTLINE;
            } else if (type.equals("TRAINING")) {
                serviceType = ServiceType.ST_TRAINING;
            }
            initInitParam();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindow();
        setContentView(R.layout.live_player_main);
        // Keeps the display awake for as long as this window is shown while the video plays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Null if the starting intent has no "liveid" extra. MyTask passes it unchanged to the
        // detail lookup.
        liveid = getIntent().getStringExtra("liveid");
        mTask = new MyTask();
        // Everything else in setup waits on this task: MyTask, then MyTask1, then oninit.
        mTask.execute();

    }


    /**
     * Called only from MyTask1.onPostExecute, once NumberKey and StudentclienttokenKey are set.
     * The "IsPlay" value written here is set back to "0" in onDestroy. preferences must be
     * assigned before the join succeeds, because the SUCCESSJOIN handler writes into it, and here
     * it is assigned before initInitParam runs.
     */
    public void oninit(){
        registerReceiver();
        Utils.putValue(LivePlayerActivity.this, "IsPlay", "1");
        Utils.putValue(LivePlayerActivity.this, "joinPwd", StudentclienttokenKey);
        Utils.putValue(LivePlayerActivity.this, "number", NumberKey);
        preferences = getPreferences(MODE_PRIVATE);
        startLogService();
        initWidget();
        // Applies a full-screen request that arrived while the views did not exist yet. In that
        // case videoFullScreen only set the flag.
        if (FullScreen) {
            videoFullScreen();
        }
        // Joins only when no join has succeeded on this instance. Otherwise the screen is closed
        // through dialogLeave instead of joining a second time.
        if (!bJoinSuccess) {
            initInitParam();
        } else {
            dialogLeave();
        }
    }

    /**
     * The dialog cannot be cancelled by the user. The timer thread sends message 1 after 3
     * seconds, so it closes then at the latest, or earlier when onJoin(6), onVideoBegin,
     * onVideoEnd or onPause sends the same message.
     */
    private void progress() {
        dialog = new LoadingDialog(this, R.layout.view_tips_loading);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // 3秒后通知关闭加载框
        new Thread(new Runnable() {
            public void run() {

                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                pHandler.sendEmptyMessage(1);
            }
        }).start();
    }

    /**
     * Built while the activity is constructed, so its looper is the main thread's and the dismiss
     * runs there. Overriding dispatchMessage handles every message here, whatever its code.
     */
    private Handler pHandler = new Handler() {
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 9:
                    live_frag_video_cue.setVisibility(View.VISIBLE);
                    break;

                default:
                    break;
            }
            // Any message code ends here, not just 1. The null and isShowing checks make repeated
            // messages from the timer, onVideoBegin and onPause harmless.
            if (dialog != null && dialog.isShowing()) {

                dialog.dismiss();
            }
        }

        ;
    };

    /**
     * This no-argument helper calls the framework's registerReceiver(receiver, filter) overload
     * for network connectivity changes.
     */
    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        myReceiver = new ConnectionChangeReceiver();
        registerReceiver(myReceiver, intentFilter);
    }

    /**
     * Skips the call when oninit never ran, so onDestroy does not try to unregister a receiver
     * that was never registered.
     */
    private void unregisterReceiver() {
        if (myReceiver != null) {
            unregisterReceiver(myReceiver);
        }
    }

    /**
     * Builds the join parameters from the static keys. The number is used as both the room number
     * and the login account, and the client token as both the login password and the join
     * password.
     */
    public void initInitParam() {
        String domain = "qkdxt.gensee.com";
        String account = NumberKey;
        String pwd = StudentclienttokenKey;
        String nickName = "guest";
        String joinPwd = StudentclienttokenKey;

        // domain is a non-empty literal, so only the account can stop the join. "".equals(null) is
        // false, so a null NumberKey still passes this check and reaches initPlayer.
        if ("".equals(domain) || "".equals(account)) {
            toastMsg("域名和编号都不能为空");
        } else {
            InitParam initParam = new InitParam();
            AVUser.getCurrentUser();
            initParam.setDomain(domain);
            initParam.setNumber(NumberKey);
            initParam.setLoginAccount(account);
            initParam.setLoginPwd(pwd);
            initParam.setNickName(nickName);
            initParam.setJoinPwd(joinPwd);
            initParam.setServiceType(serviceType);
            initPlayer(initParam);
        }
    }

    /**
     * Has to run before initInitParam, because it creates the Player that initPlayer joins with.
     */
    public void initWidget() {
        live_player_main_right = (TextView) findViewById(R.id.live_player_main_right);
        live_player_main_left = (ImageView) findViewById(R.id.live_player_main_left);

        live_frag_imviodo_stop = (ImageView) findViewById(R.id.live_player_imviodo_stop);
        live_frag_imviodo_full = (ImageView) findViewById(R.id.live_player_imviodo_full);
        // Assigning the static field is what lets setCys update this view from another class.
        live_frag_imviodo_rq = (TextView) findViewById(R.id.live_player_imviodo_rq);
        live_frag_video_cue = (TextView) findViewById(R.id.live_frag_video_cue);

        live_frag_imviodo_stop.setOnClickListener(this);
        live_frag_imviodo_full.setOnClickListener(this);
        live_player_main_left.setOnClickListener(this);
        live_player_main_right.setOnClickListener(this);

        // Hidden by the full-screen button and shown again when it returns to normal screen.
        // videoFullScreen and videoNormalScreen do not touch it.
        divider = (TextView) findViewById(R.id.dddddddddddd);
        live_frag_imviodo_RL = (RelativeLayout) findViewById(R.id.live_player_imviodo_RL);
        live_frag_video_textContent = (FrameLayout) findViewById(R.id.live_player_video_textContent);
        //直播室下部滑动部分
        live_frag_video_radioGroup = (RadioGroup) findViewById(R.id.live_player_video_radioGroup);
        live_frag_video_radio2 = (RadioButton) findViewById(R.id.live_player_video_radio2);
        live_frag_video_radio3 = (RadioButton) findViewById(R.id.live_player_video_radio3);
        // The list order sets the tab order: index 0 is LivePlayerActFragment, and the adapter
        // below starts on index 0.
        fragments.add(new LivePlayerActFragment());
        fragments.add(new LiveTeacherIntroduceFragment());
        TabFragmentAdapter();


        // The player must exist before initModule, because processVideoFragment hands it to the
        // video fragment.
        mPlayer = new Player();
        mFragmentManager = getSupportFragmentManager();
        initModule();

    }

    /**
     * Does nothing while no view is bound, that is before initWidget or after onDestroy. setText
     * must run on the main thread, as it does for any Android view.
     */
    public static void setCys(String cysKey) {
        if (live_frag_imviodo_rq != null) {
            live_frag_imviodo_rq.setText(cysKey);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Hosts the tab fragments in the text container, switched by the radio group and starting on
     * index 0. The extra listener's switch has only a default case, so a tab change adds no extra
     * action here.
     */
    private void TabFragmentAdapter() {

        HomeTabAdapter tabHostAdapter = new HomeTabAdapter(this, fragments, R.id.live_player_video_textContent,
                live_frag_video_radioGroup, 0);
        tabHostAdapter.setOnRgsExtraCheckedChangedListener(new HomeTabAdapter.OnRgsExtraCheckedChangedListener() {
            @Override
            public void OnRgsExtraCheckedChanged(RadioGroup radioGroup, int checkId, int index) {

                switch (checkId) {
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Puts the player in the same state as the stop button's state 0 branch and records stop_play
     * = 1. Playback therefore does not restart in onResume, and the next tap on the stop button
     * takes the resume branch. Message 1 also closes a loading dialog that is still showing.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        pHandler.sendEmptyMessage(1);
        if (live_frag_imviodo_stop != null) {
            live_frag_imviodo_stop.setImageResource(R.mipmap.live_frag_imviodo_full_nor);
        }
        if (mPlayer != null) {
            mPlayer.videoSet(true);
            mPlayer.audioSet(true);
        }
        onPublish(false);
        stop_play = 1;
    }

    /**
     * The join result arrives later through onJoin. Any exception thrown here, including one from
     * a null player, is dropped without a message.
     */
    public void initPlayer(InitParam initParam) {

        try {
            mPlayer.join(this, initParam, this);
            mPlayer.videoSet(false);
            mPlayer.audioSet(false);
        } catch (Exception e) {
        }
    }

    /**
     * On the first call there is no video fragment yet, so the hide does nothing and
     * processVideoFragment adds a new one. Both changes go through one transaction.
     */
    private void initModule() {
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        hideFragment(ft);
        processVideoFragment(ft);
        ft.commit();

    }

    /**
     * Result codes come from the Gensee join callback. 6 is treated as success: it closes the
     * dialog and sends SUCCESSJOIN. 11 also shows the "not started" cue through message 9.
     */
    public void onJoin(int result) {
        // msg stays null for result 6, so toastMsg shows nothing on success. Codes 7, 8, 10 and 12
        // only show a toast and leave the screen open.
        String msg = null;
        switch (result) {
            case 6:
                pHandler.sendEmptyMessage(1);
                mHandler.sendEmptyMessage(HANDlER.SUCCESSJOIN);
                break;
            case 7:
                msg = "正在加入";
                break;
            case 8:
                msg = "连接失败";
                break;
            case 10:
                msg = "连接服务器失败";
                break;
            case 11:
                msg = "直播还未开始";
                pHandler.sendEmptyMessage(9);
                break;
            case 12:
                msg = "人数已满";
                break;
            default:
                msg = "加入返回错误" + result;
                break;
        }
        toastMsg(msg);
    }

    /**
     * mHandler's switch has no case for USERINCREASE, USERDECREASE or USERUPDATE, so these
     * messages reach only super.handleMessage.
     */
    public void onUserJoin(UserInfo UserInfo) {
        mHandler.sendMessage(mHandler.obtainMessage(HANDlER.USERINCREASE, UserInfo));
    }

    public void onUserLeave(UserInfo UserInfo) {
        mHandler.sendMessage(mHandler.obtainMessage(HANDlER.USERDECREASE, UserInfo));
    }

    public void onUserUpdate(UserInfo UserInfo) {
        mHandler.sendMessage(mHandler.obtainMessage(HANDlER.USERUPDATE, UserInfo));
    }

    /**
     * Has an empty body. onClick and onPause still call it with the play state they just applied.
     */
    public void onPublish(boolean isPlaying) {
    }

    @Override
    public void onPageSize(int docId, int pageWidth, int pageHeight) {
    }

    @Override
    public void onSubject(String subject) {
        GenseeLog.d(TAG, "onSubject subject = " + subject);
    }

    @Override
    public void onRosterTotal(int total) {
        GenseeLog.d(TAG, "onRosterTotal total = " + total);
    }

    @Override
    public void onPublicMsg(long senderId, String msg) {
        GenseeLog.d(TAG, "onPublicMsg userId = " + senderId + " msg = " + msg);
    }

    @Override
    public void onLiveText(String msg, String SenderName) {
    }

    public void onRoomPublish(State state) {
    }

    @Override
    public void onReconnecting() {
        GenseeLog.d(TAG, "onReconnecting");
        // The callback may arrive off the main thread, so the toast is shown from mHandler.
        mHandler.sendEmptyMessage(HANDlER.RECONNECTING);
    }

    /**
     * Any reason from 1 to 5 reaches showErrorMsg, which closes the screen. Reason 2 also sends
     * SUCCESSLEAVE, which mHandler has no case for. Any other reason leaves the screen open.
     */
    public void onLeave(int reason) {
        String msg = null;
        switch (reason) {
            case 1:
                msg = "您已经退出直播间";
                break;
            case 2:
                msg = "您已被踢出直播间";
                mHandler.sendEmptyMessage(HANDlER.SUCCESSLEAVE);
                break;
            case 3:
                msg = "连接超时，您已经退出直播间";
                break;
            case 4:
                msg = "直播已经停止";
                break;
            case 5:
                msg = "您已退出直播间，请检查网络、直播间等状态";
                break;
            default:
                break;
        }
        if (msg != null) {
            showErrorMsg(msg);
        }
    }

    @Override
    public void onLottery(int uniqueId, String prizeId) {
    }

    @Override
    public void onRollcall(int rollcallId) {


    }

    @Override
    public void onCaching(boolean isCaching) {
        GenseeLog.d(TAG, "onCaching isCaching = " + isCaching);
        // Each change shows two toasts: one from mHandler and one from toastMsg.
        mHandler.sendEmptyMessage(isCaching ? HANDlER.CACHING : HANDlER.CACHING_END);
        toastMsg(isCaching ? "正在缓冲" : "缓冲完成");
    }

    public void onVideoBegin() {
        GenseeLog.d(TAG, "onVideoBegin");
        // The first video frame also closes the loading dialog if it is still open.
        pHandler.sendEmptyMessage(1);
    }

    public void onVideoEnd() {
        GenseeLog.d(TAG, "onVideoEnd");
        toastMsg("视频已停止");
        pHandler.sendEmptyMessage(1);
    }

    @Override
    public void onAudioLevel(int level) {
    }

    @Override
    public void onFileShare(int nodeId, String fileName, String url) {
    }

    @Override
    public void onFileShareDl(int nodeId, String fileName, String url) {
    }

    @Override
    public void onInvite(int arg0, boolean arg1) {
    }

    @Override
    public void onMicNotify(int arg0) {

    }

    @Override
    public void onErr(int errCode) {
        String errMsg = null;
        // The default case covers every other code, so errMsg is never null when the check below
        // runs.
        switch (errCode) {
            case 5:
                errMsg = "站点登录帐号或登录密码错误";
                break;
            case 0:
                errMsg = "编号不存在";
                break;
            case 4:
                errMsg = "口令错误";
                break;
            case -100:
                errMsg = "域名domain不正确";
                break;
            case -101:
                errMsg = "请求超时，稍后重试";
                break;
            case -103:
                errMsg = "站点不可用，请联系客服或相关人员";
                break;
            case -104:
                errMsg = "网络不可用，请检查网络连接正常后再试";
                break;
            case -106:
                errMsg = "service  错误，请确认是webcast还是training";
                break;
            case -107:
                errMsg = "initparam参数不全";
                break;
            case -108:
                errMsg = "第三方认证失败";
                break;
            default:
                errMsg = "错误：errCode = " + errCode;
                break;
        }


        Utils.showShortToast(LivePlayerActivity.this, "");

        if (errMsg != null) {
            toastMsg(errMsg);
        }
    }

    /**
     * Second loading step. It is started only from MyTask.onPostExecute, after TvUrl and dtid have
     * been set from the room detail.
     */
    private class MyTask1 extends AsyncTask<String, Integer, String> {
        @Override
        protected void onPreExecute() {
            Log.i("test", "onPreExecute() called");
        }

        @Override
        protected String doInBackground(String... params) {
            // shownDialogs is a map held in memory that lists which ad dialogs have already been
            // shown. The ad is fetched only the first time for each dtid.
            if (!SharedPreferencesKeyName.shownDialogs.containsKey("home_dialog" + dtid)) {
                live_dialog_pic = AVserviceBanner.findAdTodos(dtid + "");
            }
            Log.i("doInBackground", "doInBackground(Params... params) called");
            try {
                mPlayURLList = AVservicePlayURL.findTodos(TvUrl);
            } catch (Exception e) {
                Log.e("Exception", e.getMessage());
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... progresses) {
            Log.i("onProgressUpdate", "onProgressUpdate(Progress... progresses) called");
        }

        @Override
        protected void onPostExecute(String result) {
            Log.i("onPostExecute", "onPostExecute(Result result) called");

            // Only the first PlayURL is used. An empty list (the fetch failed or the room has no
            // play keys) closes the screen.
            if (mPlayURLList.isEmpty()) {
                toastMsg("获取数据失败，请检查网络！");
                Utils.finish(LivePlayerActivity.this);
                return;
            }
            // The first entry supplies all three keys. They go both into the static fields and
            // into app-wide values under "Number", "PlayUrl" and "SLToken".
            NumberKey = mPlayURLList.get(0).getNumberKey();
            PlayurlKey = mPlayURLList.get(0).getPlayurlKey();
            StudentclienttokenKey = mPlayURLList.get(0).getStudentclienttokenKey();
            Utils.putValue(LivePlayerActivity.this.getApplicationContext(), "Number", NumberKey);
            Utils.putValue(LivePlayerActivity.this.getApplicationContext(), "PlayUrl", PlayurlKey);
            Utils.putValue(LivePlayerActivity.this.getApplicationContext(), "SLToken", StudentclienttokenKey);
            // Starts the view setup and join before the ad check, so the ad dialog appears over a
            // room that is already joining.
            oninit();
            if (!SharedPreferencesKeyName.shownDialogs.containsKey("home_dialog" + dtid)) {
                // live_dialog_pic was fetched only if this key was absent in doInBackground. The
                // same check here keeps the access aligned with that fetch; an empty list (no ad
                // for this room) shows nothing.
                if (!live_dialog_pic.isEmpty() && !live_dialog_pic.get(0).getImgurlKey().equals("")) {
                    Log.e("TAG", "live_dialog_pic==" + live_dialog_pic.get(0).getImgurlKey());
                    showNewsDialog();
                    // The key is stored only after a dialog is shown. For a room with no ad, the
                    // key stays absent and the ad is fetched again the next time that room opens.
                    SharedPreferencesKeyName.shownDialogs.put("home_dialog" + dtid, true);
                }
            }
        }

        @Override
        protected void onCancelled() {
            Log.i("onCancelled", "onCancelled() called");
        }
    }

    /**
     * First loading step. onPreExecute runs on the main thread, so the loading dialog is shown
     * before the background fetch starts.
     */
    private class MyTask extends AsyncTask<String, Integer, String> {
        @Override
        protected void onPreExecute() {
            Log.i("test", "onPreExecute() called");
            progress();
        }

        @Override
        protected String doInBackground(String... params) {
            Log.i("doInBackground", "doInBackground(Params... params) called");
            try {

            // liveid may be null here if the intent carried no extra.
            mZhiboDetailList=AVserviceZhiboDetail.findTodos(liveid);
                Log.e("mZhiboDetailList",mZhiboDetailList.toString());

            } catch (Exception e) {
                Log.e("Exception", e.getMessage());
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... progresses) {
            Log.i("onProgressUpdate", "onProgressUpdate(Progress... progresses) called");
        }

        @Override
        protected void onPostExecute(String result) {
            Log.i("onPostExecute", "onPostExecute(Result result) called");
            // Only the first detail is used; an empty list (the fetch failed or the room has no
            // detail) closes the screen. String.valueOf turns a null key into the text "null",
            // which then takes part in later lookups.
            if (mZhiboDetailList.isEmpty()) {
                toastMsg("获取数据失败，请检查网络！");
                Utils.finish(LivePlayerActivity.this);
                return;
            }
            Cys = String.valueOf(mZhiboDetailList.get(0).getCysKey());
            TvUrl = String.valueOf(mZhiboDetailList.get(0).getTvurlKey());
            zbid = String.valueOf(mZhiboDetailList.get(0).getZbidKey());
            dtid = String.valueOf(mZhiboDetailList.get(0).getDtidKey());
            ztid = String.valueOf(mZhiboDetailList.get(0).getZtidKey());
            Log.e("TvUrl", TvUrl);
            // A new task is created each time, since an AsyncTask instance can run only once.
            myTask1 = new MyTask1();
            myTask1.execute();


        }

        @Override
        protected void onCancelled() {
            Log.i("onCancelled", "onCancelled() called");
        }
    }

    /**
     * Written on the background thread and read after onPostExecute. It is empty if the fetch
     * failed.
     */
    private volatile List<ZhiboDetail> mZhiboDetailList;

    private void hideVirtualButtons() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 沉浸式，隐藏导航栏
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE);
        }
    }

    /**
     * Built on the main thread while the activity is constructed, so the messages sent from player
     * callbacks are handled there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDlER.SUCCESSJOIN:
                    // Saves the join parameters in this activity's private preferences.
                    // preferences was assigned in oninit before initInitParam, so it is set by the
                    // time the join succeeds.
                    preferences.edit().putString("PARAMS_DOMAIN", domain).putString("PARAMS_NUMBER", NumberKey).putString(
                            "PARAMS_ACCOUNT", NumberKey).putString("PARAMS_PWD", StudentclienttokenKey).putString(
                            "PARAMS_NICKNAME", nickName).putString("PARAMS_JOINPWD",
                            StudentclienttokenKey).commit();
                    bJoinSuccess = true;

                    if (mViedoFragment != null) {
                        // The video fragment learns of the join only after the flag is set. The
                        // fragment exists once initModule has run.
                        mViedoFragment.onJoin(bJoinSuccess);
                    }
                    break;
                case HANDlER.CACHING:
                    Utils.showShortToast(LivePlayerActivity.this.getApplicationContext(), "缓冲中。。。。。");
                    break;
                case HANDlER.CACHING_END:
                    Utils.showShortToast(LivePlayerActivity.this.getApplicationContext(), "");
                    break;
                case HANDlER.RECONNECTING:
                    Utils.showShortToast(LivePlayerActivity.this.getApplicationContext(), "正在重连。。。");
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // After a successful join, onBackPressed already closes the screen through
            // dialogLeave. The finish and player calls after it then run on a screen that is
            // closing.
            case R.id.live_player_main_left:
                onBackPressed();
                Utils.finish(LivePlayerActivity.this);
                mPlayer.videoSet(true);
                mPlayer.audioSet(true);
                onPublish(false);
                break;
            case R.id.live_player_main_right:
                Intent intent = new Intent(LivePlayerActivity.this, MyselfWeb.class);
                intent.putExtra("title", "极速开户");
                intent.putExtra("number", 1);
                intent.putExtra("content_url", "http://kh.broker.example:8011/account/step1.aspx?mid=799&aid=240076");
                startActivity(intent);
                break;
            case R.id.live_player_imviodo_stop:
                // Switches between the two stop_play states. Each branch sets the matching image,
                // video and audio state, and publish flag, then flips the value.
                if (stop_play == 0) {
                    live_frag_imviodo_stop.setImageResource(R.mipmap.live_frag_imviodo_full_nor);
                    mPlayer.videoSet(true);
                    mPlayer.audioSet(true);
                    onPublish(false);
                    stop_play = 1;
                } else if (stop_play == 1) {
                    live_frag_imviodo_stop.setImageResource(R.mipmap.btn_zt);
                    mPlayer.videoSet(false);
                    mPlayer.audioSet(false);
                    onPublish(true);
                    stop_play = 0;
                }
                break;
            case R.id.live_player_imviodo_full:
                int orientation = getRequestedOrientation();
                // The next layout is chosen from FullScreen, not from the current orientation. The
                // requested orientation then follows it: sensor landscape for full screen and
                // sensor portrait for normal screen.
                if (!(FullScreen)) {
                    orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
                    divider.setVisibility(View.GONE);
                    videoFullScreen();
                } else if ((FullScreen)) {
                    orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
                    videoNormalScreen();
                    divider.setVisibility(View.VISIBLE);
                }
                // videoFullScreen and videoNormalScreen only set visibility and the flag, so
                // calling them again from onConfigurationChanged after this request changes
                // nothing.
                setRequestedOrientation(orientation);
                clear();
                break;
            default:
                break;
        }
    }

    private void clear() {
        firstClick = 0;
        lastClick = 0;
    }

    /**
     * The first call creates the fragment, gives it the player and adds it to the container. Later
     * calls only show the fragment that already exists. In both cases its video view is made
     * visible.
     */
    private void processVideoFragment(FragmentTransaction ft) {
        if (null == mViedoFragment) {
            mViedoFragment = new ViedoMarketFragment();
            mViedoFragment.setmPlayer(mPlayer);
            ft.add(R.id.live_player_fragement_update, mViedoFragment);
        } else {
            ft.show(mViedoFragment);
        }
        if (null != mViedoFragment) {
            mViedoFragment.setVideoViewVisible(true);
        }
    }

    public void hideFragment(FragmentTransaction ft) {
        if (null != mViedoFragment) {
            ft.hide(mViedoFragment);
        }
    }

    /**
     * Opens the launcher's home screen in a new task. This activity stays alive and is not
     * finished.
     */
    public void exit() {
        Intent mHomeIntent = new Intent(Intent.ACTION_MAIN);
        mHomeIntent.addCategory(Intent.CATEGORY_HOME);
        mHomeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        startActivity(mHomeIntent);
    }

    /**
     * Closes the screen through Utils.finish with no prompt. The player is released later, in
     * onDestroy.
     */
    public void dialogLeave() {
        Utils.finish(this);
    }

    @Override
    public void onBackPressed() {
        // Once joined, back closes the screen through dialogLeave. Before a join, the default back
        // handling applies.
        if (bJoinSuccess) {
            dialogLeave();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // The player is released before super.onDestroy. The preference flags are reset
        // afterwards, so other screens see that nothing is playing. The load tasks are cancelled,
        // so oninit never runs on a destroyed screen.
        mTask.cancel(true);
        if (myTask1 != null) {
            myTask1.cancel(true);
        }
        stopLogService();
        releasePlayer();
        super.onDestroy();
        Utils.putValue(this, "IsPlay", "0");
        Utils.putValue(this, "High_play", "0");
        // Unregisters only when oninit registered the receiver, as unregisterReceiver checks.
        unregisterReceiver();
        fragments.clear();
        live_frag_imviodo_rq = null;
    }

    /**
     * Leaves and releases only after a successful join. If the join never succeeded, neither call
     * is made and the flag stays false.
     */
    private void releasePlayer() {
        if (null != mPlayer && bJoinSuccess) {
            mPlayer.leave();
            mPlayer.release(this);
            bJoinSuccess = false;
        }
    }

    /**
     * The text is not shown. The message from onLeave only decides that the screen closes.
     */
    private void showErrorMsg(String sMsg) {
        Utils.finish(this);
    }

    /**
     * A null text shows nothing. runOnUiThread lets player callbacks on other threads show toasts.
     */
    private void toastMsg(final String msg) {
        if (msg != null) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    Utils.showShortToast(getApplicationContext(), msg);
                }
            });
        }
    }

    /**
     * Started from oninit and stopped in onDestroy. If the screen closes before loading finishes,
     * serviceIntent is null and stopLogService does nothing.
     */
    private void startLogService() {
        serviceIntent = new Intent(this, LogCatService.class);
        startService(serviceIntent);
    }

    private void stopLogService() {
        if (null != serviceIntent) {
            stopService(serviceIntent);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape selects the full-screen layout. Portrait and every other orientation value
        // select the normal layout.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

            videoFullScreen();
        } else {
            videoNormalScreen();
        }
    }

    /**
     * The flag is set before the view check, so a request made before initWidget is kept and
     * applied later by oninit.
     */
    private void videoFullScreen() {
        FullScreen = true;
        if (live_frag_video_radioGroup == null) {
            return; // still loading: oninit applies FullScreen after initWidget
        }
        findViewById(R.id.live_player_RL).setVisibility(View.GONE);
        live_frag_video_radioGroup.setVisibility(View.GONE);
        live_frag_video_radio2.setVisibility(View.GONE);
        live_frag_video_radio3.setVisibility(View.GONE);
        live_frag_video_textContent.setVisibility(View.GONE);
    }

    /**
     * Also clears the flag before the view check, so a later oninit does not apply full screen.
     */
    private void videoNormalScreen() {
        FullScreen = false;
        if (live_frag_video_radioGroup == null) {
            return; // still loading: the views start in normal screen
        }
        findViewById(R.id.live_player_RL).setVisibility(View.VISIBLE);
        live_frag_video_radioGroup.setVisibility(View.VISIBLE);
        live_frag_video_radio2.setVisibility(View.VISIBLE);
        live_frag_video_radio3.setVisibility(View.VISIBLE);
        live_frag_video_textContent.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onDocSwitch(int arg0, String arg1) {

    }

    /**
     * 显示广告对话框
     */
    private void showNewsDialog() {
        // The image loader is set up again with a default configuration each time the dialog is
        // built.
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        customDialog = new CustomDialog(this, R.layout.dialog_news1) {
            @Override
            public void initViews() {
                btn_cancel = (ImageView) findViewById(R.id.btn_cancel);
                btn_sure = (ImageView) findViewById(R.id.btn_sure);
                // The first ad's image is loaded into btn_sure, so the image is itself the button
                // that opens the ad.
                imageLoader.displayImage(live_dialog_pic.get(0).getImgurlKey(), btn_sure);
                btn_sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // An empty link only closes the dialog. Otherwise the ad's title, link and
                        // image are passed to MyselfWeb before the dialog closes.
                        if (!live_dialog_pic.get(0).getLinkurlKey().equals("")) {
                            Intent intent = new Intent(LivePlayerActivity.this, MyselfWeb.class);
                            intent.putExtra("title", live_dialog_pic.get(0).getTitleKey());
                            intent.putExtra("content_url", live_dialog_pic.get(0).getLinkurlKey());
                            intent.putExtra("ArticleTitle_KEY", live_dialog_pic.get(0).getTitleKey());
                            intent.putExtra("ArticlePicUrl_KEY", live_dialog_pic.get(0).getImgurlKey());
                            intent.putExtra("number", 11);
                            startActivity(intent);
                        }
                        dismiss();
                    }
                });
                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });

            }
        };
        Log.e("TAGGGGGGGG22", "111111111111");
        customDialog.show();
        Log.e("TAGGGGGGGG22", "222222222222");
    }

    /**
     * 设置状态栏颜色
     */
    private void initWindow() {
        // Runs from onCreate before setContentView. Below KitKat nothing is changed and
        // tintManager stays null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // 设置状态栏着色
            tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintColor(getResources().getColor(R.color.top_bottom_background));
            tintManager.setStatusBarTintEnabled(true);
        }
    }
}
