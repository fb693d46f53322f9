package com.dueeeke.videoplayer.controller;

import android.content.Context;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.player.BaseIjkVideoView;

/**
 * Stand-in for DKPlayer 2.x (not served): the base of a player's controller (the app's
 * TikTokView). The player lays it over itself, sets mMediaPlayer and tells it each play state.
 */
public abstract class BaseVideoController extends FrameLayout {
    protected BaseIjkVideoView mMediaPlayer;

    public BaseVideoController(Context context) {
        super(context);
    }

    public void setMediaPlayer(BaseIjkVideoView mediaPlayer) {
        mMediaPlayer = mediaPlayer;
    }

    /** Each play state of the player (see OnVideoViewStateChangeListener). */
    public void setPlayState(int playState) {
    }
}
