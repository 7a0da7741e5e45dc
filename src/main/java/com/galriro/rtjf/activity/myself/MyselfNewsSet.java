package com.galriro.rtjf.activity.myself;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.galriro.rtjf.R;
import com.galriro.rtjf.common.SharedPreferencesKeyName;
import com.galriro.rtjf.utils.Utils;

/**
 * Push settings: the news and live switches that PushReceiver reads.
 */
public class MyselfNewsSet extends Activity implements CompoundButton.OnCheckedChangeListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myself_news_set);
        bind(R.id.myself_set_news, SharedPreferencesKeyName.NEWS_PUSH);
        bind(R.id.myself_set_live, SharedPreferencesKeyName.LIVE_PUSH);
    }

    private void bind(int id, String key) {
        CheckBox box = (CheckBox) findViewById(id);
        box.setTag(key);
        box.setChecked(Utils.getBooleanValue(this, key));
        box.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        Utils.putBooleanValue(this, (String) button.getTag(), checked);
    }

    public void back(View v) {
        finish();
    }
}
