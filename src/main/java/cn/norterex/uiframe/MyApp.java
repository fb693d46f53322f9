/*
 * Sets up app-wide services once per process and keeps the running instance in a static field.
 * onCreate runs a fixed order: preferences, crash handling, the HTTP client with its base URL and
 * interceptor, ads, instant messaging, push, the UI library and its page registry. It ends with a
 * one-shot location request. The userLoc listener keeps that location for later readers through
 * getUserLoc().
 */
package cn.norterex.uiframe;

import android.app.Application;
import android.os.Looper;

import com.igexin.sdk.PushManager;
import com.mob.adsdk.AdSdk;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.xuexiang.xpage.core.PageConfig;
import com.xuexiang.xui.XUI;

import org.song.http.QSHttp;
import org.song.http.framework.QSHttpConfig;

import ads.sigmob.adapter.SigmobAdapter;
import cn.norterex.uiframe.GeTui.GeTuiIntentService;
import cn.norterex.uiframe.GeTui.GeTuiPushService;
import cn.norterex.uiframe.base.C;
import cn.norterex.uiframe.http.API;
import cn.norterex.uiframe.http.KInterceptor;
import cn.norterex.uiframe.manager.CrashManager;
import cn.norterex.uiframe.manager.SPManager;
import cn.obteza.fragment.video.TencentLocationListenerImpl;
import sdk.config.model.AdConfig;

public class MyApp extends Application {
    /**
     * Null until onCreate runs. It is assigned there before any SDK is initialised.
     */
    public static MyApp instance;
    public static boolean DEBUG = cn.ai.xuan.BuildConfig.DEBUG;

    /**
     * 用户当前位置，启动时定位一次
     */
    private final TencentLocationListenerImpl userLoc = new TencentLocationListenerImpl() {
        @Override
        public void onLocationChanged(TencentLocation location, int error, String reason) {
            // Only a successful fix (error 0) replaces the stored location. A failed fix leaves
            // the previous value, which at startup is none.
            if (error == 0) {
                tencentLocation = location;
            }
        }

        @Override
        public void onStatusUpdate(String name, int status, String desc) {
        }
    };

    public static MyApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first, so getInstance() already returns this app during every later init step.
        instance = this;
        // UserManager reads the stored user when it loads, so preferences come first
        SPManager.init(this);
        CrashManager.init(this);
        // The backend is API.HOST, or the one the system property api.host names
        QSHttp.init(QSHttpConfig.Build(this)
                .baseUrl(System.getProperty("api.host", API.HOST))
                .interceptor(new KInterceptor())
                .build());
        AdSdk.getInstance().init(this, new AdConfig("YOUR_SIGMOB_APP_ID", "YOUR_SIGMOB_APP_KEY"), new SigmobAdapter());
        TUIKit.init(this, C.TXIM_APP_ID);
        PushManager.getInstance().initialize(this, GeTuiPushService.class);
        PushManager.getInstance().registerPushIntentService(this, GeTuiIntentService.class);
        XUI.init(this);
        PageConfig.init(AppPageConfig.getPages());
        // Asks for one fresh fix only, delivered to userLoc on the main looper. No continuing
        // updates are requested, so the stored location is the one from startup.
        TencentLocationManager.getInstance(this).requestSingleFreshLocation(null, userLoc, Looper.getMainLooper());
    }

    /**
     * The listener may still hold no location if the fix failed or has not arrived yet.
     */
    public TencentLocationListenerImpl getUserLoc() {
        return userLoc;
    }
}
