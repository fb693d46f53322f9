package com.tencent.qcloud.tim.uikit.utils;

import android.content.res.Resources;

/** Stand-in for Tencent's TUIKit (not served): its dp to px helper. */
public class ScreenUtil {
    public static int dip2px(float dpValue) {
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
