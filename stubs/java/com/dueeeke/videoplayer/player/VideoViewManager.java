package com.dueeeke.videoplayer.player;

/** Stand-in for DKPlayer 2.x (not served): knows the current player. */
public class VideoViewManager {
    private static final VideoViewManager INSTANCE = new VideoViewManager();

    private BaseIjkVideoView mPlayer;
    private SetListener mSetListener;

    public static VideoViewManager instance() {
        return INSTANCE;
    }

    public interface SetListener {
        void setCurrentVideoPlayer(BaseIjkVideoView player, BaseIjkVideoView lastPlayer);
    }

    public void setSetListener(SetListener setListener) {
        mSetListener = setListener;
    }

    public void setCurrentVideoPlayer(BaseIjkVideoView player) {
        BaseIjkVideoView last = mPlayer;
        mPlayer = player;
        if (mSetListener != null) mSetListener.setCurrentVideoPlayer(player, last);
    }

    public BaseIjkVideoView getCurrentVideoPlayer() {
        return mPlayer;
    }

    /** Pauses the current player; true when it was playing. */
    public boolean pause() {
        if (mPlayer == null || !mPlayer.isPlaying()) return false;
        mPlayer.pause();
        return true;
    }

    public void resume() {
        if (mPlayer != null) mPlayer.resume();
    }
}
