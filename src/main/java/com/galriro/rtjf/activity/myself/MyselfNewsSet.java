/*
 * Mirrors two stored push switches in checkboxes. onCreate loads each switch from its
 * SharedPreferences key, and every tap writes the box's new state straight back. There is no
 * separate save step, and leaving with back keeps whatever was set.
 */
package com.galriro.rtjf.activity.myself;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.galriro.rtjf.R;
import com.galriro.rtjf.common.SharedPreferencesKeyName;
import com.galriro.rtjf.utils.Utils;

/**
 * Push settings: the news and live switches that PushReceiver reads.
 */
public class MyselfNewsSet extends Activity implements View.OnClickListener {
    private CheckBox myself_set_news, myself_set_live;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myself_news_set);
        findViewById(R.id.back).setOnClickListener(this);
        myself_set_news = (CheckBox) findViewById(R.id.myself_set_news);
        myself_set_live = (CheckBox) findViewById(R.id.myself_set_live);
        // Loaded before the listeners are set; a click listener fires only on a user tap, so
        // restoring the state here writes nothing back.
        myself_set_news.setChecked(Utils.getBooleanValue(this, SharedPreferencesKeyName.NEWS_PUSH));
        myself_set_live.setChecked(Utils.getBooleanValue(this, SharedPreferencesKeyName.LIVE_PUSH));
        myself_set_news.setOnClickListener(this);
        myself_set_live.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.back:
            finish();
            break;
        case R.id.myself_set_news:
            // isChecked already holds the toggled value by the time the click listener runs.
            Utils.putBooleanValue(this, SharedPreferencesKeyName.NEWS_PUSH, myself_set_news.isChecked());
            break;
        case R.id.myself_set_live:
            Utils.putBooleanValue(this, SharedPreferencesKeyName.LIVE_PUSH, myself_set_live.isChecked());
            break;
        }
    }
}
