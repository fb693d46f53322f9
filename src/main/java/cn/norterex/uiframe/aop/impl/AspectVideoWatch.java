package cn.norterex.uiframe.aop.impl;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

import cn.norterex.uiframe.utlis.AppUtil;

public class AspectVideoWatch {

    /**
     * Keeps the screen on while videos are watched in the context's activity.
     */
    public static void hold(Context context) {
        // The context may wrap the activity; with no activity found nothing is held.
        Activity activity = AppUtil.scanForActivity(context);
        if (activity != null) {
            // Nothing here clears the flag, so it stays while the window lives.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
}
