package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for DKPlayer 2.x (not served; its player is a native renderer): a plain player that
 * holds its URL and decodes nothing. start, pause, resume, replay and release move its play state
 * and tell the controller and the listeners at once; a started player is the current one of
 * VideoViewManager. The end of playback is {@link #onCompletion()}, the renderer's event, which
 * tests call.
 */
public class BaseIjkVideoView extends FrameLayout {
    static final int STATE_IDLE = 0;
    static final int STATE_PREPARING = 1;
    static final int STATE_PLAYING = 3;
    static final int STATE_PAUSED = 4;
    static final int STATE_PLAYBACK_COMPLETED = 5;

    protected String mUrl;
    protected int mCurrentPlayState = STATE_IDLE;
    protected boolean mIsLooping;
    protected BaseVideoController mVideoController;
    private final List<OnVideoViewStateChangeListener> listeners = new ArrayList<>();

    public BaseIjkVideoView(Context context) {
        super(context);
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setLooping(boolean looping) {
        mIsLooping = looping;
    }

    public void setVideoController(BaseVideoController controller) {
        removeView(mVideoController);
        mVideoController = controller;
        if (controller != null) {
            controller.setMediaPlayer(this);
            addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void addOnVideoViewStateChangeListener(OnVideoViewStateChangeListener listener) {
        listeners.add(listener);
    }

    public void removeOnVideoViewStateChangeListener(OnVideoViewStateChangeListener listener) {
        listeners.remove(listener);
    }

    /** Plays the URL from its start, or goes on after a pause. */
    public void start() {
        if (mUrl == null) return;
        VideoViewManager.instance().setCurrentVideoPlayer(this);
        if (mCurrentPlayState != STATE_PAUSED) setPlayState(STATE_PREPARING);
        setPlayState(STATE_PLAYING);
    }

    public void pause() {
        if (isPlaying()) setPlayState(STATE_PAUSED);
    }

    public void resume() {
        if (mCurrentPlayState == STATE_PAUSED) setPlayState(STATE_PLAYING);
    }

    public void replay(boolean resetPosition) {
        if (mUrl == null) return;
        setPlayState(STATE_PREPARING);
        setPlayState(STATE_PLAYING);
    }

    public void release() {
        if (mCurrentPlayState != STATE_IDLE) setPlayState(STATE_IDLE);
    }

    public boolean isPlaying() {
        return mCurrentPlayState == STATE_PLAYING;
    }

    /** The renderer's event: playback reached the end (a looping player starts again). */
    public void onCompletion() {
        if (!isPlaying()) return;
        if (mIsLooping) replay(true);
        else setPlayState(STATE_PLAYBACK_COMPLETED);
    }

    protected void setPlayState(int playState) {
        mCurrentPlayState = playState;
        if (mVideoController != null) mVideoController.setPlayState(playState);
        for (OnVideoViewStateChangeListener listener : new ArrayList<>(listeners)) {
            listener.onPlayStateChanged(playState);
        }
    }
}
