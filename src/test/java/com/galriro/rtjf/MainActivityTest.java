/*
 * Robolectric tests of MainActivity's tab container. After each setup or click, the main looper is
 * idled so queued fragment transactions run; then the fragments in R.id.mHomeContent that are not
 * hidden are inspected. The tests check three things: start shows the home tab and the second
 * radio button shows the market tab; a stored main_tab_id of 2 opens the live tab with its button
 * checked; after recreation, that tab is the only one shown.
 */
package com.galriro.rtjf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.galriro.rtjf.activity.home.HomeFragment;
import com.galriro.rtjf.activity.live.LiveFragment;
import com.galriro.rtjf.activity.market.MarketFragment;
import com.galriro.rtjf.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Collects the visible tab fragments, skipping any null entries in the fragment manager's
     * list.
     */
    private static List<Fragment> shownTabs(MainActivity activity) {
        List<Fragment> shown = new ArrayList<Fragment>();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f != null && f.getId() == R.id.mHomeContent && !f.isHidden()) {
                shown.add(f);
            }
        }
        return shown;
    }

    private static Fragment shown(MainActivity activity) {
        List<Fragment> shown = shownTabs(activity);
        // Returns null when no tab is shown, so the instanceof assertions fail rather than throw.
        return shown.isEmpty() ? null : shown.get(0);
    }

    @Test
    public void startShowsHomeAndSwitchesTabs() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RadioGroup tabs = (RadioGroup) activity.findViewById(R.id.main_tab_RG);
        assertEquals(4, tabs.getChildCount());
        assertTrue(shown(activity) instanceof HomeFragment);

        ((RadioButton) tabs.getChildAt(1)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(activity) instanceof MarketFragment);
    }

    @Test
    public void opensTheTabAPushStored() {
        // Written to preferences before the activity is built, so the value is already there when
        // the activity starts.
        Utils.putValue(RuntimeEnvironment.getApplication(), "main_tab_id", "2");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(activity) instanceof LiveFragment);
        assertTrue(((RadioButton) ((RadioGroup) activity.findViewById(R.id.main_tab_RG)).getChildAt(2)).isChecked());
    }

    @Test
    public void recreatedShowsOnlyTheCheckedTab() {
        Utils.putValue(RuntimeEnvironment.getApplication(), "main_tab_id", "2");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity activity = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        // After recreation exactly one visible tab fragment must remain.
        assertEquals(1, shownTabs(activity).size());
        assertTrue(shown(activity) instanceof LiveFragment);
    }
}
