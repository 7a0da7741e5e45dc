/*
 * Shows a live Player's video in a GSVideoView and turns taps on it into controls. A single tap
 * toggles the control bar held by LivePlayerFragment. Two taps within 500 ms switch the activity
 * between portrait and landscape and show or hide a divider from the activity's layout. The stop
 * button turns the player's video off and on through videoSet, tracking the state in stop_play.
 */
package com.galriro.rtjf.activity.live;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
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

@SuppressLint("ValidFragment")
public class ViedoFragment extends Fragment implements View.OnClickListener,
		View.OnTouchListener {

	private View mView;
	private ImageView live_frag_imviodo_stop;
	private ImageView live_frag_imviodo_full;
	private TextView live_frag_imviodo_rq;

	private Player mPlayer;
	private boolean btnType = false;
	private boolean CType = false;
	private TextView divider;
	private GSVideoView mGSViedoView;
	private SystemBarTintManager tintManager;

	/**
	 * Tap tracking for onTouch: count is the number of taps in the current sequence, and
	 * firstClick and lastClick are their times in milliseconds; clear resets all three to 0.
	 */
	private int count = 0;
	private long firstClick = 0;
	private long lastClick = 0;

	private HashMap<String, Object> hashMapJson = new HashMap<String, Object>();

	/**
	 * stop_play 0 means video on and 1 means video off; touchGone 0 means the control bar is
	 * showing and 1 means it is hidden.
	 */
	private int stop_play = 0;// 是否暂停
	private int touchGone = 0;// 控制栏是否隐藏

	public ViedoFragment(Player player) {
		// mPlayer is set only here, and initView and onClick use it without a null check.
		this.mPlayer = player;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.live_frag_imviedo, null);
		initWindow();
		initView();
		return mView;
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		live_frag_imviodo_stop = (ImageView) mView
				.findViewById(R.id.live_frag_imviodo_stop);
		live_frag_imviodo_full = (ImageView) mView
				.findViewById(R.id.live_frag_imviodo_full);
		live_frag_imviodo_rq = (TextView) mView
				.findViewById(R.id.live_frag_imviodo_rq);
		live_frag_imviodo_stop.setOnClickListener(this);

		// Looked up in the activity's views, not this fragment's, so the activity layout must
		// contain this id.
		divider = (TextView) getActivity().findViewById(
				R.id.dddddddddddd);

		mGSViedoView = (GSVideoView) mView.findViewById(R.id.imvideoview);
		mPlayer.setGSVideoView(mGSViedoView);
		mGSViedoView.setOnTouchListener(this);

	}

	public void onJoin(boolean isJoined) {

	}

	public void hide(boolean hide) {
		RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) mGSViedoView
				.getLayoutParams();
		// Hides by shifting the view left by its own width rather than changing visibility: a
		// width of 720 gives a leftMargin of -720, and hide(false) restores 0.
		p.leftMargin = hide ? -mGSViedoView.getWidth() : 0;
		mGSViedoView.setLayoutParams(p);
	}

	public void setVideoViewVisible(boolean bVisible) {
		// Does nothing once the fragment is not attached.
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

		// 停止暂停
		case R.id.live_frag_imviodo_stop:
			// The first press calls videoSet(false) and sets 1; the next calls videoSet(true) and
			// sets 0 again.
			if (stop_play == 0) {

				mPlayer.videoSet(false);
				stop_play = 1;

			} else if (stop_play == 1) {

				mPlayer.videoSet(true);
				stop_play = 0;

			}
			break;
		default:
			break;
		}
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void initWindow() {
		// Same window setup as the hosting activity but with the dingbutouming tint; below API 19
		// nothing changes.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getActivity().getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getActivity()
					.getWindow()
					.addFlags(
							WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			tintManager = new SystemBarTintManager(getActivity());
			tintManager.setStatusBarTintColor(getResources().getColor(
					R.color.dingbutouming));
			tintManager.setStatusBarTintEnabled(true);
		}
	}

	/**
	 * 清空视频点击次数
	 */
	private void clear() {
		count = 0;
		firstClick = 0;
		lastClick = 0;

	};

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// A tap more than 500 ms after the first one starts a new sequence; for taps at 0 and
			// 700 ms, the second resets count and becomes a new first tap.
			if (firstClick != 0
					&& System.currentTimeMillis() - firstClick > 500) {
				count = 0;
			}
			count++;
			if (count == 1) {

				firstClick = System.currentTimeMillis();

				Handler handler = new Handler();
				Runnable run = new Runnable() {
					@Override
					public void run() {
					}
				};
				handler.postDelayed(run, 3000);

				// Every first tap toggles the bar, so a double tap also flips the bar once before
				// rotating.
				if (touchGone == 0) {

					LivePlayerFragment.live_frag_imviodo_RL
							.setVisibility(View.GONE);
					touchGone = 1;

				} else if (touchGone == 1) {

					LivePlayerFragment.live_frag_imviodo_RL
							.setVisibility(View.VISIBLE);
					touchGone = 0;
				}

			} else if (count == 2) {

				lastClick = System.currentTimeMillis();
				// 如果双击间隔小于500ms,则可认为双击事件触发,即切换屏幕方向
				if (lastClick - firstClick < 500) {

					int orientation = getActivity().getRequestedOrientation();

					// Any orientation other than the two portrait values, including unspecified,
					// switches to sensor portrait; either portrait value switches to sensor
					// landscape.
					if (orientation != ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
							&& orientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
						orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
						divider.setVisibility(View.VISIBLE);

					} else {
						orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
						divider.setVisibility(View.GONE);

					}

					getActivity().setRequestedOrientation(orientation);
				}
				// 清空
				clear();
			}

		}
		return false;// 返回false,不影响其他事件
	}

}
