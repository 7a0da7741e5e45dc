/*
 * Collects a phone number, an SMS verification code and, for plain phone sign-up, a password
 * entered twice, then creates the account in the background through AVUser sign-up. The
 * "thirdType" extra picks the mode: 2, the default, is phone registration, and any other value
 * binds a phone to a third-party account whose userName, nickName and headImgUrl come from the
 * intent, with the password rows hidden. Clicks route through onClick to getCode, register or
 * thirdRegister. getCode starts a 60-second countdown that shares the time field and Handler h
 * with setSurplus, and onDestroy clears h. On success the activity returns thirdType as its result
 * code and finishes.
 */
package com.galriro.rtjf.activity.myself;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVOSCloud;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.RequestMobileCodeCallback;
import com.avos.avoscloud.SignUpCallback;
import com.galriro.rtjf.R;
import com.galriro.rtjf.utils.Utils;
import com.galriro.rtjf.widget.SystemBarTintManager;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends Activity implements View.OnClickListener {

    private EditText register_number, register_code, register_password1, register_password2;
    private ImageView back, register_password_eye1, register_password_eye2;
    private TextView register_code_button, register_sure, register_title;
    /**
     * phone holds the number used for the SMS request and for binding, userName the account name,
     * and reffer the REFFER_VALUE manifest meta-data that is sent with every request.
     */
    private String phone, reffer, headImgUrl, nickName, userName, password;
    /**
     * 2 means plain phone registration; onCreate overwrites it from the intent, falling back to 2
     * when the extra is missing.
     */
    private int thirdType = 2;
    /**
     * True while the matching password field masks its text, so the next click on its eye icon
     * reveals it.
     */
    private boolean show_eye1 = true, show_eye2 = true;//显示隐藏密码
    private LinearLayout ll_password1, ll_password2;
    private SystemBarTintManager tintManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        Intent intent = getIntent();
        thirdType = intent.getIntExtra("thirdType", 2);
        if (thirdType != 2) {
            userName = intent.getStringExtra("userName");
            nickName = intent.getStringExtra("nickName");
            headImgUrl = intent.getStringExtra("headImgUrl");
        }
        initView();
        initWindow();
        try {
            // reffer is read from the app's manifest meta-data and goes with the SMS request and
            // both sign-up paths; the UMENG_CHANNEL value is only logged.
            reffer = RegisterActivity.this.getPackageManager().getApplicationInfo(RegisterActivity.this.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("REFFER_VALUE");
            Log.e("REFFER", reffer);
            Log.e("REFFER", RegisterActivity.this.getPackageManager().getApplicationInfo(RegisterActivity.this.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("UMENG_CHANNEL"));
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("REFFER", e.getMessage());
        }

    }

    /**
     * umeng
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("RegisterActivity"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Uses the same page name as onResume so the start and end calls pair up.
        MobclickAgent.onPageEnd("RegisterActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending countdown Runnable so it stops reposting itself and touching the code
        // button after the activity is gone.
        h.removeCallbacksAndMessages(null);
    }

    private void initWindow() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintColor(getResources().getColor(R.color.top_bottom_background));
            tintManager.setStatusBarTintEnabled(true);
        }
    }


    private void initView() {
        register_number = (EditText) findViewById(R.id.register_number);
        register_code = (EditText) findViewById(R.id.register_code);
        register_password1 = (EditText) findViewById(R.id.register_password1);
        register_password2 = (EditText) findViewById(R.id.register_password2);
        back = (ImageView) findViewById(R.id.back);
        // Binding mode changes the title to "bind phone number" and hides both password rows,
        // because thirdRegister sets the password itself.
        if (thirdType != 2) {
            register_title = (TextView) findViewById(R.id.register_title);
            register_title.setText("绑定手机号");
            ll_password1 = (LinearLayout) findViewById(R.id.register_password1_ll);
            ll_password1.setVisibility(View.GONE);
            ll_password2 = (LinearLayout) findViewById(R.id.register_password2_ll);
            ll_password2.setVisibility(View.GONE);
        }
        register_password_eye1 = (ImageView) findViewById(R.id.register_password_eye1);
        register_password_eye2 = (ImageView) findViewById(R.id.register_password_eye2);
        register_password_eye1.setOnClickListener(this);
        register_password_eye2.setOnClickListener(this);
        register_code_button = (TextView) findViewById(R.id.register_code_button);
        register_sure = (TextView) findViewById(R.id.register_sure);
        register_code_button.setOnClickListener(this);
        register_sure.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.register_code_button:
                // Stored in the field because getCode reads phone when it builds the SMS request.
                phone = register_number.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    Utils.showShortToast(this, "手机号不能为空！");
                } else {
                    getCode();
                }
                break;
            case R.id.register_password_eye1:
                // TYPE_TEXT_VARIATION_VISIBLE_PASSWORD shows the characters; switching back
                // combines the password variation with TYPE_CLASS_TEXT to mask them again, and the
                // icon swaps between icon_sel and icon_nor to match.
                if (show_eye1) {
                    register_password1.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    register_password_eye1.setImageDrawable(
                            getResources().getDrawable(R.mipmap.icon_sel));
                    show_eye1 = false;
                } else {
                    register_password1.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    register_password_eye1.setImageDrawable(
                            getResources().getDrawable(R.mipmap.icon_nor));
                    show_eye1 = true;
                }
                break;
            case R.id.register_password_eye2:
                if (show_eye2) {
                    register_password2.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    register_password_eye2.setImageDrawable(
                            getResources().getDrawable(R.mipmap.icon_sel));
                    show_eye2 = false;
                } else {
                    register_password2.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    register_password_eye2.setImageDrawable(
                            getResources().getDrawable(R.mipmap.icon_nor));
                    show_eye2 = true;
                }
                break;
            case R.id.register_sure:
                // The same confirm button runs plain sign-up in mode 2 and the binding sign-up in
                // every other mode.
                if (thirdType == 2) {
                    register();
                } else {
                    thirdRegister();
                }
                break;
        }
    }

    /**
     * Seconds left on the code button; setSurplus counts it down to 0 and then resets it to 60.
     */
    private int time = 60;
    /**
     * Created while the activity is constructed on the main thread, so its Runnables run there and
     * may update views.
     */
    private final Handler h = new Handler();

    private void setSurplus() {
        Log.i("TAG", "000");
        // The first tick runs at once, then every 1000 ms. Each tick shows the current value and
        // then decrements, so the button reads 60秒, 59秒 down to 1秒. The tick after 1秒 finds time
        // at 0: it restores the yellow background and the "get verification code" label,
        // re-enables the button and resets time to 60, so a full cycle takes about 60 seconds.
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (time != 0) {
                    Log.i("TAG", "1111=" + time);
                    register_code_button.setBackgroundColor(getResources().getColor(R.color.login_edit));
                    register_code_button.setText(time-- + "秒");
                    h.postDelayed(this, 1000);
                } else {
                    Log.i("TAG", "2222=" + time);
                    h.removeCallbacks(this);
                    register_code_button.setBackgroundColor(getResources().getColor(R.color.home_listview_back_yellow));
                    register_code_button.setText("获取验证码");
                    register_code_button.setEnabled(true);
                    time = 60;
                }
            }
        }, 0);
        Log.i("TAG", "3333");
    }

    /**
     * 用户手机注册
     */
    private void register() {

        // The phone number field doubles as the account name in this mode.
        userName = register_number.getText().toString();
        password = register_password1.getText().toString();
        String againPassword = register_password2.getText().toString();

        if (Utils.checkLogin(this, password, userName)) {//检测用户名密码是否正确格式
            if (!Utils.checkPasswords(password)) {//检测密码有空格
                // The confirmation must match the password exactly, character for character.
                if (againPassword.equals(password)) {
                    // The button stays disabled while the request is in flight and the callback
                    // re-enables it on both success and failure, so repeated taps cannot start a
                    // second sign-up meanwhile.
                    register_sure.setEnabled(false);
                    AVUser user = new AVUser();// 新建 AVUser 对象实例
                    user.setMobilePhoneNumber(userName);
                    user.setPassword(password);// 设置密码
                    // The account name is prefixed with the mode, e.g. thirdType 2 and number
                    // 5551234 give "2_5551234", while the phone number itself is stored without
                    // the prefix.
                    user.setUsername(thirdType + "_" + userName);
                    Log.i("TAG", "userName=" + userName);
                    // The SMS code, the mode, "sid" and reffer are sent as extra fields on the new
                    // user record.
                    user.put("checkcode", register_code.getText().toString());
                    user.put("type", thirdType);
                    user.put("sid", "91");
                    user.put("reffer", reffer);
                    user.signUpInBackground(new SignUpCallback() {
                        @Override
                        public void done(AVException e) {
                            if (e == null) {
                                Utils.showShortToast(RegisterActivity.this, "恭喜，您已注册成功!!!");
                                Log.i("TAG", "恭喜，您已注册成功!!!=");
                                // The result code is thirdType, 2 on this path, so the caller can
                                // tell which mode finished.
                                setResult(thirdType);
                                finish();
                            } else {
                                String err = "注册失败,请稍候再试";
                                try {
                                    // The error message is parsed as JSON and its "status" value
                                    // is shown; if parsing fails, the generic failure text above
                                    // is kept.
                                    err = new JSONObject(e.getMessage()).getString("status");
                                } catch (JSONException e1) {
                                    e1.printStackTrace();
                                }
                                Utils.showShortToast(RegisterActivity.this, err);
                                Log.i("TAG", "e=" + err);

                            }
                            register_sure.setEnabled(true);

                        }
                    });
                } else {
                    Utils.showShortToast(this, "两次输入的密码不一致");
                }
            } else {
                Utils.showShortToast(this, "密码不能含有空格！");
            }
        } else {
            Utils.showShortToast(this, "请检查账号和密码！");

        }
    }

    /**
     * 第三方登陆注册
     */
    private void thirdRegister() {
        // Only emptiness is checked here; no password fields are read in binding mode.
        phone = register_number.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            Utils.showShortToast(this, "手机号码不能为空");
        } else {
            register_sure.setEnabled(false);
            AVUser user = new AVUser();
            // The third-party userName from the intent becomes the account name as is, without the
            // mode prefix that register adds.
            user.setUsername(userName);
            user.setMobilePhoneNumber(phone);
            // Binding accounts all receive the fixed password LoginActivity logs them in with.
            user.setPassword("THIRD_PARTY_PASSWORD_PLACEHOLDER");
            user.put("checkcode", register_code.getText().toString());
            user.put("type", thirdType);
            user.put("sid", "91");
            user.put("reffer", reffer);
            user.signUpInBackground(new SignUpCallback() {
                @Override
                public void done(AVException e) {
                    if (e == null) {
                        Utils.showShortToast(RegisterActivity.this, "恭喜，您已绑定成功!!!");
                        setResult(thirdType);
                        finish();
                    } else {
                        // The raw exception message is shown here, without the JSON "status"
                        // extraction that register uses.
                        Utils.showShortToast(RegisterActivity.this, e.getMessage());
                    }
                    register_sure.setEnabled(true);
                }
            });
        }
    }


    public void getCode() {
        // Only the countdown's final tick enables the button again, so it stays off for the full
        // 60 seconds even when the request fails.
        register_code_button.setEnabled(false);
        setSurplus();
        // The request string joins phone, "91" and reffer with commas, e.g. "5551234,91," followed
        // by the reffer value.
        AVOSCloud.requestSMSCodeInBackground(phone + "," + "91" + "," + reffer, new RequestMobileCodeCallback() {
            @Override
            public void done(AVException e) {
                if (e == null) {
                    Log.i("TAG", "name2=");
                } else {
                    String err = "获取验证码失败";
                    try {
                        err = new JSONObject(e.getMessage()).getString("status");
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    Utils.showShortToast(RegisterActivity.this, err);
                }
            }
        });
    }
}
