package com.netease.nis.basesdk;

import android.util.Log;

/** Stand-in for the NetEase SDK logger: Android's log. */
public class Logger {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
