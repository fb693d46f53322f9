package com.xuexiang.xui;

import android.app.Application;
import android.content.Context;

/**
 * Stand-in for XUI's entry point: keeps the application context for the helpers that need one.
 */
public final class XUI {
    private static Application sContext;

    private XUI() {
    }

    public static void init(Application context) {
        sContext = context;
    }

    public static Context getContext() {
        return sContext;
    }
}
