package cn.norterex.uiframe.utlis;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import java.io.File;

import cn.norterex.uiframe.MyApp;
import cn.norterex.uiframe.component.IntentUtil;
import cn.norterex.uiframe.upgrade.Utils;

public class AppUtil {

    private AppUtil() {
    }

    public static String getVersionName() {
        return Utils.getVersionCode(MyApp.getInstance());
    }

    /**
     * Opens the system installer on the APK; false when the file is missing or the installer
     * can't be opened.
     */
    public static boolean installApp(File apk) {
        // A null or missing file returns false before any intent is built.
        if (apk == null || !apk.exists()) {
            return false;
        }
        // The application context needs NEW_TASK to start an activity.
        Context context = MyApp.getInstance();
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(IntentUtil.getUriForFile(context, apk), "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /**
     * The activity behind a context, or null when there is none.
     */
    public static Activity scanForActivity(Context context) {
        // Walks the chain of base contexts. A context that isn't a ContextWrapper ends the walk
        // with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
