/*
 * Runs a live video room inside a tab activity. Once the activity exists, it registers a
 * connectivity receiver, records play state, starts a log service, builds the widgets and chat
 * tabs, creates the player and attaches a video child fragment, then joins the room using
 * LiveTabActivity's static keys. Player callbacks are turned into Message codes for mHandler,
 * which saves the join details and tells the video fragment once the join succeeds; pHandler only
 * closes the loading dialog. stop_play drives pausing, FullScreen drives full-screen, and
 * onDestroy leaves and releases the player only after a successful join. initWidget must run
 * before initInitParam because it creates the mPlayer that the join uses.
 */
package com.galriro.rtjf.activity.live;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galriro.rtjf.R;
import com.galriro.rtjf.activity.home.adapter.HomeTabAdapter;
import com.galriro.rtjf.receive.ConnectionChangeReceiver;
import com.galriro.rtjf.receive.LogCatService;
import com.galriro.rtjf.utils.Utils;
import com.galriro.rtjf.widget.LoadingDialog;
import com.gensee.common.ServiceType;
import com.gensee.entity.InitParam;
import com.gensee.entity.UserInfo;
import com.gensee.player.OnPlayListener;
import com.gensee.player.Player;
import com.gensee.routine.State;
import com.gensee.utils.GenseeLog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One instance is both the screen and the listener handed to Player.join, so every room event
 * arrives on the callback methods below.
 */
public class LivePlayerFragment extends Fragment implements OnPlayListener, View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {
    private final static String TAG = "LivePlayerFragment";
    /**
     * Goes into InitParam and is saved and restored as the strings "WEBCAST" or "TRAINING"; it
     * defaults to training.
     */
    private ServiceType serviceType = ServiceType.ST_TRAINING;//ST_TRAINING - 培训  ST_CASTLINE - 在线直播
    private Player mPlayer;
    /**
     * Set to true only by the SUCCESSJOIN branch of mHandler and cleared by releasePlayer. It
     * decides whether join details are saved, whether the player is released, and what the back
     * action does.
     */
    private boolean bJoinSuccess = false;
    private ViedoFragment mViedoFragment;
    private FragmentManager mFragmentManager;
    private SharedPreferences preferences;
    private ImageView live_frag_imviodo_stop;
    private ImageView live_frag_imviodo_full;
    private Boolean RadioType = false;
    private View mParentView;
    private FragmentActivity mActivity;
    private ConnectionChangeReceiver myReceiver;
    private HashMap<String, Object> hashMapJson = new HashMap<>();
    /**
     * Static so that setCys and the handler can reach the view without an instance; it holds the
     * view found by the latest initWidget call.
     */
    private static TextView live_frag_video_cue;
    /**
     * Codes posted to mHandler. The three user codes are posted but reach only the default branch,
     * and SUCCESSLEAVE has an empty branch. Code 9 is posted directly from onJoin and sits outside
     * this set.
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

    private String domain = "live-site.example";
    /**
     * These initialisers read the static keys when the fragment is constructed; onActivityCreated
     * reads number and the passwords again so that they carry the values current at that point.
     */
    private String account = LiveTabActivity.NumberKey;
    private String accountPwd = LiveTabActivity.StudentclienttokenKey;
    private String nickName = "guest";
    private String number = LiveTabActivity.NumberKey;//直播编号
    private String joinPwd = LiveTabActivity.StudentclienttokenKey;
    private Intent serviceIntent;
    private LoadingDialog dialog;
    private RadioGroup live_frag_video_radioGroup;
    private RadioButton live_frag_video_radio0, live_frag_video_radio1,
            live_frag_video_radio2, live_frag_video_radio3;
    private FrameLayout live_frag_video_textContent;
    public static final int FLAG_HOMEKEY_DISPATCHED = 0x80000000;
    public List<Fragment> fragments = new ArrayList<Fragment>();
    private Boolean FullScreen = false;
    /**
     * 0 means playing, with the pause image shown; 1 means video and audio are switched off.
     * onClick flips it, and onPause forces it to 1.
     */
    private int stop_play=0;
    private long firstClick = 0;
    private long lastClick = 0;
    private TextView divider;
    /**
     * Public and static so other classes can reach the layout; it is assigned in initWidget.
     */
    public static RelativeLayout live_frag_imviodo_RL;
    private static TextView live_frag_imviodo_rq;

    // 关闭加载对话框
    private Handler pHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    };

    /**
     * The no-argument Handler binds to the looper of the thread that builds the fragment, so this
     * switch runs there whichever thread a player callback posts from.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDlER.CACHING:
                    Utils.showShortToast(mActivity, "缓冲中。。。。。");
                    break;
                case HANDlER.CACHING_END:
                    // CACHING_END shows an empty-text toast, which replaces the buffering toast.
                    Utils.showShortToast(mActivity, "");
                    break;
                case HANDlER.RECONNECTING:
                    Utils.showShortToast(mActivity, "正在重连。。。");
                    break;
                case HANDlER.SUCCESSJOIN:

                    // 保存加入信息到文件
                    preferences.edit()
                            .putString("PARAMS_DOMAIN", domain)
                            .putString("PARAMS_NUMBER", number)
                            .putString("PARAMS_ACCOUNT", account)
                            .putString("PARAMS_PWD", accountPwd)
                            .putString("PARAMS_NICKNAME", nickName)
                            .putString("PARAMS_JOINPWD", joinPwd)
                            .commit();

                    // The flag is set before the video fragment is told, so the fragment always
                    // receives true here.
                    bJoinSuccess = true;
                    if (mViedoFragment != null) {
                        mViedoFragment.onJoin(bJoinSuccess);
                    }
                    break;
                case HANDlER.SUCCESSLEAVE:
                    break;
                // Posted by onJoin for result 11; it shows the cue label on the handler's thread.
                case 9:
                    live_frag_video_cue.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("PARAMS_JOINSUCCESS", bJoinSuccess);//是否加入成功
        // Full screen counts as active only when the requested orientation is sensor landscape,
        // the value that the full-screen button requests.
        outState.putBoolean("PARAMS_VIDEO_FULLSCREEN",
                mActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);//视频全屏处理
        // The join details and the type string are written only after a successful join; the
        // restore method reads PARAMS_TYPE only under the same flag.
        if (bJoinSuccess) {//加入成功后的信息保存
            outState.putString("PARAMS_DOMAIN", "cast-site.example");
            outState.putString("PARAMS_NUMBER", number);
            outState.putString("PARAMS_ACCOUNT", "");
            outState.putString("PARAMS_PWD", "");
            outState.putString("PARAMS_NICKNAME", "android");
            outState.putString("PARAMS_JOINPWD", joinPwd);

            if (serviceType == ServiceType.ST_CASTLINE) {
                outState.putString("PARAMS_TYPE", "WEBCAST");
            } else if (serviceType == ServiceType.ST_TRAINING) {
                outState.putString("PARAMS_TYPE", "TRAINING");
            }
        }
    }

    /**
     * Not a Fragment lifecycle override, so it runs only when a caller passes it a bundle from
     * onSaveInstanceState. The local bJoinSuccess shadows the field and leaves it unchanged. If a
     * join had succeeded, it restores the service type and joins again through initInitParam.
     */
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        boolean bJoinSuccess = savedInstanceState.getBoolean("PARAMS_JOINSUCCESS");
        boolean bVideoFullScreen = savedInstanceState.getBoolean("PARAMS_VIDEO_FULLSCREEN");
        if (bVideoFullScreen) {//视频全屏
            FullScreen = true;
            videoFullScreen();
        }
        if (bJoinSuccess) {
            // 恢复加入成功后的服务类型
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without attaching it; widgets are looked up later through getView
        // in onActivityCreated.
        return inflater.inflate(R.layout.live_frag_video, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mParentView and mActivity are cached here, and almost every later method uses them, so
        // none of those may run before this callback.
        mParentView = getView();
        mActivity = getActivity();
        // FLAG_KEEP_SCREEN_ON is set on the host activity's window, so the whole screen stays
        // awake during playback, not just this fragment.
        mActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        number = LiveTabActivity.NumberKey;//直播编号
        accountPwd = LiveTabActivity.StudentclienttokenKey;
        joinPwd = LiveTabActivity.StudentclienttokenKey;
        oninit();
    }
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }
    /**
     * Steps run in order: register the receiver, store IsPlay "1" and the keys, fetch preferences,
     * start the log service, build the widgets and player, then join. When the flag is already
     * true, it instead goes to dialogLeave, which finishes the activity.
     */
    public void oninit() {
        registerReceiver();//注册网络广播
        Utils.putValue(mActivity, "IsPlay", "1");//改变是否在播放状态
        Utils.putValue(mActivity, "joinPwd", LiveTabActivity.StudentclienttokenKey);
        Utils.putValue(mActivity, "number", LiveTabActivity.NumberKey);
        preferences = mActivity.getPreferences(mActivity.MODE_PRIVATE);
        startLogService();
        initWidget();
        if (!bJoinSuccess) {
            initInitParam();
        } else {
            dialogLeave();
        }
    }

    /**
     * Shows a loading dialog that cannot be cancelled by back or outside touch. A background
     * thread posts to pHandler after 3000 ms, so the dialog closes by then at the latest, or
     * sooner if video begins.
     */
    private void progress() {
        dialog = new LoadingDialog(mActivity, R.layout.view_tips_loading);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        new Thread(new Runnable() {
            @Override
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

    // 注册广播
    private void registerReceiver() {
        // Intent filter
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered on every oninit and unregistered in onDestroy; both use the activity, so they
        // must stay paired.
        myReceiver = new ConnectionChangeReceiver();
        mActivity.registerReceiver(myReceiver, filter);
    }

    private void unregisterReceiver() {
        mActivity.unregisterReceiver(myReceiver);
    }

    // 登陆初始化参数
    public void initInitParam() {
        // These locals shadow the fields of the same name; only number comes from the field, which
        // onActivityCreated set. domain is a non-empty literal, so the check fails only on an
        // empty number, for example a NumberKey of "", which shows a toast and skips the join.
        String domain = "live-site.example";//站点名
        String account = LiveTabActivity.NumberKey;
        String pwd = LiveTabActivity.StudentclienttokenKey;
        String nickName = "guest";
        String joinPwd = LiveTabActivity.StudentclienttokenKey;

        if ("".equals(domain) || "".equals(number)) {
            toastMsg("域名和编号都不能为空");
        } else {
            InitParam initParam = new InitParam();
            initParam.setDomain(domain);    //站点名  直播域名
            initParam.setNumber(number);    //房间号  直播编号
            initParam.setLoginAccount(account);//登入账号
            initParam.setLoginPwd(pwd);    //登入密码
            initParam.setNickName(nickName);            //参加会议时的昵称
            initParam.setJoinPwd(joinPwd);              //参加会议的密码
            // Sends serviceType, which may have been changed by onRestoreInstanceState before this
            // call.
            initParam.setServiceType(serviceType);      //服务类型ST_TRAINING -培训ST_CASTLINE - 在线直播
            initPlayer(initParam);
        }
    }

    //初始化控件
    public void initWidget() {
        live_frag_imviodo_stop = (ImageView) mParentView.findViewById(R.id.live_frag_imviodo_stop);
        live_frag_imviodo_full = (ImageView) mParentView.findViewById(R.id.live_frag_imviodo_full);
        live_frag_imviodo_rq = (TextView) mParentView.findViewById(R.id.live_frag_imviodo_rq);
        live_frag_video_cue = (TextView) mParentView.findViewById(R.id.live_frag_video_cue);
        live_frag_imviodo_stop.setOnClickListener(this);
        live_frag_imviodo_full.setOnClickListener(this);
        divider = (TextView) mParentView.findViewById(R.id.dddddddddddd);
        live_frag_imviodo_RL = (RelativeLayout) mParentView.findViewById(R.id.live_frag_imviodo_RL);
        live_frag_video_textContent = (FrameLayout) mParentView.findViewById(R.id.live_frag_video_textContent);
        live_frag_video_radioGroup = (RadioGroup) mParentView.findViewById(R.id.live_frag_video_radioGroup);
        live_frag_video_radio0 = (RadioButton) mParentView.findViewById(R.id.live_frag_video_radio0);
        live_frag_video_radio1 = (RadioButton) mParentView.findViewById(R.id.live_frag_video_radio1);
        live_frag_video_radio2 = (RadioButton) mParentView.findViewById(R.id.live_frag_video_radio2);
        live_frag_video_radio3 = (RadioButton) mParentView.findViewById(R.id.live_frag_video_radio3);
        // The list is appended to on every call, and HomeTabAdapter binds its entries to the radio
        // buttons and the text container in this order.
        fragments.add(new ChatLiveFragment());
        fragments.add(new ChatStrategyFragment());
        fragments.add(new ChatActFragment());
        fragments.add(new ChatDirectFragment());
        TabFragmentAdapter();
        // The player is created before initModule so the video fragment built there shares this
        // instance with initPlayer.
        mPlayer = new Player();
        mFragmentManager = mActivity.getSupportFragmentManager();
        initModule();
    }

    /**
     * The null check makes calls made before initWidget do nothing instead of failing.
     */
    public  static void setCys(String cys){
        if(live_frag_imviodo_rq != null){
            live_frag_imviodo_rq.setText(cys);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Tab switching is handled inside HomeTabAdapter, starting at index 0. The extra listener's
     * switch has no cases, and the adapter is not kept in a field.
     */
    private void TabFragmentAdapter() {
        final HomeTabAdapter tabAdapter = new HomeTabAdapter(mActivity, fragments,
                R.id.live_frag_video_textContent, live_frag_video_radioGroup, 0);
        tabAdapter.setOnRgsExtraCheckedChangedListener(new HomeTabAdapter.OnRgsExtraCheckedChangedListener() {
            @Override
            public void OnRgsExtraCheckedChanged(RadioGroup radioGroup, int checkedId, int index) {

                switch (checkedId) {
                }
            }
        });
    }

    @Override
    public void onPause() {
        // Repeats the stop branch of onClick: it closes the dialog, shows the play image, calls
        // videoSet(true) and audioSet(true), and sets stop_play to 1 so the next tap resumes
        // playback.
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        pHandler.sendEmptyMessage(1);
        live_frag_imviodo_stop.setImageResource(R.mipmap.live_frag_imviodo_full_nor);
        mPlayer.videoSet(true);
        mPlayer.audioSet(true);
        onPublish(false);
        stop_play = 1;
    }

    /**
     * videoSet(false) and audioSet(false) match the playing branch of onClick, so after the join
     * call the player starts with media on and stop_play at 0.
     */
    public void initPlayer(InitParam p) {
        try {
            mPlayer.join(mActivity, p, this);
            mPlayer.videoSet(false);
            mPlayer.audioSet(false);
        } catch (Exception e) {
        }
    }

    //视频与聊天界面
    private void initModule() {
        // On the first run mViedoFragment is null, so hideFragment does nothing and
        // processVideoFragment adds the fragment. On later runs the same transaction hides it and
        // then shows it.
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        hideFragment(ft);
        processVideoFragment(ft);
        ft.commit();
    }

    @Override
    public void onJoin(int result) {
        switch (result) {
            case 6:
                mHandler.sendEmptyMessage(HANDlER.SUCCESSJOIN);
                break;
            case 7:
            case 8:
            case 10:
            case 12:
                break;
            case 11:
                mHandler.sendEmptyMessage(9);
                break;
            default: {
                toastMsg("加入返回错误" + result);
            }
            break;
        }
    }
    @Override
    public void onUserJoin(UserInfo p) {
        // The UserInfo travels as msg.obj, but mHandler has no branch for these codes, so the
        // message is consumed there without effect.
        mHandler.sendMessage(mHandler.obtainMessage(HANDlER.USERINCREASE, p));
    }

    @Override
    public void onUserLeave(UserInfo p) {
        mHandler.sendMessage(mHandler.obtainMessage(HANDlER.USERDECREASE, p));
    }

    @Override
    public void onUserUpdate(UserInfo p) {
        mHandler.sendMessage(mHandler.obtainMessage(HANDlER.USERUPDATE, p));
    }

    @Override
    public void onPublish(boolean isPlaying) {

    }

    @Override
    public void onPageSize(int p, int w, int h) {
    }

    @Override
    public void onSubject(String p) {
        GenseeLog.d(TAG, "onSubject subject = " + p);
    }

    @Override
    public void onRosterTotal(int p) {
        GenseeLog.d(TAG, "onRosterTotal total = " + p);
    }

    @Override
    public void onPublicMsg(long p, String msg) {
        GenseeLog.d(TAG, "onPublicMsg userId = " + p + " msg = " + msg);
    }

    @Override
    public void onReconnecting() {
        GenseeLog.d(TAG, "onReconnecting");
        mHandler.sendEmptyMessage(HANDlER.RECONNECTING);
    }

    @Override
    public void onLeave(int result) {    //退出播放间
        String msgString = null;
        switch (result) {
            case 0:
                break;
            case 1:
                msgString = "您已经退出直播间";
                break;
            case 2:
                msgString = "您已被踢出直播间";
                mHandler.sendEmptyMessage(HANDlER.SUCCESSLEAVE);
                break;
            case 3:
                msgString = "连接超时，您已经退出直播间";
                break;
            case 4:
                msgString = "直播已经停止";
                break;
            case 5:
                msgString = "您已退出直播间，请检查网络、直播间等状态";
                break;
            default:
                break;
        }

        if (msgString != null) showErrorMsg(msgString);
    }

    @Override
    public void onCaching(boolean isCaching) {
        GenseeLog.d(TAG, "onCaching isCaching = " + isCaching);
        mHandler.sendEmptyMessage(isCaching ? HANDlER.CACHING : HANDlER.CACHING_END);
        toastMsg(isCaching ? "正在缓冲" : "缓冲完成");
    }


    @Override
    public void onLiveText(String arg0, String arg1) {
    }

    @Override
    public void onRollcall(int arg0) {
    }

    @Override
    public void onLottery(int arg0, String arg1) {
    }

    @Override
    public void onFileShare(int arg0, String arg1, String arg2) {
    }

    @Override
    public void onFileShareDl(int arg0, String arg1, String arg2) {
    }

    @Override
    public void onInvite(int webcastArg, boolean invite) {
    }

    @Override
    public void onMicNotify(int userId) {

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }

    /**
     * Closing the dialog here can end the loading wait before the 3-second timer in progress.
     */
    @Override
    public void onVideoBegin() {
        GenseeLog.d(TAG, "onVideoBegin");
        pHandler.sendEmptyMessage(1);
    }


    @Override
    public void onVideoEnd() {
        GenseeLog.d(TAG, "onVideoEnd");
        toastMsg("视频已停止");
        pHandler.sendEmptyMessage(1);
    }

    @Override
    public void onAudioLevel(int level) {

    }

    @Override
    public void onDocSwitch(int nDocid, String sDocName) {
    }

    @Override
    public void onErr(int err) {
        String errstring = "";
        switch (err) {
            case -100:
                errstring = "域名domain不正确";
                break;
            case -101:
                errstring = "请求超时，稍后重试";
                break;
            case -103:
                errstring = "站点不可用，请联系客服或相关人员";
                break;
            case -104:
                errstring = "网络不可用，请检查网络连接正常后再试";
                break;
            case -106:
                errstring = "service  错误，请确认是webcast还是training";
                break;
            case -107:
                errstring = "initparam参数不全";
                break;
            case -108:
                errstring = "第三方认证失败";
                break;
            case 0:
                errstring = "编号不存在";
                break;
            case 4:
                errstring = "口令错误";
                break;
            case 5:
                errstring = "站点登录帐号或登录密码错误";
                break;
            default:
                errstring = "错误：errCode = " + err;
                break;
        }
        Utils.showShortToast(mActivity, "");
        if (errstring != null) toastMsg(errstring);
    }

    public void onRoomPublish(State s) {
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void hideVirtualButtons() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            mActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.live_frag_imviodo_stop:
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
            case R.id.live_frag_imviodo_full:
                int orientation = getActivity().getRequestedOrientation();
                if (!FullScreen) {
                    divider.setVisibility(View.GONE);
                    videoFullScreen();
                    orientation = (ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                } else if (FullScreen) {
                    videoNormalScreen();
                    divider.setVisibility(View.VISIBLE);
                    orientation = (ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                }
                getActivity().setRequestedOrientation(orientation);
                // Resets both tap timestamps after each orientation switch.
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
     * The video fragment is built with the shared mPlayer and placed in R.id.fragement_update; on
     * later calls it is only shown again.
     */
    private void processVideoFragment(FragmentTransaction ft) {
        if (mViedoFragment == null) {
            mViedoFragment = new ViedoFragment(mPlayer);
            ft.add(R.id.fragement_update, mViedoFragment);
        } else {
            ft.show(mViedoFragment);
        }
        if (mViedoFragment != null) {
            mViedoFragment.setVideoViewVisible(true);
        }
    }

    public void hideFragment(FragmentTransaction ft) {
        if (mViedoFragment != null)
            ft.hide(mViedoFragment);
    }

    /**
     * Sends the user to the home screen through a launcher intent without finishing this activity.
     */
    public void exit() {
        Intent mHomeIntent = new Intent(Intent.ACTION_MAIN);
        mHomeIntent.addCategory(Intent.CATEGORY_HOME);
        mHomeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        startActivity(mHomeIntent);
    }

    /**
     * Finishes the activity through Utils and switches video and audio off; leaving and releasing
     * the player happen later in onDestroy.
     */
    public void dialogLeave() {
        Utils.finish(mActivity);
        mPlayer.videoSet(true);
        mPlayer.audioSet(true);
        onPublish(false);
    }

    /**
     * Not a Fragment override, so the host must call it. After a join it closes through
     * dialogLeave; otherwise it passes back handling to the activity.
     */
    public void onBackPressed() {
        if (bJoinSuccess) {
            dialogLeave();
        } else {
            mActivity.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            videoFullScreen();
        } else {
            videoNormalScreen();
        }
    }

    /**
     * Hides the activity's live_tab_mainRL together with the tab row and the chat container, and
     * sets the FullScreen flag that onClick reads.
     */
    private void videoFullScreen() {
        FullScreen = true;
        mActivity.findViewById(R.id.live_tab_mainRL).setVisibility(View.GONE);
        live_frag_video_radioGroup.setVisibility(View.GONE);
        live_frag_video_radio0.setVisibility(View.GONE);
        live_frag_video_radio1.setVisibility(View.GONE);
        live_frag_video_radio2.setVisibility(View.GONE);
        live_frag_video_radio3.setVisibility(View.GONE);
        live_frag_video_textContent.setVisibility(View.GONE);
    }

    private void videoNormalScreen() {
        FullScreen = false;
        mActivity.findViewById(R.id.live_tab_mainRL).setVisibility(View.VISIBLE);
        live_frag_video_radioGroup.setVisibility(View.VISIBLE);
        live_frag_video_radio0.setVisibility(View.VISIBLE);
        live_frag_video_radio1.setVisibility(View.VISIBLE);
        live_frag_video_radio2.setVisibility(View.VISIBLE);
        live_frag_video_radio3.setVisibility(View.VISIBLE);
        live_frag_video_textContent.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        // The log service is stopped and the player released before the base call. Afterwards
        // IsPlay and High_play are set to "0" and the receiver registered in oninit is removed.
        stopLogService();
        releasePlayer();
        super.onDestroy();
        Utils.putValue(mActivity, "IsPlay", "0");//改变是否在播放状态
        Utils.putValue(mActivity, "High_play", "0");
        unregisterReceiver();

    }

    private void releasePlayer() {
        // Runs only after a successful join; it leaves, then releases, then clears the flag, so a
        // second call does nothing.
        if (mPlayer != null && bJoinSuccess) {
            mPlayer.leave();
            mPlayer.release(mActivity);
            bJoinSuccess = false;
        }
    }

    private void showErrorMsg(String sMsg) {
        Utils.finish(mActivity);
    }

    private void toastMsg(final String msg) {
        if (msg != null) {
            // runOnUiThread runs at once on the UI thread and otherwise posts, so callbacks from
            // any thread can use this; null messages are skipped.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Utils.showShortToast(mActivity, msg);
                }
            });
        }
    }

    private void startLogService() {
        // The intent is kept so that stopLogService stops the same service; its null check covers
        // an onDestroy that comes before oninit.
        serviceIntent = new Intent(mActivity, LogCatService.class);
        mActivity.startService(serviceIntent);
    }

    private void stopLogService() {
        if (serviceIntent != null) {
            mActivity.stopService(serviceIntent);
        }
    }

}
