/*
 * Login screen that signs a user in to AVUser either with a phone number and password or through
 * QQ, WeChat or Weibo authorisation via ShareSDK. Phone accounts are logged in with the prefix
 * "2_", while social accounts become "4_", "5_" or "6_" plus the platform user id with one fixed
 * password. When a social login fails, RegisterActivity is opened, and its result triggers a
 * second login plus a profile and avatar upload. The fields userName, password, nickName, photo2,
 * sex and thirdType carry data from onComplete to onActivityResult. Every successful path calls
 * setCidToServer, sets the fragments' static is_login fields to 0, and leaves through finish() or
 * Destroy() depending on the "number" extra.
 */
package com.galriro.rtjf.activity.myself;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.LogInCallback;
import com.avos.avoscloud.SaveCallback;
import com.galriro.rtjf.MainActivity;
import com.galriro.rtjf.R;
import com.galriro.rtjf.activity.home.HomeFragment;
import com.galriro.rtjf.activity.live.LiveFragment;
import com.galriro.rtjf.common.interfaces.AVserviceUserCid;
import com.galriro.rtjf.utils.Utils;
import com.galriro.rtjf.widget.LoadingDialog;
import com.galriro.rtjf.widget.SystemBarTintManager;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Handles its own view clicks and ShareSDK platform callbacks; the Handler.Callback method returns
 * false, and the loading dialog is closed by the separate mHandler instead.
 */
public class LoginActivity extends Activity implements View.OnClickListener, PlatformActionListener, Handler.Callback {
    private ImageView back;
    private ImageView login_password_eye;
    private EditText login_number, login_password;
    private TextView login_into_register, login_password_forget, login_sure;
    private ImageView into_xl, into_qq, into_wx;
    private String userName, password;
    /**
     * Set just before a phone login request is sent and cleared at the end of its callback, so
     * taps while a request is pending send no second request.
     */
    private boolean check_Login = false;
    private LoadingDialog dialog;
    // 关闭加载对话框
    private Handler mHandler;
    private SystemBarTintManager tintManager;
    /**
     * Error dialog for a failed phone login, kept in a field so a second failure while it is still
     * showing does not open another one.
     */
    private Dialog dialog3;
    private TextView btn_cancel, text_result;
    private View customView;
    private String userNickName;
    private static final int MSG_AUTH_COMPLETE = 5;
    /*离开状态*/
    private int number = 0;

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("LoginActivity"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("LoginActivity");   //保证 onPageEnd 在onPause 之前调用，因为 onPause 中会保存信息
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Any message sent here, whatever its what value, dismisses the loading dialog if it is
        // showing; both the timer in progress() and the login callback send message 1.
        mHandler = new Handler() {
            @Override
            public void dispatchMessage(Message msg) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        };
        // Defaults to 0 when the extra is absent; only the value 2 makes back and a successful
        // login go through Destroy(), which opens MainActivity, instead of plain finish().
        number=getIntent().getIntExtra("number",0);
        // ShareSDK is initialised before initView wires the social icons, whose clicks call
        // ShareSDK.getPlatform.
        ShareSDK.initSDK(getApplicationContext());
        initView();
        initWindow();

    }

    /**
     * 沉浸式状态栏
     */
    private void initWindow() {
        // Translucent bars and the status bar tint are applied only on API 19 and later; older
        // devices keep the default bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // 透明导航栏
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

            tintManager = new SystemBarTintManager(this);
            // enable status bar tint
            tintManager.setStatusBarTintColor(getResources().getColor(
                    R.color.top_bottom_background));
            tintManager.setStatusBarTintEnabled(true);
        }
    }

    /**
     * Activity中的相关控件
     */
    private void initView() {
        //第三方登录图标
        into_xl = (ImageView) findViewById(R.id.into_xl);
        into_qq = (ImageView) findViewById(R.id.into_qq);
        into_wx = (ImageView) findViewById(R.id.into_wx);
        into_xl.setOnClickListener(this);
        into_qq.setOnClickListener(this);
        into_wx.setOnClickListener(this);
        //用户手机号、密码
        login_number = (EditText) findViewById(R.id.login_number);
        login_password = (EditText) findViewById(R.id.login_password);
        login_into_register = (TextView) findViewById(R.id.login_into_register);
        login_sure = (TextView) findViewById(R.id.login_sure);
        login_password_eye = (ImageView) findViewById(R.id.login_password_eye);
        back = (ImageView) findViewById(R.id.back);
        login_password_forget = (TextView) findViewById(R.id.login_password_forget);
        back.setOnClickListener(this);
        login_sure.setOnClickListener(this);
        login_into_register.setOnClickListener(this);
        login_password_eye.setOnClickListener(this);
        login_password_forget.setOnClickListener(this);
    }

    /**
     * true means the password is currently hidden; each tap on the eye icon flips it and swaps
     * both the input type and the icon.
     */
    private boolean show = true;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // With number 2, ShareSDK is stopped before moving to the main screen.
                if (number==2){
                    ShareSDK.stopSDK(this);
                    Destroy();
                }else {
                    finish();
                }
                break;
            case R.id.login_password_eye://密码可视
                if (show) {//切换
                    //如果选中，显示密码
                    login_password.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    login_password_eye.setImageDrawable(getResources().getDrawable(R.mipmap.icon_sel));
                    show = false;
                } else {
                    //否则隐藏密码
                    login_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    login_password_eye.setImageDrawable(getResources().getDrawable(R.mipmap.icon_nor));
                    show = true;
                }
                break;
            case R.id.login_sure://登录
                // When Utils.isFastClick reports true the tap is ignored; the same guard wraps
                // each of the three social icons.
                if (!Utils.isFastClick()) {
                    getLogin();
                }
                break;
            case R.id.login_into_register://注册
                Utils.start_Activity(this, RegisterActivity.class);
                break;
            case R.id.login_password_forget://忘记密码
                Utils.start_Activity(this, MyselfFindPassword.class);
                break;
            case R.id.into_xl://微博
                if (!Utils.isFastClick()) {

                    authorize(ShareSDK.getPlatform(SinaWeibo.NAME));
                }

                break;
            case R.id.into_qq://QQ
                if (!Utils.isFastClick()) {
                    // QQ authorisation starts only when the QQ package is installed; unlike
                    // WeChat, a missing app shows no toast.
                    if (Utils.isShareAppAvilible(this, "com.tencent.mobileqq")) {
                        authorize(ShareSDK.getPlatform(QQ.NAME));
                    }
                }
                break;
            case R.id.into_wx://微信
                if (!Utils.isFastClick()) {
                    if (Utils.isShareAppAvilible(this, "com.tencent.mm")) {
                        WeiChatauthorize(ShareSDK.getPlatform(Wechat.NAME));
                    } else {
                        Utils.showShortToast(getApplicationContext(), "请先安装微信APP");
                    }

                }


                break;
        }
    }

    /**
     * Shows a non-cancelable loading dialog and starts a thread that sleeps three seconds and then
     * sends message 1. The dialog is therefore dismissed after about three seconds even if no
     * login callback has arrived, or earlier when a callback comes first.
     */
    private void progress() {
        dialog = new LoadingDialog(this, R.layout.view_tips_loading);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(3 * 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                mHandler.sendEmptyMessage(1);
            }
        }).start();
    }


    public void getLogin() {
        userName = login_number.getText().toString();
        password = login_password.getText().toString();
        // The checks run in this order: more than 11 characters, then an empty field, then
        // Utils.checkLogin, then the space check. For example, "123456789012" (12 characters) gets
        // only the phone-number toast.
        if (userName.length()>11){
            Utils.showShortToast(LoginActivity.this,"请输入手机号！");
        }else if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
            Utils.showShortToast(this, "请检查账号或密码！");

        } else if (Utils.checkLogin(this, password, userName)) {
            // A true result from Utils.checkPasswords leads to the no-spaces toast, so only a
            // false result goes on to the request.
            if (!Utils.checkPasswords(password)) {
                // The loading dialog is created before the check_Login test, so a repeated tap
                // during a pending request opens a new dialog but sends no second request.
                progress();
                if (!check_Login) {
                    check_Login = true;
                    login();
                }
            } else {
                Utils.showShortToast(this, "密码不能含有空格！");
            }
        }
    }

    private AVUser user;

    /**
     * 登录里面处理业务
     */
    private void login() {
        new AVUser();
        // Phone accounts are stored under the prefix "2_", so the input 12345678901 logs in as
        // "2_12345678901".
        AVUser.logInInBackground("2_" + userName, password, new LogInCallback<AVUser>() {
            @Override
            public void done(AVUser avUser, AVException e) {
                if (e != null) {
                    e.printStackTrace();
                    e.getCode();
                    String message = e.getMessage();
                    // If an error dialog is still on screen, the callback returns here before the
                    // dismiss message and the check_Login reset at its end.
                    if (dialog3 != null && dialog3.isShowing()) {
                        return;
                    }
                    dialog3 = new Dialog(LoginActivity.this, R.style.transparent_dialog);
                    // 获得window窗口的属性
                    WindowManager windowManager = getWindowManager();
                    // 获取屏幕的宽度
                    Display display = windowManager.getDefaultDisplay();
                    // 获取对话框当前的参数值
                    WindowManager.LayoutParams lp = dialog3.getWindow()
                            .getAttributes();
                    // Sizes the window to the full display and anchors it at the bottom, so the
                    // dialog_login layout shows the server's error message across the screen.
                    lp.width = display.getWidth(); // 设置宽度
                    lp.height = display.getHeight(); // 设置高度
                    lp.gravity = Gravity.BOTTOM;
                    dialog3.getWindow().setAttributes(lp);
                    customView = LayoutInflater.from(LoginActivity.this).inflate(R.layout.dialog_login, null, false);
                    text_result = (TextView) customView.findViewById(R.id.text_result);
                    text_result.setText(message);
                    btn_cancel = (TextView) customView.findViewById(R.id.btn_cancel);
                    // 设置监听
                    btn_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog3.dismiss();
                        }
                    });
                    dialog3.setCanceledOnTouchOutside(false);
                    dialog3.setContentView(customView);
                    dialog3.show();
                } else {
                    setCidToServer();
                    Utils.showLongToast(LoginActivity.this,"登录成功");
                    if (number==2){
                        Destroy();
                    }else {
                        finish();
                    }
                    // Sets the static is_login fields of both fragments to 0 after a successful
                    // login.
                    HomeFragment.is_login=0;
                    LiveFragment.is_login=0;
                }
                // Runs after both failure and success, except for the early return above,
                // dismissing the loading dialog and allowing the next login attempt.
                mHandler.sendEmptyMessage(1);
                check_Login = false;
            }
        });
    }

    /**
     * 设置cidToServer
     */
    private void setCidToServer() {
        // Reads the stored "getui_cid" value and the current user's "tb" field and passes both,
        // with a null first argument, to AVserviceUserCid.createOrUpdateTodo. It relies on
        // AVUser.getCurrentUser(), so it is called only after a login has succeeded.
        Log.e("setCidToServer", Utils.getValue(getApplicationContext(), "getui_cid"));
        Log.e("setCidToServer", (String) AVUser.getCurrentUser().get("tb"));
        AVserviceUserCid.createOrUpdateTodo(null, Utils.getValue(getApplicationContext(), "getui_cid"), (String) AVUser.getCurrentUser().get("tb"));
    }

    /*授权*/
    private void authorize(Platform plat) {
        // A stored authorisation is removed first so that showUser asks the platform again. SSO is
        // enabled, and the results arrive in this activity's onComplete, onError or onCancel.
        if (plat.isValid()) {
            plat.removeAccount();
        }
        plat.setPlatformActionListener(this);
        plat.SSOSetting(true);
        plat.showUser(null);
    }

    /**
     * Performs the same steps as authorize, used for WeChat.
     */
    private void WeiChatauthorize(Platform plat) {
        if (plat.isValid()) {
            plat.removeAccount();
        }
        plat.setPlatformActionListener(this);
        plat.SSOSetting(true);
        plat.showUser(null);

    }

    /**
     * Profile data from the latest social user-info result, held so onActivityResult can apply it
     * after registration.
     */
    private String nickName, photo, sex;
    private String userId, userIcon, photo2;
    /**
     * 4 for QQ, 5 for WeChat, 6 for Weibo; also used as the request code when RegisterActivity is
     * started.
     */
    private int thirdType;

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        // Only the user-info action is handled. The platform name picks the prefix, so QQ user id
        // 123 becomes "4_123" with thirdType 4. A name matching none of the three leaves userName
        // and thirdType unchanged.
        if (action == Platform.ACTION_USER_INFOR) {//获取用户信息
            photo2 = platform.getDb().getUserIcon();
            if (platform.getDb().getPlatformNname().equalsIgnoreCase(QQ.NAME)) {//QQ登录
                userName = "4_" + platform.getDb().getUserId();
                thirdType = 4;
            } else if (platform.getDb().getPlatformNname().equalsIgnoreCase(Wechat.NAME)) {//微信
                userName = "5_" + platform.getDb().getUserId();
                thirdType = 5;
            } else if (platform.getDb().getPlatformNname().equalsIgnoreCase(SinaWeibo.NAME)) {//微博
                userName = "6_" + platform.getDb().getUserId();
                thirdType = 6;
            }
            // Every social account uses this same fixed password, so the login here and the one
            // after registration need only the prefixed id.
            password = "THIRD_PARTY_PASSWORD_PLACEHOLDER";
            nickName = platform.getDb().getUserName();
            String gender = platform.getDb().getUserGender();
            // "m" maps to 男 and any other non-null value to 女; a null gender leaves sex as it was.
            if (gender != null) {
                if (gender.equals("m")) {
                    sex = "男";
                } else {
                    sex = "女";
                }
            }
            // A failed login is treated as an unregistered account. RegisterActivity receives the
            // prefixed id, nickname, avatar URL and type, and its result returns to
            // onActivityResult with thirdType as the request code.
            AVUser.logInInBackground(userName, password, new LogInCallback<AVUser>() {
                @Override
                public void done(AVUser avUser, AVException e) {
                    if (e != null) {
                        //需要注册
                        Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                        intent.putExtra("userName", userName);
                        intent.putExtra("nickName", nickName);
                        intent.putExtra("headImgUrl", photo2);
                        intent.putExtra("thirdType", thirdType);
                        startActivityForResult(intent, thirdType);
                    } else {
                        setCidToServer();
                        Utils.showLongToast(LoginActivity.this,"登录成功");
                        HomeFragment.is_login=0;
                        LiveFragment.is_login=0;
                        if (number==2){
                            Destroy();
                        }else {
                            finish();
                        }
                    }

                }
            });
        }
    }

    /**
     * A failed authorisation is ignored, with no message to the user.
     */
    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
    }

    /**
     * A cancelled authorisation is ignored in the same way.
     */
    @Override
    public void onCancel(Platform platform, int i) {
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Accepted only when RegisterActivity returns a result code equal to the request code; for
        // example, a QQ registration started with 4 must finish with 4. The userName and password
        // still held in fields are then used to log in.
        if ((requestCode == 4 || requestCode == 5 || requestCode == 6) && resultCode == requestCode) {
            AVUser.logInInBackground(userName, password, new LogInCallback<AVUser>() {
                @Override
                public void done(final AVUser avUser, AVException e) {
                    if (e != null) {
                        Utils.showLongToast(LoginActivity.this, e.getMessage());
                    } else {
                        // Nickname, sex and the platform's avatar URL are written and saved
                        // without waiting for the save result.
                        avUser.put("Nickname", nickName);
                        avUser.put("photo", photo2);
                        avUser.put("sex", sex);
                        avUser.saveInBackground(new SaveCallback() {
                            @Override
                            public void done(AVException e) {

                            }
                        });
                        setCidToServer();
                        // Downloads the avatar and uploads it as AVFile "third.png". Once the
                        // upload succeeds, "photo" is replaced by the hosted file URL and saved
                        // again; a failed download or upload leaves the platform URL in place.
                        OkHttpClient okHttpClient = new OkHttpClient();
                        Request request = new Request.Builder().url(photo2).build();
                        okhttp3.Call call = okHttpClient.newCall(request);
                        call.enqueue(new okhttp3.Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {

                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                byte[] bytes = response.body().bytes();
                                final AVFile avFile = new AVFile("third.png", bytes);
                                avFile.saveInBackground(new SaveCallback() {
                                    @Override
                                    public void done(AVException e) {
                                        if (e != null) {
                                            return;
                                        }
                                        avUser.put("photo", avFile.getUrl());
                                        avUser.saveInBackground(new SaveCallback() {
                                            @Override
                                            public void done(AVException e) {

                                            }
                                        });
                                    }
                                });
                            }
                        });
                        //登录成功
                        Utils.showLongToast(LoginActivity.this,"登录成功");
                        // The toast and the exit run right after the download is enqueued, so the
                        // avatar steps complete after this screen has closed.
                        HomeFragment.is_login=0;
                        LiveFragment.is_login=0;
                        if (number==2){
                            Destroy();
                        }else {
                            finish();
                        }
                    }
                }
            });
        } else if (thirdType == 2) {
            AVUser.logInInBackground("2_" + userName, password, new LogInCallback<AVUser>() {
                @Override
                public void done(AVUser avUser, AVException e) {
                    if (e != null) {
                        Utils.showLongToast(LoginActivity.this, e.getMessage());
                    } else {
                        Utils.showLongToast(LoginActivity.this,"登录成功");
                        if (number==2){
                            Destroy();
                        }else {
                            finish();
                        }
                    }
                }
            });

        }
    }

    /**
     * 回到主页并关闭当前页
     */
    private void Destroy() {
        // Opens MainActivity and then closes this screen through Utils.finish, so the user lands
        // on the main screen.
        Utils.start_Activity(this, MainActivity.class);
        Utils.finish(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops ShareSDK, pairing with the initSDK call in onCreate.
        ShareSDK.stopSDK(this);
        finish();
    }
}
