package cn.norterex.uiframe;

import android.app.Application;
import android.os.Looper;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationManager;
import com.xuexiang.xpage.core.PageConfig;
import com.xuexiang.xui.XUI;

import cn.norterex.uiframe.manager.CrashManager;
import cn.norterex.uiframe.manager.SPManager;
import cn.obteza.fragment.video.TencentLocationListenerImpl;

public class MyApp extends Application {
    public static MyApp instance;
    public static boolean DEBUG = cn.ai.xuan.BuildConfig.DEBUG;

    /**
     * 用户当前位置，启动时定位一次
     */
    private final TencentLocationListenerImpl userLoc = new TencentLocationListenerImpl() {
        @Override
        public void onLocationChanged(TencentLocation location, int error, String reason) {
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
        instance = this;
        // UserManager reads the stored user when it loads, so preferences come first
        SPManager.init(this);
        CrashManager.init(this);
        XUI.init(this);
        PageConfig.init(AppPageConfig.getPages());
        TencentLocationManager.getInstance(this).requestSingleFreshLocation(null, userLoc, Looper.getMainLooper());
    }

    public TencentLocationListenerImpl getUserLoc() {
        return userLoc;
    }
}
