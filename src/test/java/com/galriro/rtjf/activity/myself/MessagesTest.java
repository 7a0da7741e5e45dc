/*
 * Tests the My tab's message screens and audio player under Robolectric. Helpers save LiveMessage
 * records for branch zjb and register a 90-second duration for each voice address with
 * ShadowMediaPlayer. The screens load their lists on worker threads, so assertions poll with
 * waitUntil while posted work runs. The tests cover playing, pausing and the countdown, picking a
 * past day in CalendarActivity and its wheel dialog, DateUtils week ranges, and the state changes
 * the Player reports directly. @Before seeds and logs in a zjb user, so the branch's messages are
 * visible.
 */
package com.galriro.rtjf.activity.myself;

import static com.galriro.rtjf.activity.myself.Accounts.idle;
import static com.galriro.rtjf.activity.myself.Accounts.tap;
import static com.galriro.rtjf.activity.myself.Accounts.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galriro.rtjf.R;
import com.galriro.rtjf.activity.myself.messagefragment.CalendarActivity;
import com.galriro.rtjf.activity.myself.messagefragment.MyselfMomentMessage;
import com.galriro.rtjf.activity.myself.messagefragment.MyselfOldMessage;
import com.galriro.rtjf.activity.myself.messagefragment.calenderlibray.CalendarView;
import com.galriro.rtjf.activity.myself.messagefragment.calenderlibray.ChangeBirthDialog;
import com.galriro.rtjf.activity.myself.myslefplayertools.Player;
import com.galriro.rtjf.common.model.LiveMessage;
import com.galriro.rtjf.utils.DateUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Jobs 30 (audio messages and the player) and 31 (a day picked in CalendarActivity). */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    /**
     * Base of each message's VoiceUrl: the title is appended to it, and that full address is what
     * message() registers with ShadowMediaPlayer.
     */
    private static final String VOICE = "http://127.0.0.1:9/voice/";

    /**
     * The clone leaves the caller's Calendar unchanged, and add() rolls across month ends. For
     * example, 2026-12-01 with plusDays -1 gives "2026-11-30".
     */
    private static String day(Calendar c, int plusDays) {
        Calendar d = (Calendar) c.clone();
        d.add(Calendar.DAY_OF_MONTH, plusDays);
        return new SimpleDateFormat("yyyy-MM-dd").format(d.getTime());
    }

    /**
     * tb is zjb to match the logged-in user's branch. MediaInfo(90000, 0) gives a 90000 ms
     * duration with no preparation delay, matching VoiceTime 90 seconds.
     */
    private static LiveMessage message(String title, String start, String end) throws Exception {
        LiveMessage m = new LiveMessage();
        for (String[] kv : new String[][] {{"tb", "zjb"}, {"startTime", start}, {"endTime", end}, {"Title", title},
                {"FxsName", "张老师"}, {"ImgUrl", ""}, {"rsDatetime", start}, {"VoiceUrl", VOICE + title}}) {
            m.put(kv[0], kv[1]);
        }
        m.put("VoiceTime", 90);
        m.save();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VOICE + title), new ShadowMediaPlayer.MediaInfo(90000, 0));
        return m;
    }

    @Before
    public void logIn() throws Exception { // a user of branch zjb gets the branch's messages
        Accounts.user("13800000030", "secret30", "小周", "zjb");
        Accounts.logIn("2_13800000030", "secret30");
    }

    /**
     * Finds the attached fragment of the given class and returns its list. If no such fragment
     * exists, it fails with an AssertionError naming the class.
     */
    private static ListView list(MyselfMessageActivity a, Class<?> page) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) return (ListView) f.getView().findViewById(R.id.news_main_listview);
        }
        throw new AssertionError(page);
    }

    /** The titles of the list's rows (between the refresh header and the footer). */
    private static String rows(ListView list) {
        List<String> titles = new ArrayList<>();
        // Positions include the headers, so counting starts after them. A null adapter yields
        // "[]", which lets waitUntil keep polling until the data arrives.
        for (int p = list.getHeaderViewsCount(); list.getAdapter() != null && p < list.getCount() - list.getFooterViewsCount(); p++) {
            View v = list.getAdapter().getView(p, null, list);
            titles.add(((TextView) v.findViewById(R.id.myself_message_item_title)).getText().toString());
        }
        return titles.toString();
    }

    /**
     * Returns the resource id the play button's drawable was created from, which tells the play
     * and pause images apart.
     */
    private static int icon(MyselfMessageActivity a) {
        return shadowOf(((ImageView) a.findViewById(R.id.playing_logo)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void thisWeeksMessagesPlayPauseAndCountDown() throws Exception {
        Calendar today = Calendar.getInstance();
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so (dow + 5) % 7 is the number of days
        // since Monday: Monday 2 gives 0, Saturday 7 gives 5 and Sunday 1 gives 6.
        int fromMonday = (today.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        // This week's message spans Monday to today; last week's spans the Monday before to the
        // Sunday just gone.
        message("原油周评", day(today, -fromMonday), day(today, 0));
        message("上周回顾", day(today, -fromMonday - 7), day(today, -fromMonday - 1));
        final MyselfMessageActivity a = Robolectric.buildActivity(MyselfMessageActivity.class).setup().get();
        a.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE); // on screen: the countdown ticks
        final ListView week = list(a, MyselfMomentMessage.class);
        // Each list fills on its own worker thread; waitUntil polls up to 100 times, 50 ms apart,
        // running posted work between checks.
        waitUntil(() -> rows(week).equals("[原油周评]"));
        waitUntil(() -> rows(list(a, MyselfOldMessage.class)).equals("[上周回顾]"));

        // Position 1 is the first row after the header, and clicking it brings up the player bar.
        week.performItemClick(null, 1, 0);
        assertEquals(View.VISIBLE, a.findViewById(R.id.palyer_visble).getVisibility());
        final TextView timer = (TextView) a.findViewById(R.id.mTimer);
        // The countdown starts from the 90-second length, shown as 01:30.
        waitUntil(() -> "01:30".equals(timer.getText().toString()));
        assertEquals("原油周评", ((TextView) a.findViewById(R.id.iconName)).getText().toString());
        assertEquals("张老师", ((TextView) a.findViewById(R.id.playing_name)).getText().toString());
        assertEquals(R.mipmap.btn_player, icon(a));
        // 10.5 s of looper time ticks the countdown down to 01:20.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10500));
        assertEquals("01:20", timer.getText().toString());
        // tap() first idles one second, so the timer reaches 01:19 before the pause takes effect.
        tap(a.findViewById(R.id.playing_logo)); // a second later: pause, and resume where it was
        assertEquals(R.mipmap.bt_player, icon(a));
        assertEquals("01:19", timer.getText().toString());
        // The timer has not moved during the paused second, so playback resumes at 01:19.
        tap(a.findViewById(R.id.playing_logo));
        assertEquals(R.mipmap.btn_player, icon(a));
        assertEquals("01:19", timer.getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pastMessagesOfAPickedDay() throws Exception {
        // This message is dated only 2026-11-20, so it can appear only once that day is picked.
        message("十一月二十日", "2026-11-20", "2026-11-20");
        final MyselfMessageActivity a = Robolectric.buildActivity(MyselfMessageActivity.class).setup().get();
        idle();
        Fragment old = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyselfOldMessage) old = f;
        }
        TextView label = (TextView) old.getView().findViewById(R.id.myself_main_open);
        assertEquals("上周消息", label.getText().toString());
        tap(old.getView().findViewById(R.id.myself_main_news));
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(CalendarActivity.class.getName(), pick.getComponent().getClassName());

        CalendarActivity calendar = Robolectric.buildActivity(CalendarActivity.class, pick).setup().get();
        tap(calendar.findViewById(R.id.looklastweek)); // changed her mind: last week again
        // The calendar's result is delivered as if it returned, and the label stays on last week.
        shadowOf(a).receiveResult(pick, shadowOf(calendar).getResultCode(), shadowOf(calendar).getResultIntent());
        assertEquals("上周消息", label.getText().toString());

        calendar = Robolectric.buildActivity(CalendarActivity.class, pick).setup().get();
        tap(calendar.findViewById(R.id.btn_month));
        ChangeBirthDialog wheels = (ChangeBirthDialog) ShadowDialog.getLatestDialog();
        // Month 11 here comes out as the label 11月.
        wheels.setDate(2026, 11, 20);
        tap(wheels.findViewById(R.id.changebirthdialog_ok));
        assertEquals("11月", ((TextView) calendar.findViewById(R.id.chose_month)).getText().toString());
        CalendarView view = (CalendarView) calendar.findViewById(R.id.calendar);
        // The view is measured and laid out at 700×700 so it has a size to draw at and coordinates
        // for the touch.
        view.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 700, 700);
        // Across 700 px, seven columns are 100 px wide, so x 515 and 550 both fall in the sixth
        // column, which is Friday when weeks start on Sunday.
        assertEquals(Color.parseColor("#F3B100"), pixel(view, 515, 350)); // the 20th is the picked day
        long t = SystemClock.uptimeMillis(); // 1 November 2026 is a Sunday: the 20th is row 2, Friday
        // Only an UP event is sent, and the view answers it by setting result code 4.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 550, 350, 0));
        assertEquals(4, shadowOf(calendar).getResultCode());
        shadowOf(a).receiveResult(pick, 4, shadowOf(calendar).getResultIntent());
        // The label shows the picked date, and the past list reloads with that day's message.
        assertEquals("2026-11-20", label.getText().toString());
        final ListView past = list(a, MyselfOldMessage.class);
        waitUntil(() -> rows(past).equals("[十一月二十日]"));
    }

    private static int pixel(View v, int x, int y) {
        // Draws the laid-out view into an ARGB bitmap of its own size and returns one pixel as an
        // ARGB int, comparable with Color.parseColor.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b.getPixel(x, y);
    }

    @Test
    public void weekRangesOfDateUtils() {
        // 2026-12-07 is a Monday, so a Wednesday lists three days, the Monday lists one and the
        // Sunday 12-13 lists all seven. In every case the Sunday before is 12-06.
        String[][] cases = { // day -> this week's days back to Monday; the Sunday before
                {"2026-12-09", "2026-12-09 2026-12-08 2026-12-07", "2026-12-06"},
                {"2026-12-07", "2026-12-07", "2026-12-06"},
                {"2026-12-13", "2026-12-13 2026-12-12 2026-12-11 2026-12-10 2026-12-09 2026-12-08 2026-12-07", "2026-12-06"}};
        for (String[] c : cases) {
            List<String> days = new ArrayList<>();
            // dateToWeek yields the days newest first, as the expected strings show.
            for (java.util.Date d : DateUtils.dateToWeek(DateUtils.StringToDate(c[0]))) days.add(DateUtils.formatDate(d));
            assertEquals(c[1], String.join(" ", days));
            assertEquals(c[2], DateUtils.getoldWeekSevenString(DateUtils.StringToDate(c[0])));
        }
    }

    @Test
    public void playerTogglesTheSameMessageAndReloadsAnother() throws Exception {
        LiveMessage one = message("一", "2026-11-20", "2026-11-20");
        LiveMessage two = message("二", "2026-11-20", "2026-11-20");
        // This message has a null picture, unlike the empty one that message() stores.
        one.put("ImgUrl", null); // a message without a picture toggles as well
        final List<String> states = new ArrayList<>();
        Player player = new Player();
        // Each state change is recorded as the title followed by the from and to state numbers.
        player.setOnPlayStateListener((z, from, to) -> states.add(z.getTitleKey() + from + to));
        player.playZ(one);
        // Loading runs off the calling thread, so the first record is awaited before the repeated
        // calls.
        waitUntil(() -> states.size() == 1);
        player.playZ(one);
        player.playZ(one);
        player.playZ(two);
        waitUntil(() -> states.size() == 4);
        // 91 s of looper time passes the 90-second duration, so the fifth record comes from
        // playback ending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(91)); // played to its end
        assertEquals("[一20, 一01, 一10, 二00, 二02]", states.toString());

        final CountDownLatch loading = new CountDownLatch(1), stopped = new CountDownLatch(1);
        // From here on, the provider answers loads instead of the registered media info. Entering
        // it releases loading, and an interrupted sleep releases stopped.
        ShadowMediaPlayer.setMediaInfoProvider(source -> { // another message's address answers slowly
            loading.countDown();
            try {
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                stopped.countDown();
            }
            return null;
        });
        LiveMessage slow = new LiveMessage();
        slow.put("VoiceUrl", VOICE + "slow");
        player.playZ(slow);
        // Waits up to five seconds of real time for the slow load to begin.
        assertTrue(loading.await(5, TimeUnit.SECONDS));
        player.playZ(one); // chosen while the slow one still loads: its load is stopped
        // The interrupt of the slow load must arrive within one second of choosing another
        // message.
        assertTrue(stopped.await(1, TimeUnit.SECONDS));
    }
}
