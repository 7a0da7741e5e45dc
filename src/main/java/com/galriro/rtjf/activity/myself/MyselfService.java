package com.galriro.rtjf.activity.myself;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galriro.rtjf.R;

/**
 * Common questions: each row opens its bundled page in MyselfWebViewItem, the row's tag being the
 * page number.
 */
public class MyselfService extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout());
    }

    protected int layout() {
        return R.layout.myself_service;
    }

    public void openPage(View v) {
        Intent in = new Intent(this, MyselfWebViewItem.class);
        in.putExtra("title", ((TextView) v).getText().toString());
        in.putExtra("number", Integer.parseInt((String) v.getTag()));
        startActivity(in);
    }

    public void back(View v) {
        finish();
    }
}
