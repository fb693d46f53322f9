package com.sigmob.windad;

import android.app.Activity;

/**
 * Stand-in for the Sigmob ad SDK (a vendor ad service, not runnable here). Its ads are plain:
 * a splash or reward video loads, plays and closes at once (see Splash and rewardedVideo).
 */
public class WindAds {
    public static boolean isInit;

    private static final WindAds INSTANCE = new WindAds();

    private WindAdOptions options;
    private Activity activity;

    public static WindAds sharedAds() {
        return INSTANCE;
    }

    public void startWithOptions(Activity activity, WindAdOptions options) {
        this.options = options;
        isInit = true;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
