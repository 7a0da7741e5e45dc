package com.galriro.rtjf;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.galriro.rtjf.activity.home.HomeFragment;
import com.galriro.rtjf.activity.home.adapter.HomeTabAdapter;
import com.galriro.rtjf.activity.live.LiveFragment;
import com.galriro.rtjf.activity.market.MarketFragment;
import com.galriro.rtjf.activity.myself.MyselfFragment;
import com.galriro.rtjf.common.SharedPreferencesKeyName;
import com.galriro.rtjf.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The start screen: the Home, Market, Live and My tabs. It opens the tab stored under
 * "main_tab_id" (a push sets it), else Home.
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // saved tab fragments would come back shown beside the new ones
        super.onCreate(null);
        // Both flags are reset here, before the tab fragments are created.
        HomeFragment.is_login = 0;
        LiveFragment.is_login = 0;
        setContentView(R.layout.main_activity);
        // The fragments must be in the same order as the buttons of main_tab_RG, since the n-th
        // button shows the n-th fragment.
        List<Fragment> fragments = new ArrayList<Fragment>();
        fragments.add(new HomeFragment());
        fragments.add(new MarketFragment());
        fragments.add(new LiveFragment());
        fragments.add(new MyselfFragment());
        RadioGroup group = (RadioGroup) findViewById(R.id.main_tab_RG);
        String tab = Utils.getValue(this, SharedPreferencesKeyName.MAIN_TAB_ID);
        // An empty stored value opens tab 0 (Home). A stored value must be a button index within
        // the group, for example "2" for Live.
        int index = tab.length() > 0 ? Integer.parseInt(tab) : 0;
        ((RadioButton) group.getChildAt(index)).setChecked(true);
        // The adapter registers itself as the group's listener, so no reference to it is kept.
        new HomeTabAdapter(this, fragments, R.id.mHomeContent, group, index);
    }
}
