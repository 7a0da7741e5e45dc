/*
 * Shows the beginner's guide: five fixed topic rows, each labelled with a built-in title. A tap
 * opens MyselfWebViewItem with that title and a topic number from 1 to 5. initView binds the rows,
 * sets their listeners and fills the labels. initWindow, run after the content view is set, makes
 * the system bars translucent on KitKat and later and tints the status bar. The back image
 * finishes the activity.
 */
package com.galriro.rtjf.activity.myself;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galriro.rtjf.R;
import com.galriro.rtjf.widget.SystemBarTintManager;

/**
 * 新手入门
 */

public class MyselfNewPeople extends Activity implements View.OnClickListener {
    /**
     * Created only on API 19 and above; it stays null on older devices.
     */
    private SystemBarTintManager tintManager;
    // 原油投资介绍
    private RelativeLayout myself_main_new_people_advice;
    // 投资原油的原因
    private RelativeLayout myself_main_new_people_k;
    // 原油投资入门技巧
    private RelativeLayout myself_main_new_people_oil;
    // 成功做好原油投资的四大秘诀
    private RelativeLayout myself_main_new_people_much;
    // 什么是EIA原油库存数据？
    private RelativeLayout myself_main_new_people_heart;
    private ImageView back;
    /**
     * Titles shared by the row labels and the intent extras, so each row's text matches the title
     * sent for it.
     */
    private String text1, text2, text3, text4, text5;
    private TextView myself_main_new_people_advice_t, myself_main_new_people_k_t, myself_main_new_people_oil_t,
            myself_main_new_people_much_t, myself_main_new_people_heart_t;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The content view must be set before initView looks up rows and before initWindow changes
        // the window.
        setContentView(R.layout.myself_main_newpeople);
        initView();
        initWindow();
    }

    /**
     * 初始化窗口,电池条
     */
    private void initWindow() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The translucent flags let content draw under the bars; the tint manager then paints
            // a colour behind the status bar.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            tintManager = new SystemBarTintManager(this);
            // 设置电池条的颜色
            tintManager.setStatusBarTintColor(getResources().getColor(R.color.top_bottom_background));
            // 设置状态栏Enabled
            tintManager.setStatusBarTintEnabled(true);

        }
    }

    private void initView() {
        // 原油投资介绍
        myself_main_new_people_advice = (RelativeLayout) findViewById(R.id.myself_main_new_people_advice);
        // 投资原油的原因
        myself_main_new_people_k = (RelativeLayout) findViewById(R.id.myself_main_new_people_k);
        // 原油投资入门技巧
        myself_main_new_people_oil = (RelativeLayout) findViewById(R.id.myself_main_new_people_oil);
        // 成功做好原油投资的四大秘诀
        myself_main_new_people_much = (RelativeLayout) findViewById(R.id.myself_main_new_people_much);
        // 什么是EIA原油库存数据？
        myself_main_new_people_heart = (RelativeLayout) findViewById(R.id.myself_main_new_people_heart);
        // 原油投资介绍
        myself_main_new_people_advice.setOnClickListener(this);
        // 投资原油的原因
        myself_main_new_people_k.setOnClickListener(this);
        // 原油投资入门技巧
        myself_main_new_people_oil.setOnClickListener(this);
        // 成功做好原油投资的四大秘诀
        myself_main_new_people_much.setOnClickListener(this);
        // 什么是EIA原油库存数据
        myself_main_new_people_heart.setOnClickListener(this);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        // 标题
        text1 = "原油投资介绍";
        text2 = "投资原油的原因";
        text3 = "原油投资入门技巧";
        text4 = "成功做好原油投资的四大秘诀";
        text5 = "什么是EIA原油库存数据？";
        // 显示内容TextView
        myself_main_new_people_advice_t = (TextView) findViewById(R.id.myself_main_new_people_advice_t);
        myself_main_new_people_k_t = (TextView) findViewById(R.id.myself_main_new_people_k_t);
        myself_main_new_people_oil_t = (TextView) findViewById(R.id.myself_main_new_people_oil_t);
        myself_main_new_people_much_t = (TextView) findViewById(R.id.myself_main_new_people_much_t);
        myself_main_new_people_heart_t = (TextView) findViewById(R.id.myself_main_new_people_heart_t);
        // Each label gets the same string that its row later sends as the screen title.
        showText(myself_main_new_people_advice_t, text1);
        showText(myself_main_new_people_k_t, text2);
        showText(myself_main_new_people_oil_t, text3);
        showText(myself_main_new_people_much_t, text4);
        showText(myself_main_new_people_heart_t, text5);
    }

    /**
     * 显示内容 标题
     */
    private void showText(TextView t1, String t) {
        t1.setText(t);
    }

    /**
     * 点击
     */
    @Override
    public void onClick(View v) {
        // Back is handled first; every other registered view builds the same intent with a
        // different title and number.
        if (v.getId() == R.id.back) {
            finish();
        } else {
            Intent in = new Intent(this, MyselfWebViewItem.class);
            // Defaults of an empty title and number 0 apply only to an id matching none of the
            // five rows.
            String title = "";
            int number = 0;
            // Numbers follow screen order, 1 through 5. For example, tapping the EIA row sends
            // text5 and number 5.
            switch (v.getId()) {
            // 原油投资介绍
            case R.id.myself_main_new_people_advice:
                title = text1;
                number = 1;
                break;
            // 投资原油的原因
            case R.id.myself_main_new_people_k:
                title = text2;
                number = 2;
                break;
            // 原油投资入门技巧
            case R.id.myself_main_new_people_oil:
                title = text3;
                number = 3;
                break;
            // 成功做好原油投资的四大秘诀
            case R.id.myself_main_new_people_much:
                title = text4;
                number = 4;
                break;
            // 什么是EIA原油库存数据？
            case R.id.myself_main_new_people_heart:
                title = text5;
                number = 5;
                break;
            }
            // Uses the same "title" and "number" extra keys that the profile fragment sends to
            // MyselfWeb.
            in.putExtra("title", title);
            in.putExtra("number", number);
            Log.i("TAG", "number1=" + number);
            startActivity(in);
        }
    }

}
