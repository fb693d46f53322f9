package com.xuexiang.xui.utils;

import android.content.res.Resources;

/**
 * Stand-in for XUI (not served): the one density helper the app calls.
 */
public final class DensityUtils {
    private DensityUtils() {
    }

    public static int dp2px(float dpValue) {
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
