/*
 * Resets a forgotten password by SMS across three panels shown one at a time: input (phone and
 * code), change (two new-password fields) and complete. The get-code button disables itself,
 * starts a 60-second countdown on the handler h and requests a reset SMS for the typed phone
 * number. Confirming the phone and code only checks that both are non-empty before switching to
 * the change panel. The code is used only when the new password is submitted. onDestroy clears h
 * so the countdown stops with the activity.
 */
package com.galriro.rtjf.activity.myself;

import android.app.Activity;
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
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.RequestMobileCodeCallback;
import com.avos.avoscloud.UpdatePasswordCallback;
import com.galriro.rtjf.R;
import com.galriro.rtjf.utils.Utils;
import com.galriro.rtjf.widget.SystemBarTintManager;

import org.json.JSONException;
import org.json.JSONObject;

public class MyselfFindPassword extends Activity implements View.OnClickListener {

    private ImageView back;
    private TextView myself_main_password_get;
    private EditText myself_main_password_number;
    private EditText myself_main_password_code;
    private EditText myself_main_password_new1;
    private EditText myself_main_password_new2;
    private ImageView myself_main_password_eye1;
    private ImageView myself_main_password_eye2;

    private LinearLayout myself_main_password_input;
    private LinearLayout myself_main_password_change;
    private LinearLayout myself_main_password_complete;

    private TextView myself_main_password_sure;
    private TextView myself_main_password_sure2;
    /**
     * True while the matching field hides its text; each click on its eye icon flips this flag
     * along with the input type and icon.
     */
    private boolean show_eye1 = true;
    private boolean show_eye2 = true;

    private SystemBarTintManager tintManager;




    private String userName;
    /**
     * SMS code captured by checkPhone and used later by changePassword.
     */
    private String requestCode;

    /**
     * Seconds left on the resend countdown; setSurplus counts it down to 0 and then resets it to
     * 60.
     */
    private int time = 60;
    /**
     * Main-thread handler that runs the countdown; onDestroy removes its pending runnables so they
     * stop updating the views of a finished activity.
     */
    private final Handler h = new Handler();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myself_main_password);
        initView();

        initWindow();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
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
        myself_main_password_number = (EditText) findViewById(R.id.myself_main_password_number);
        myself_main_password_code = (EditText) findViewById(R.id.myself_main_password_code);
        myself_main_password_new1 = (EditText) findViewById(R.id.myself_main_password_new1);
        myself_main_password_new2 = (EditText) findViewById(R.id.myself_main_password_new2);
        myself_main_password_get = (TextView) findViewById(R.id.myself_main_password_get);
        myself_main_password_eye1 = (ImageView) findViewById(R.id.myself_main_password_eye1);
        myself_main_password_eye2 = (ImageView) findViewById(R.id.myself_main_password_eye2);
        myself_main_password_input = (LinearLayout) findViewById(R.id.myself_main_password_input);
        myself_main_password_change = (LinearLayout) findViewById(R.id.myself_main_password_change);
        myself_main_password_complete = (LinearLayout) findViewById(R.id.myself_main_password_complete);
        myself_main_password_sure = (TextView) findViewById(R.id.myself_main_password_sure);
        myself_main_password_sure2 = (TextView) findViewById(R.id.myself_main_password_sure2);

        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        myself_main_password_sure.setOnClickListener(this);
        myself_main_password_sure2.setOnClickListener(this);
        myself_main_password_get.setOnClickListener(this);
        myself_main_password_eye1.setOnClickListener(this);
        myself_main_password_eye2.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.myself_main_password_get:
                userName = myself_main_password_number.getText().toString();
                // An empty phone number stops here, before the button is disabled or any countdown
                // starts.
                if (TextUtils.isEmpty(userName)) {
                    Utils.showShortToast(MyselfFindPassword.this, "手机号不能为空");
                    return;
                }
               getCode();
                break;

            case R.id.myself_main_password_sure:
                checkPhone();
                break;

            case R.id.myself_main_password_eye1:
                // Going from hidden to visible switches to the visible-password type and the
                // selected eye icon; the else branch restores a masked text field and the normal
                // icon.
                if (show_eye1) {
                    myself_main_password_new1.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    myself_main_password_eye1.setImageDrawable(getResources().getDrawable(R.mipmap.icon_sel));
                    show_eye1 = false;

                } else {
                    myself_main_password_new1.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    myself_main_password_eye1.setImageDrawable(getResources().getDrawable(R.mipmap.icon_nor));
                    show_eye1 = true;

                }
                break;

            case R.id.myself_main_password_eye2:
                if (show_eye2) {
                    myself_main_password_new2.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    myself_main_password_eye2.setImageDrawable(getResources().getDrawable(R.mipmap.icon_sel));
                    show_eye2 = false;

                } else {
                    myself_main_password_new2.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    myself_main_password_eye2.setImageDrawable(getResources().getDrawable(R.mipmap.icon_nor));
                    show_eye2 = true;

                }
                break;

            case R.id.myself_main_password_sure2:
                changePassword();
                break;

            case R.id.back:
                finish();
                break;
        }

    }


    /**
     * The button is disabled and the countdown started before the request is sent, so the
     * countdown runs whether or not the SMS request succeeds.
     */
    public void getCode() {
        myself_main_password_get.setEnabled(false);
        setSurplus();
        AVUser.requestPasswordResetBySmsCodeInBackground(userName, new RequestMobileCodeCallback() {
            @Override
            public void done(AVException e) {
                if (e == null) {
                    Log.i("TAG", "name2=");
                } else {
                    String err = "获取验证码失败";
                    try {
                        JSONObject errJson = new JSONObject(e.getMessage());
                        err = errJson.getString("status");
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    Utils.showShortToast(MyselfFindPassword.this, err);
                }
            }
        });

    }

    // Counts the resend button down once per second, then re-enables it
    private void setSurplus() {

        Log.i("TAG","000");
        // Posted with no delay, the first run shows 60 and leaves 59 in time, and each run reposts
        // itself one second later, so the label counts from 60 down to 1. The run after 1 sees
        // time at 0, restores the colour and label, re-enables the button and resets time to 60.
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (time != 0)  {
                    Log.i("TAG","1111="+time);
                    myself_main_password_get.setBackgroundColor(getResources().getColor(R.color.login_edit));
                    myself_main_password_get.setText(time-- + "秒");
                    h.postDelayed(this, 1000);
                } else {
                    Log.i("TAG","2222="+time);
                    h.removeCallbacks(this);
                    myself_main_password_get.setBackgroundColor(getResources().getColor(R.color.home_listview_back_yellow));
                    myself_main_password_get.setText("获取验证码");
                    myself_main_password_get.setEnabled(true);
                    time = 60;

                }

            }

        }, 0);
        Log.i("TAG","3333");
    }



    /**
     * Only checks that both fields are non-empty; the code is not verified here before the screen
     * moves to the change panel.
     */
    private void checkPhone() {
        requestCode = myself_main_password_code.getText().toString();
        userName = myself_main_password_number.getText().toString();

        if (TextUtils.isEmpty(userName)) {
            Utils.showShortToast(MyselfFindPassword.this, "手机号不能为空");
        } else if (TextUtils.isEmpty(requestCode)) {
            Utils.showShortToast(MyselfFindPassword.this, "验证码为空");
        } else {
            myself_main_password_input.setVisibility(View.GONE);
            myself_main_password_change.setVisibility(View.VISIBLE);
            myself_main_password_complete.setVisibility(View.GONE);
        }
    }

    /**
     * Requires a non-empty password typed the same way in both fields before anything is sent.
     */
    private void changePassword() {
        String password = myself_main_password_new1.getText().toString();
        String againPassword = myself_main_password_new2.getText().toString();
        if (TextUtils.isEmpty(password)) {
            Utils.showShortToast(MyselfFindPassword.this, "请输入密码");
            return;
        }
        if (!againPassword.equals(password)) {
            Utils.showShortToast(MyselfFindPassword.this, "两次输入的密码不一致");
            return;
        }
        AVUser.resetPasswordBySmsCodeInBackground(requestCode+"99", userName+ ","+password, new UpdatePasswordCallback() {
            @Override
            public void done(AVException e) {
                // On success only the complete panel stays visible; on error the message's
                // "status" value, or a default text when it can't be parsed, is shown as a toast.
                if (e == null) {
                    myself_main_password_input.setVisibility(View.GONE);
                    myself_main_password_change.setVisibility(View.GONE);
                    myself_main_password_complete.setVisibility(View.VISIBLE);
                } else {
                    String err = "修改失败,请稍候再试";
                    try {
                        JSONObject errJson = new JSONObject(e.getMessage());
                        err = errJson.getString("status");
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    Utils.showShortToast(MyselfFindPassword.this, err);
                    Log.i("TAG","e="+err);
                }
            }
        });
    }

}
