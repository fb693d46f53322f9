package com.mob.adsdk;

import android.app.Activity;
import android.content.Context;

import ads.sigmob.adapter.AdAdapter;
import sdk.config.model.AdConfig;
import sdk.config.model.AdSlot;

/**
 * Stand-in for the Mob ad SDK (a vendor ad service, not runnable here). Reward videos are loaded
 * and shown through the adapter given to init (the app's SigmobAdapter, over the WindAds
 * stand-in), which reports them loaded, shown, completed, rewarded and closed. That adapter serves
 * no interstitials, so this stand-in shows those itself: loaded, shown and closed at once.
 */
public class AdSdk {
    private static final AdSdk INSTANCE = new AdSdk();

    private AdAdapter adapter;
    private String userId;

    public static AdSdk getInstance() {
        return INSTANCE;
    }

    public void init(Context context, AdConfig config, AdAdapter adapter) {
        this.adapter = adapter;
        adapter.initialize(context, config, false, false);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void loadRewardVideoAd(Activity activity, final String slotId, boolean fullScreen, final RewardVideoAdListener listener) {
        adapter.loadRewardVideo(activity, new AdSlot(slotId), fullScreen, new boolean[1], null, new AdAdapter.RewardCallback() {
            @Override
            public void onVideoCached() {
                listener.onVideoCached(slotId);
            }

            @Override
            public void onAdLoaded() {
                listener.onAdLoad(slotId);
            }

            @Override
            public void onAdShow() {
                listener.onAdShow(slotId);
            }

            @Override
            public void onVideoComplete() {
                listener.onVideoComplete(slotId);
            }

            @Override
            public void onReward(Object reward) {
                listener.onReward(slotId);
            }

            @Override
            public void onAdClick() {
                listener.onAdClick(slotId);
            }

            @Override
            public void onAdClose() {
                listener.onAdClose(slotId);
            }

            @Override
            public void onError(int code, String msg) {
                listener.onError(slotId, code, msg);
            }
        });
    }

    public void loadInterstitialAd(Activity activity, String slotId, int width, InterstitialAdListener listener) {
        listener.onAdLoad(slotId);
        listener.onAdShow(slotId);
        listener.onAdClose(slotId);
    }

    public interface RewardVideoAdListener {
        void onAdLoad(String slotId);

        void onVideoCached(String slotId);

        void onAdShow(String slotId);

        void onAdClick(String slotId);

        void onVideoComplete(String slotId);

        void onReward(String slotId);

        void onAdClose(String slotId);

        void onError(String slotId, int code, String msg);
    }

    public interface InterstitialAdListener {
        void onAdLoad(String slotId);

        void onAdShow(String slotId);

        void onAdClick(String slotId);

        void onAdClose(String slotId);

        void onError(String slotId, int code, String msg);
    }
}
