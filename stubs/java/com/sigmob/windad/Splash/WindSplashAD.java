package com.sigmob.windad.Splash;

import android.app.Activity;
import android.view.ViewGroup;

/** Stand-in for the Sigmob SDK's splash ad: it loads, shows and closes at once, drawing nothing. */
public class WindSplashAD {
    private final WindSplashADListener listener;

    public WindSplashAD(Activity activity, WindSplashAdRequest request, WindSplashADListener listener) {
        this.listener = listener;
    }

    public void loadAdAndShow(ViewGroup container) {
        listener.onSplashAdSuccessLoad();
        listener.onSplashAdSuccessPresent();
        listener.onSplashClosed();
    }
}
