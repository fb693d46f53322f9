/*
 * Declares what an ad network adapter must offer: one setup call, then one load call or
 * fragment-creating call per ad format. Each call takes the AdSlot to fill and a callback for that
 * format, which reports the outcome. Splash and reward callbacks report every stage from loading
 * to dismissal or close. The other load callbacks declare only onError.
 */
package ads.sigmob.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import sdk.config.model.AdConfig;
import sdk.config.model.AdSlot;

/**
 * An ad network adapter of the ad SDK (com.mob.adsdk): SigmobAdapter implements it, and the
 * callbacks below report each ad format back to the SDK.
 */
public interface AdAdapter {

    boolean initialize(Context context, AdConfig config, boolean directDownload, boolean debugMode);

    void loadSplashAd(Activity activity, AdSlot slot, ViewGroup viewGroup, View skipContainer, int skipTime, SplashCallback callback);

    void loadBannerAd(Activity activity, AdSlot slot, ViewGroup container, float width, float height, BannerCallback callback);

    Fragment createBannerFragment(Activity activity, AdSlot slot, BannerFragmentCallback callback);

    void loadNativeAd(Activity activity, AdSlot slot, float width, int count, NativeCallback callback);

    Fragment createNativeFragment(AdSlot slot, NativeFragmentCallback callback);

    void loadDrawAd(Activity activity, AdSlot slot, float width, DrawCallback callback);

    Fragment createDrawFragment(AdSlot slot, DrawFragmentCallback callback);

    void loadInterstitialAd(Activity activity, AdSlot slot, int width, InterstitialCallback callback);

    void loadFullScreenAd(Activity activity, AdSlot slot, FullScreenCallback callback);

    void loadRewardVideo(Activity activity, AdSlot slot, boolean fullScreen, boolean[] split, String rewardName, RewardCallback callback);

    interface SplashCallback {
        void onAdLoaded();

        void onAdShow();

        void onAdClick();

        void onAdDismiss();

        void onError(int code, String msg);
    }

    /**
     * Reports loading (onVideoCached, onAdLoaded) and clicks, as well as show, completion, reward,
     * close and error.
     */
    interface RewardCallback {
        void onVideoCached();

        void onAdLoaded();

        void onAdShow();

        void onVideoComplete();

        void onReward(Object reward);

        void onAdClick();

        void onAdClose();

        void onError(int code, String msg);
    }

    interface BannerCallback {
        void onError(int code, String msg);
    }

    interface DrawCallback {
        void onError(int code, String msg);
    }

    interface FullScreenCallback {
        void onError(int code, String msg);
    }

    /**
     * Native and interstitial errors also hand back an ad object, which the banner, draw and
     * full-screen callbacks don't do.
     */
    interface NativeCallback {
        void onError(Object ad, int code, String msg);
    }

    interface InterstitialCallback {
        void onError(Object ad, int code, String msg);
    }

    /**
     * The three fragment callbacks declare no methods, so an adapter has nothing it can call on
     * them.
     */
    interface BannerFragmentCallback {
    }

    interface NativeFragmentCallback {
    }

    interface DrawFragmentCallback {
    }

    /**
     * Holds only the show-side events of RewardCallback: it has no cached, loaded or click events.
     */
    interface RewardListener {
        void onAdShow();

        void onVideoComplete();

        void onReward(Object reward);

        void onAdClose();

        void onError(int code, String msg);
    }
}
