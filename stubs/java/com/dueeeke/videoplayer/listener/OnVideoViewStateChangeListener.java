package com.dueeeke.videoplayer.listener;

/**
 * Stand-in for DKPlayer 2.x (not served): hears a player's states. Play states: 0 idle,
 * 1 preparing, 3 playing, 4 paused, 5 playback completed, 7 buffered.
 */
public interface OnVideoViewStateChangeListener {
    void onPlayerStateChanged(int playerState);

    void onPlayStateChanged(int playState);
}
