/*
 * Connects the AdAdapter interface to the Sigmob WindAds SDK. It serves splash and rewarded-video
 * ads and answers every other format with an error. initialize must run first: it stores config
 * and appId, creates the Handler that the other formats post to, and starts the SDK. Before each
 * splash or reward load, the adapter compares its app id with the one the SDK holds and restarts
 * the SDK if they differ. A load error with one specific code also forces a restart, and both load
 * paths pass Sigmob listener events on to the caller's callback.
 */
package ads.sigmob.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.sigmob.windad.Splash.WindSplashAD;
import com.sigmob.windad.Splash.WindSplashADListener;
import com.sigmob.windad.Splash.WindSplashAdRequest;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAdOptions;
import com.sigmob.windad.WindAds;
import com.sigmob.windad.rewardedVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardedVideo.WindRewardInfo;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAd;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAdListener;

import sdk.config.model.AdConfig;
import sdk.config.model.AdSlot;
import sdk.helper.SdkInitializer;
import sdk.helper.StringUtil;

import java.lang.reflect.Field;

public class SigmobAdapter implements AdAdapter {

    /**
     * Created in initialize on the calling thread's looper; the banner, native, draw, interstitial
     * and full-screen loaders post to it, so initialize must run before any of them.
     */
    public Handler handler;
    public AdConfig config;
    /**
     * App id taken from config at initialize; before each splash or reward load it is compared
     * with the id read back from the SDK.
     */
    public String appId;

    @Override
    public boolean initialize(Context context, AdConfig config, boolean directDownload, boolean debugMode) {
        // A freshly built Activity is used for preparation and the first start; later restarts use
        // the activity of the load that triggered them.
        Activity tmpActivity = new Activity();
        SdkInitializer.prepare(tmpActivity, StringUtil.decode(""), context.getApplicationContext(), true);

        handler = new Handler();
        this.config = config;
        this.appId = config.getAppId();
        // reset is false here, so the first start skips the reflective clearing and goes straight
        // to startWithOptions.
        startSdk(tmpActivity, false);
        return true;
    }

    /**
     * Runs after the callback has already received the error; only code 500432 restarts the SDK,
     * and other codes cause no further action.
     */
    public final void handleErrorCode(Activity activity, int code) {
        // 特定错误码时重新初始化 SDK
        if (code == 500432) {
            startSdk(activity, true);
        }
    }

    /**
     * With reset true, clears WindAds.isInit and sets a static field found by reflection to null
     * before starting again; any reflection exception is swallowed and the start still goes ahead.
     */
    public final void startSdk(Activity activity, boolean reset) {
        if (reset) {
            WindAds.isInit = false;
            try {
                Class<?> clazz = Class.forName(StringUtil.decode(""));
                Field field = clazz.getDeclaredField(StringUtil.decode(""));
                field.setAccessible(true);
                field.set(null, null);
            } catch (Exception ignored) {
            }
        }
        // App id and key come from config, not from the appId field, and the third option is
        // always false.
        WindAds.sharedAds().startWithOptions(activity, new WindAdOptions(
                config.getAppId(),
                config.getAppKey(),
                false
        ));
    }

    public final void resetIfAppChanged(Activity activity) {
        // An empty stored appId skips the check; because readSdkAppId returns "" on any failure, a
        // non-empty appId such as "A" against "" or "B" triggers a restart.
        if (!TextUtils.isEmpty(appId) && !appId.equals(readSdkAppId())) {
            startSdk(activity, true); // AppId 更换需要重新初始化
        }
    }

    /**
     * Reads a static instance, then a field on that instance, from a class named by decoded
     * strings; any exception, such as a missing class or field or a null instance, yields "".
     */
    public final String readSdkAppId() {
        try {
            Class<?> sdkClass = Class.forName(StringUtil.decode(""));
            Field instanceField = sdkClass.getDeclaredField(StringUtil.decode(""));
            instanceField.setAccessible(true);
            Object instance = instanceField.get(null);

            Field appIdField = sdkClass.getDeclaredField(StringUtil.decode(""));
            appIdField.setAccessible(true);
            return (String) appIdField.get(instance);
        } catch (Exception ignored) {
            return "";
        }
    }

    @Override
    public void loadSplashAd(final Activity activity, AdSlot slot, ViewGroup viewGroup, View skipContainer, int skipTime, final SplashCallback callback) {
        // The shared SDK receives this activity before the app-id check and before the request is
        // built.
        WindAds.sharedAds().setActivity(activity);
        resetIfAppChanged(activity);

        WindSplashAdRequest request = new WindSplashAdRequest(slot.getSlotId(), null, null);
        request.setDisableAutoHideAd(true);
        request.setFetchDelay(5);
        WindSplashAD windSplashAD = new WindSplashAD(activity, request, new WindSplashADListener() {
            @Override
            public void onSplashAdSuccessLoad() {
                callback.onAdLoaded();
            }

            @Override
            public void onSplashAdFailToLoad(WindAdError windAdError, String s) {
                handleError(windAdError);
            }

            @Override
            public void onSplashAdSuccessPresent() {
                callback.onAdShow();
            }

            @Override
            public void onSplashAdClicked() {
                callback.onAdClick();
            }

            @Override
            public void onSplashClosed() {
                callback.onAdDismiss();
            }

            // 失败回调
            public final void handleError(WindAdError windAdError) {
                // The no-ads code gets a fixed decoded message instead of the SDK's text; every
                // code, this one included, is then passed to handleErrorCode.
                if (windAdError.getErrorCode() == WindAdError.RTB_SIG_DSP_NO_ADS_ERROR.getErrorCode()) {
                    callback.onError(windAdError.getErrorCode(), StringUtil.decode(""));
                } else {
                    callback.onError(windAdError.getErrorCode(), windAdError.getMessage());
                }
                handleErrorCode(activity, windAdError.getErrorCode());
            }

        });
        // Load and show are requested in one call into viewGroup; all results reach the caller
        // only through the listener above.
        windSplashAD.loadAdAndShow(viewGroup);
    }

    @Override
    public void loadBannerAd(Activity activity, AdSlot slot, ViewGroup container, float width, float height, final BannerCallback callback) {
        // Posting defers the error, so the callback runs on the handler's thread after
        // loadBannerAd has returned rather than inside the call.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // 暂未适配
                callback.onError(-50001, StringUtil.decode(""));
            }
        });
    }

    @Override
    public Fragment createBannerFragment(Activity activity, AdSlot slot, BannerFragmentCallback callback) {
        // A null return means no banner fragment is produced; callers must handle null.
        return null;        // 暂未适配
    }

    @Override
    public void loadNativeAd(Activity activity, AdSlot slot, float width, int count, final NativeCallback callback) {
        // Same deferred -50001 error as the banner path, passing null as the first callback
        // argument.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // 暂未适配
                callback.onError(null, -50001, StringUtil.decode(""));
            }
        });
    }

    @Override
    public Fragment createNativeFragment(AdSlot slot, NativeFragmentCallback callback) {
        // Returns null; no native fragment is produced.
        return null;        // 暂未适配
    }

    @Override
    public void loadDrawAd(Activity activity, AdSlot slot, float width, final DrawCallback callback) {
        // Deferred -50001 error through the handler, as for banners.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // 暂未适配
                callback.onError(-50001, StringUtil.decode(""));
            }
        });
    }

    @Override
    public Fragment createDrawFragment(AdSlot slot, DrawFragmentCallback callback) {
        // Returns null; no draw fragment is produced.
        return null;        // 暂未适配
    }

    @Override
    public void loadInterstitialAd(Activity activity, AdSlot slot, int width, final InterstitialCallback callback) {
        // Deferred -50001 error with a null first argument, as for native ads.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // 暂未适配
                callback.onError(null, -50001, StringUtil.decode(""));
            }
        });
    }

    @Override
    public void loadFullScreenAd(Activity activity, AdSlot slot, final FullScreenCallback callback) {
        // Deferred -50001 error through the handler.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // 暂未适配
                callback.onError(-50001, StringUtil.decode(""));
            }
        });
    }

    @Override
    public void loadRewardVideo(final Activity activity, AdSlot slot, boolean fullScreen, boolean[] split, final String rewardName, final RewardCallback callback) {
        // As in loadSplashAd, the activity is set and the app id checked before the request is
        // built.
        WindAds.sharedAds().setActivity(activity);
        resetIfAppChanged(activity);

        WindRewardAdRequest request = new WindRewardAdRequest(slot.getSlotId(), null, null);
        final WindRewardedVideoAd videoAd = new WindRewardedVideoAd(activity, request);
        videoAd.setWindRewardedVideoAdListener(new WindRewardedVideoAdListener() {
            @Override
            public void onVideoAdLoadSuccess(String placementId) {
                // A full load reports caching and then shows at once, so each successful load goes
                // straight to playback; preload success is reported separately as onAdLoaded.
                callback.onVideoCached();
                videoAd.show(activity, null);
            }

            @Override
            public void onVideoAdPreLoadSuccess(String placementId) {
                callback.onAdLoaded();
            }

            // Preload failure is not forwarded; only load and play errors reach onError.
            @Override
            public void onVideoAdPreLoadFail(String placementId) {

            }

            @Override
            public void onVideoAdLoadError(final WindAdError windAdError, String placementId) {
                handleError(windAdError);
            }

            @Override
            public void onVideoAdPlayStart(String placementId) {
                callback.onAdShow();
            }

            @Override
            public void onVideoAdPlayEnd(String placementId) {
                // The reward is granted when playback ends, with null info; the WindRewardInfo
                // delivered at close is not used.
                callback.onVideoComplete();
                callback.onReward(null);
            }

            @Override
            public void onVideoAdPlayError(WindAdError windAdError, String placementId) {
                handleError(windAdError);
            }

            @Override
            public void onVideoAdClicked(String placementId) {
                callback.onAdClick();
            }

            @Override
            public void onVideoAdClosed(WindRewardInfo windRewardInfo, String placementId) {
                callback.onAdClose();
            }

            // 失败回调
            public final void handleError(WindAdError windAdError) {
                if (windAdError.getErrorCode() == WindAdError.RTB_SIG_DSP_NO_ADS_ERROR.getErrorCode()) {
                    callback.onError(windAdError.getErrorCode(), StringUtil.decode(""));
                } else {
                    callback.onError(windAdError.getErrorCode(), windAdError.getMessage());
                }
                handleErrorCode(activity, windAdError.getErrorCode());
            }

        });
        // Events from this load reach the listener set above, including the automatic show on load
        // success.
        videoAd.loadAd();
    }
}
