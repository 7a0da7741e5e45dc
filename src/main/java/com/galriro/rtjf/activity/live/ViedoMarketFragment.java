/*
 * Shows a live video stream from an externally supplied Player inside a fragment, with a
 * pause/resume button and tap gestures over the video. The host must call setmPlayer before the
 * view is created, because onCreateView runs initWindow and then initView, which binds the Player
 * to the GSVideoView. A single tap toggles a playback overlay held in a static field of
 * LivePlayerActivity. A second tap within 500 ms switches the activity between portrait and
 * landscape and shows or hides a divider from the activity's layout.
 */
package com.galriro.rtjf.activity.live;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galriro.rtjf.R;
import com.galriro.rtjf.widget.SystemBarTintManager;
import com.gensee.player.Player;
import com.gensee.view.GSVideoView;

import java.util.HashMap;

public class ViedoMarketFragment extends Fragment implements View.OnClickListener, View.OnTouchListener {


    private View mView;
    private TextView live_frag_imviodo_rq,divider;
    private ImageView live_frag_imviodo_stop, live_frag_imviodo_full;
    private SystemBarTintManager tintManager;
    private boolean btnType = false, CType = false;
    private GSVideoView mGSViedoView;
    /**
     * Tap counter for onTouch: 1 after a first tap and 2 on the second; reset to 0 by clear() or
     * when the first tap is older than 500 ms.
     */
    private int count = 0;
    /**
     * Time in ms of the first tap of a possible double tap; 0 means no tap is pending.
     */
    private long firstClick = 0;
    private long lastClick = 0;
    private HashMap<String, Object> hashMapJson = new HashMap<String, Object>();
    /**
     * stop_play is 0 while video plays and 1 after it was paused here; touchGone flips between 0
     * and 1 on each single tap and decides whether that tap hides or shows the overlay.
     */
    private int stop_play = 0,touchGone=0;
    private Player mPlayer;

    /**
     * Must be called before the fragment's view is created, since initView uses mPlayer right
     * away.
     */
    public void setmPlayer(Player mPlayer) {
        this.mPlayer = mPlayer;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null root, so layout params declared on the XML root are not applied
        // here.
        mView = inflater.inflate(R.layout.live_frag_imviedo, null);
        initWindow();
        initView();
        return mView;
    }

    private void initView() {
        live_frag_imviodo_stop = (ImageView) mView.findViewById(R.id.live_frag_imviodo_stop);
        live_frag_imviodo_full = (ImageView) mView.findViewById(R.id.live_frag_imviodo_full);
        live_frag_imviodo_rq = (TextView) mView.findViewById(R.id.live_frag_imviodo_rq);
        live_frag_imviodo_stop.setOnClickListener(this);
        // Looked up in the activity's view hierarchy rather than the fragment's, so the host
        // layout must contain this id.
        divider= (TextView) getActivity().findViewById(R.id.dddddddddddd);
        mGSViedoView = (GSVideoView) mView.findViewById(R.id.imvideoview);
        // Routes the player's video output into this view; mPlayer must already be set.
        mPlayer.setGSVideoView(mGSViedoView);
        mGSViedoView.setOnTouchListener(this);
    }

    public void onJoin(boolean isJoined) {

    }

    /**
     * Slides the video off screen by setting a negative left margin equal to its current width, or
     * back to 0. The cast requires the parent to be a RelativeLayout, and before layout the width
     * is 0, so hiding then moves nothing.
     */
    public void hide(boolean hide) {
        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) mGSViedoView.getLayoutParams();
        p.leftMargin = hide ? -(mGSViedoView.getWidth()) : 0;
        mGSViedoView.setLayoutParams(p);
    }

    public void setVideoViewVisible(boolean bVisible) {
        // Does nothing while the fragment is not added to an activity.
        if (isAdded()) {
            if (bVisible) {
                mGSViedoView.setVisibility(View.VISIBLE);
            } else {
                mGSViedoView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.live_frag_imviodo_stop:
                // State 0 pauses and returns at once, so the state-1 check below cannot
                // immediately resume the video in the same click.
                if (stop_play == 0) {
                    // 暂停视频点播
                    mPlayer.videoSet(false);
                    stop_play=1;
                    return;
                }
                if (stop_play == 1) {
                    // 开启视频点播
                    mPlayer.videoSet(true);
                    stop_play=0;
                }
                break;
            default:
                break;
        }
    }

    private void initWindow() {
        // Translucent status and navigation bars need API 19; on older devices the window is left
        // unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            tintManager = new SystemBarTintManager(getActivity());
            tintManager.setStatusBarTintColor(getResources().getColor(R.color.dingbutouming));
            tintManager.setStatusBarTintEnabled(true);
        }
    }

    /**
     * Returns the double-tap detector to idle after a second tap has been handled.
     */
    private void clear() {
        count = 0;
        firstClick = 0;
        lastClick = 0;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN counts as a tap; moves and ups are ignored.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            //如果第一次点击距离这次点击时间超过一定时常则重置，当然也可以不要这段
            if (firstClick != 0 && System.currentTimeMillis() - firstClick > 500L) {
                // Example: taps at 1000 and 1700 ms; on the second, 700 > 500, so count restarts
                // at 0, becomes 1 and the tap is treated as a new first tap that toggles the
                // overlay again.
                count = 0;
            }
            count++;
            // The first tap of every sequence toggles the overlay, including the first tap of a
            // double tap.
            if(count == 1){
                firstClick = System.currentTimeMillis();
                Handler handler=new Handler();
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                    }
                };
                handler.postDelayed(runnable, 3000L);

                if (touchGone==0){
                    LivePlayerActivity.live_frag_imviodo_RL.setVisibility(View.GONE);
                    touchGone=1;
                }else if (touchGone==1){
                    LivePlayerActivity.live_frag_imviodo_RL.setVisibility(View.VISIBLE);
                    touchGone=0;
                }

            } else if (count == 2) {
                // Example: taps at 1000 and 1300 ms give 300 < 500 and rotate the screen; a gap of
                // exactly 500 ms reaches count 2 but fails the test, so nothing rotates and
                // clear() still resets.
                lastClick = System.currentTimeMillis();
                //两次点击小于500ms 也就是连续点击
                if (lastClick - firstClick < 500L) {
                    //横竖屏切换
                    int orientation = getActivity().getRequestedOrientation();
                    // Any orientation other than the two portrait values, including unspecified,
                    // switches to sensor portrait and shows the divider; portrait switches to
                    // sensor landscape and hides it.
                    if (orientation != ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT && orientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                        orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
                        divider.setVisibility(View.VISIBLE);
                    } else {
                        orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
                        divider.setVisibility(View.GONE);
                    }
                    getActivity().setRequestedOrientation(orientation);
                }
                clear();
            }

        }
        // Returns false so the event is not consumed and the video view keeps its own touch
        // handling.
        return false;
    }
}
