package com.sigmob.windad.rewardedVideo;

import android.app.Activity;

import java.util.Map;

/**
 * Stand-in for the Sigmob SDK's reward video: loadAd reports it loaded and cached, show plays it
 * to the end at once and closes it with its reward.
 */
public class WindRewardedVideoAd {
    private final String placementId;
    private WindRewardedVideoAdListener listener;

    public WindRewardedVideoAd(Activity activity, WindRewardAdRequest request) {
        placementId = request.placementId;
    }

    public void setWindRewardedVideoAdListener(WindRewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        listener.onVideoAdPreLoadSuccess(placementId);
        listener.onVideoAdLoadSuccess(placementId);
    }

    public void show(Activity activity, Map<String, String> options) {
        listener.onVideoAdPlayStart(placementId);
        listener.onVideoAdPlayEnd(placementId);
        listener.onVideoAdClosed(new WindRewardInfo(), placementId);
    }
}
