/*
 * Holds two message pages in a ViewPager under a pair of radio tabs with a sliding indicator line,
 * plus a small audio player bar. Tabs and pager are kept in step both ways: checking a radio moves
 * the pager, and selecting a page checks its radio. play() creates the Player on first use,
 * registers this activity as its listener and reveals the player bar. Each state callback then
 * refreshes the author, title, cover image, play/pause icon and the Anticlockwise countdown.
 * onCreate must run btclick, which calls findId, before inidata and initTabLineWidth, because both
 * use the views found there.
 */
package com.galriro.rtjf.activity.myself;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.galriro.rtjf.R;
import com.galriro.rtjf.activity.myself.messagefragment.MyselfMomentMessage;
import com.galriro.rtjf.activity.myself.messagefragment.MyselfOldMessage;
import com.galriro.rtjf.activity.myself.myslefplayertools.Player;
import com.galriro.rtjf.activity.myself.myslefplayertools.countdowntime.Anticlockwise;
import com.galriro.rtjf.common.model.LiveMessage;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class MyselfMessageActivity extends FragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener,Player.OnPlayStateListener {
    private ImageView playingLogo;
    private RadioButton[] mTabs;//底部tab
    private ImageView imageView;//底部滚动条
    /**
     * Page index that onPageScrolled uses to choose how it offsets the indicator line.
     */
    private int currentIndex;//当前页面下标  左右滑动的下标位置
    private RadioGroup radioGroup;
    private ViewPager viewPager;
    /**
     * Set in initTabLineWidth; it is 0 until then, so the indicator math needs that call first.
     */
    private int screenWidth;//屏幕宽度
    private LinearLayout linearLayout;//返回

    private MyselfMomentMessage momentMessage;//即时消息界面
    private MyselfOldMessage myselfOldMessage;//历史消息界面
    private LinearLayout palyer_visble;
    private Player player;
    private TextView playing_name;
    private ImageLoader imageLoader;
    private ImageView icon_icon;
    private TextView iconName;
    private Anticlockwise mTimer;
    /**
     * Message whose duration last set the countdown; it is compared by reference, so a different
     * object restarts the timer.
     */
    private LiveMessage timedZ;//倒计时对应的音频

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myself_mymessage);
        // 初始化图片加载类
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        // Finds the views and sets click listeners; the calls that follow depend on it.
        btclick();
        inidata();
        initTabLineWidth();
        // Opens on the first page, the one tab 0 stands for.
        viewPager.setCurrentItem(0);
    }

    private void inidata() {
        // Checked before the group listener below is attached, so this does not yet trigger
        // setCurrentItem.
        mTabs[0].setChecked(true);//默认选中
        viewPager.setAdapter(new DIYViewpagerAdapter(getSupportFragmentManager()));
        viewPager.setOnPageChangeListener(this);
        momentMessage = new MyselfMomentMessage();
        myselfOldMessage = new MyselfOldMessage();
        // Maps the two radio ids to pages 0 and 1; any other id is ignored.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radio_news_message:
                        viewPager.setCurrentItem(0);
                        break;
                    case R.id.radio_old_message:
                        viewPager.setCurrentItem(1);
                        break;

                    default:
                        break;
                }
            }
        });


    }

    @Override
    public void playStateChangeListener(LiveMessage z, int oldState, int newState) {
        // Assumes z is non-null, as play() ensures for its own calls. The labels and cover refresh
        // on every state change, not only on new tracks.
        playing_name.setText(z.getAUTHOR_KEY());
        iconName.setText(z.getTitleKey());
        ImageLoader.getInstance().displayImage(z.getImageUrl(), icon_icon);
        // The countdown restarts for a different message object or when leaving STOP. Pausing and
        // resuming the same message keeps the remaining time. For example, pausing A then resuming
        // A keeps A's time, while starting B resets to B's voice time.
        if (z != timedZ || oldState == Player.STOP) {// 新的或重新开始的音频从头计时，暂停和继续不重置
            timedZ = z;
            mTimer.initTime(z.getVoiceTime_KEY());
        }
        // PLAYING and STOP show the same icon and resume the timer, while PAUSE shows the other
        // icon and pauses it. STOP also resets the timer to the full duration.
        switch (newState) {
            case Player.PLAYING://正在播放音频
                playingLogo.setImageResource(R.mipmap.btn_player);//设置播放按钮
                mTimer.onResume();// 继续
                break;
            case Player.PAUSE://播放音频停止
                playingLogo.setImageResource(R.mipmap.bt_player);//设置停止按钮
                mTimer.onPause();// 暂停
                break;
            case Player.STOP://恢复上次播放
                playingLogo.setImageResource(R.mipmap.btn_player);//设置播放按钮
                mTimer.onResume();// 继续
                mTimer.initTime(z.getVoiceTime_KEY());
                break;
        }
    }
    /**
     * 在后台播放音频，并且初始化声音
     */
    public void play(LiveMessage z) {
        // A null message is ignored, so no player is created for it.
        if (z == null) {
            return;
        }
        // The player and its listener are set up once, and the player bar is made visible only at
        // that moment.
        if (player == null) {
            player = new Player();
            player.setOnPlayStateListener(this);
            palyer_visble.setVisibility(View.VISIBLE);//出现播放控件
        }
        // Calling playZ with the message already playing is also how the play button toggles it;
        // the result comes back through playStateChangeListener.
        player.playZ(z);
    }
    private void findId() {
        // Array order must match page order, because onPageSelected indexes it by pager position:
        // 0 for current messages, 1 for history.
        mTabs = new RadioButton[2];
        mTabs[0] = (RadioButton) findViewById(R.id.radio_news_message);
        mTabs[1] = (RadioButton) findViewById(R.id.radio_old_message);
        imageView = (ImageView) findViewById(R.id.id_tab_line_iv);//滚动条
        viewPager = (ViewPager) findViewById(R.id.view_pager);//viewPager
        radioGroup = (RadioGroup) findViewById(R.id.radiogroup);
        linearLayout=(LinearLayout)findViewById(R.id.back_to);
        playing_name = (TextView) findViewById(R.id.playing_name);
        icon_icon = (ImageView) findViewById(R.id.icon_icon);
        iconName = (TextView) findViewById(R.id.iconName);
        mTimer = (Anticlockwise) findViewById(R.id.mTimer);
    }
    /**
     * Calls findId first so the back button and other views exist before listeners are attached.
     */
    private void btclick(){
        findId();
        linearLayout.setOnClickListener(this);
        playingLogo = (ImageView) findViewById(R.id.playing_logo);
        playingLogo.setOnClickListener(this);
        palyer_visble = (LinearLayout) findViewById(R.id.palyer_visble);

    }


    /**
     * ViewPager监听
     */


    @Override
    public void onPageScrolled(int position, float offset, int arg2) {
        // The cast requires the indicator's parent to be a LinearLayout.
        LinearLayout.LayoutParams lp = (android.widget.LinearLayout.LayoutParams) imageView.getLayoutParams();
        //offset 偏移距离的百分比
        //position 当前页面的位置
        Log.e("offset:", offset + "");
        // With currentIndex 0 and position 0 the margin is offset times half the width. With a
        // 1080 px screen and offset 0.5, that gives 270 px, halfway to the second tab at 540.
        if (currentIndex == 0 && position == 0) {
            lp.leftMargin = (int) (offset * (screenWidth * 1.0 / 2) + currentIndex * (screenWidth / 2));
        } else if (currentIndex == 1 && position == 0) {
            // With currentIndex 1 and position 0 the margin is -(1 - offset) × 540 + 540, which
            // for offset 0.5 is also 270. Other combinations keep the old margin but still
            // re-apply the params.
            lp.leftMargin = (int) (-(1 - offset) * (screenWidth * 1.0 / 2) + currentIndex * (screenWidth / 2));
        }
        imageView.setLayoutParams(lp);
    }

    @Override
    public void onPageSelected(int position) {
        // Uses position directly as the tab index, which stays in range because the adapter has
        // two pages. Checking the radio fires the group listener, which sets the page that is
        // already current.
        mTabs[position].setChecked(true);
        imageView.setSelected(true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 初始化滚动条
     */
    private void initTabLineWidth() {
        DisplayMetrics dpMetrics = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dpMetrics);
        // Width in pixels from the default display's metrics.
        screenWidth = dpMetrics.widthPixels;
        LinearLayout.LayoutParams lp = (android.widget.LinearLayout.LayoutParams) imageView.getLayoutParams();
        // Half the screen, one tab's width, because there are exactly two tabs.
        lp.width = screenWidth / 2;
        imageView.setLayoutParams(lp);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case  R.id.back_to:
                finish();
                break;
            case R.id.playing_logo:
                // Replays the current message through playZ; before the first play() call there is
                // no player and the tap does nothing.
                if (player != null) {
                    LiveMessage z = player.getPlayingZ();
                    if (z != null) {
                        player.playZ(z);
                    }
                }
                 break;
        }
    }




    //填充viewpager
    private class DIYViewpagerAdapter extends FragmentPagerAdapter {

        public DIYViewpagerAdapter(FragmentManager fm) {

            super(fm);
        }

        @Override
        public int getCount() {
            // Fixed at two so positions match the two entries of mTabs.
            return 2;
        }

        @Override
        public Fragment getItem(int pos) {
            // Any position other than 0 or 1 returns null; getCount keeps positions inside that
            // range.
            Fragment fragment = null;
            switch (pos) {
                case 0:
                     fragment = new MyselfMomentMessage();
                    break;
                case 1:
                     fragment = new MyselfOldMessage();
                    break;
            }
            return fragment;
        }


    }


}
