/*
 * Plays the voice recording of a LiveMessage through one MediaPlayer and reports each state change
 * to an optional listener. playZ looks at the current message and state and then pauses, resumes,
 * or starts a PlayThread. The PlayThread resets the player, sets its source from getVoiceUrlKey
 * and prepares it synchronously off the caller's thread. The onPrepared and onCompletion callbacks
 * then move the state to PLAYING and to STOP. The caller, the load thread and the callbacks all
 * touch state, playingZ and mediaPlayer, and only stopPlayThread is synchronized.
 */
package com.galriro.rtjf.activity.myself.myslefplayertools;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import com.galriro.rtjf.common.model.LiveMessage;

public class Player implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {
    public MediaPlayer mediaPlayer;
    /**
     * The current load thread; a new load replaces it and stopPlayThread clears it.
     */
    private PlayThread playThread;
    private static final String TAG = "Player";
    /**
     * Starts at STOP and changes only through setState, so the listener hears of every transition.
     */
    private int state = STOP;// 播放状态
    //三种播放状态
    public static final int PLAYING = 0x00;
    public static final int PAUSE = 0x01;
    public static final int STOP = 0x02;
    //播放对象，主要用来保存播放历史变更状态
    private LiveMessage playingZ;

    /**
     * If creating the player throws, the exception is only printed and mediaPlayer may stay null.
     */
    public Player() {
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);  // 设置音频流的类型
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private OnPlayStateListener onPlayStateListener;// 播放状态变更回调接口

    public void setOnPlayStateListener(OnPlayStateListener onPlayStateListener) {
        this.onPlayStateListener = onPlayStateListener;
    }

    /**
     * 设置状态flag
     */
    private void setState(int state) {
        // The listener is called even when the new state equals the old one, because nothing
        // compares them.
        int oldState = this.state;
        this.state = state;
        if (onPlayStateListener != null) {
            onPlayStateListener.playStateChangeListener(playingZ, oldState, this.state);
        }
    }

    /**
     * 获取当前播放状态
     */
    public int getState() {
        return state;
    }

    /**
     * 返回播放对象
     */
    public LiveMessage getPlayingZ() {
        return playingZ;
    }

    /**
     * 播放新的Z
     */
    public void playZ(LiveMessage z) {
        //判断是否在播放,在播放暂停，没播放则开始播放
        //连续两次播放同一首歌，会暂停或者重播


        if (z!=null) {
            try {
                Log.e("111", "z:  "+z.toString());
                if (playingZ!=null){
                    Log.e("111", "playingZ:"+playingZ.toString());
                }

                // The same message while playing pauses, and the same message while paused
                // resumes. For example, three calls with one message give load then PLAYING, then
                // PAUSE, then PLAYING.
                if (  playingZ != null && playingZ.equals(z) &&
                        mediaPlayer.isPlaying() && state == PLAYING) {//判断isPlaying必须在prepare 之后，否则报错
                    Log.e(TAG, "正在播放，暂停。。。");
                    pause();
                } else if (playingZ != null && playingZ.equals(z) && state == PAUSE) {
                    Log.e(TAG, "暂停，继续播放。。。");
                    play();
                } else {
                    Log.e(TAG, "停止或者新的url，播放。。。");
                    // Any load thread still running is interrupted before the new one starts
                    // (PlayThread.run checks the flag only before it loads).
                    stopPlayThread();
                    playThread = new PlayThread(z);
                    playThread.start();
                }
            } catch (Exception e) {
                // Any exception from pausing, resuming or starting the thread is reported as STOP.
                setState(STOP);
                e.printStackTrace();
            }
        }
    }


    private synchronized void stopPlayThread() {
        // The field is cleared before the interrupt so that a later call no longer sees the old
        // thread.
        if (playThread != null && playThread.isAlive()) {
            PlayThread pt = playThread;
            playThread = null;
            pt.interrupt();
        }
    }

    /**
     * 开始播放Z
     */
    public void play() {
        mediaPlayer.start();
        setState(PLAYING);
    }


    /**
     * 暂停播放Z
     */
    public void pause() {
        mediaPlayer.pause();
        setState(PAUSE);
    }

    /**
     * 停止播放
     */
    public void stopPlay() {
        if (mediaPlayer != null) {
            // STOP is reported before the player is stopped and released. Afterwards mediaPlayer
            // is null and only the constructor creates one, so this instance cannot play again.
            setState(STOP);
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        Log.e(TAG, "onCompletion");
        setState(STOP);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Starts playback as soon as the source is ready, then reports PLAYING.
        mp.start();
        Log.e(TAG, "onPrepared");
        setState(PLAYING);
    }

    //用于播放的线程
    class PlayThread extends Thread {
        private LiveMessage z;

        public PlayThread(LiveMessage z) {
            this.z = z;
        }

        @Override
        public void run() {
            // Thread.run does nothing here because the thread was built without a Runnable.
            super.run();
            try {
                if (interrupted()) {
                    Log.e(TAG, "线程终止");
                    stopPlay();
                }
                // reset returns the player to its idle state, the only state in which
                // setDataSource is allowed, whatever state the previous item left it in.
                mediaPlayer.reset();
                mediaPlayer.setDataSource(this.z.getVoiceUrlKey());
                // 通过同步的方式装载媒体资源
                mediaPlayer.prepare();
                // Set only after prepare succeeds; if loading fails, playingZ still holds the
                // previous message.
                playingZ = z;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 播放状态变更回调接口
     */
    public interface OnPlayStateListener {
        /**
         * Receives the message that is current at the time of the change, plus the old and new
         * constants (PLAYING 0, PAUSE 1, STOP 2).
         */
        public void playStateChangeListener(LiveMessage z, int oldState, int newState);
    }
}
