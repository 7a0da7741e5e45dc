/*
 * A static screen with two tap targets: back closes it, and the statement row opens
 * MyselfWebViewItem with a title and a number extra for it to read.
 */
package com.galriro.rtjf.activity.myself;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.galriro.rtjf.R;

/**
 * About: the logo, the app name and the disclaimer page.
 */
public class MyselfAbout extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myself_about);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.myself_about_statement).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.back:
            finish();
            break;
        case R.id.myself_about_statement:
            Intent in = new Intent(this, MyselfWebViewItem.class);
            in.putExtra("title", "免责声明");
            // MyselfWebViewItem reads this number alongside the title.
            in.putExtra("number", 22);
            startActivity(in);
            break;
        }
    }
}
