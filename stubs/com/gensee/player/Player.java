// Stand-in for the Gensee player SDK: join answers on a worker thread with onJoin(6), then onVideoBegin;
// the other calls only keep the state they set. No audio or video is played.
package com.gensee.player;

import android.content.Context;

import com.gensee.entity.InitParam;
import com.gensee.view.GSVideoView;

public class Player {
	private boolean videoClosed, audioClosed, joined;
	private GSVideoView videoView;

	public void join(Context context, InitParam param, final OnPlayListener l) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				joined = true;
				l.onJoin(6);
				l.onVideoBegin();
			}
		}).start();
	}

	public void videoSet(boolean close) {
		videoClosed = close;
	}

	public void audioSet(boolean close) {
		audioClosed = close;
	}

	public void setGSVideoView(GSVideoView view) {
		videoView = view;
	}

	public void leave() {
		joined = false;
	}

	public void release(Context context) {
		videoView = null;
	}
}
