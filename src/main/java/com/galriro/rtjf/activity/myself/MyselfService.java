/*
 * Maps each help row to a page number and opens MyselfWebViewItem with it, using the tapped row's
 * own text as the title. Back returns before any intent is built.
 */
package com.galriro.rtjf.activity.myself;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galriro.rtjf.R;

/**
 * Common questions: each row opens its bundled page in MyselfWebViewItem.
 */
public class MyselfService extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myself_service);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.myself_service_register).setOnClickListener(this);
        findViewById(R.id.myself_service_password).setOnClickListener(this);
        findViewById(R.id.myself_service_message).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Stays 0 for an id that none of the cases match.
        int number = 0;
        switch (v.getId()) {
        case R.id.back:
            finish();
            return;
        case R.id.myself_service_register:
            number = 21;
            break;
        case R.id.myself_service_password:
            number = 24;
            break;
        case R.id.myself_service_message:
            number = 25;
            break;
        }
        Intent in = new Intent(this, MyselfWebViewItem.class);
        // The cast needs each row using this listener to be a TextView; back never reaches this
        // line.
        in.putExtra("title", ((TextView) v).getText().toString());
        in.putExtra("number", number);
        startActivity(in);
    }
}
