package com.dueeeke.videoplayer.player;

import android.content.Context;

/** Stand-in for DKPlayer 2.x (not served): the player the app makes; the screen scale only is kept. */
public class IjkVideoView extends BaseIjkVideoView {
    public static final int SCREEN_SCALE_CENTER_CROP = 5;

    protected int mCurrentScreenScale;

    public IjkVideoView(Context context) {
        super(context);
    }

    public void setScreenScale(int screenScale) {
        mCurrentScreenScale = screenScale;
    }
}
