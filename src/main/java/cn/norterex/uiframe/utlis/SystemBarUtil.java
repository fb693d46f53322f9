package cn.norterex.uiframe.utlis;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * The status bar: its colour, its icons, and a translucent bar that the page draws under.
 */
public class SystemBarUtil {

    private SystemBarUtil() {
    }

    /**
     * Paints the status bar. With keepTranslucent false a page that was drawn under a translucent
     * bar (setTranslucentStatus) starts below the bar again; with true it stays as it is.
     */
    public static void setColorStatus(Activity activity, int color, boolean keepTranslucent) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        if (!keepTranslucent) {
            // The status bar colour shows only while FLAG_TRANSLUCENT_STATUS is off, so with
            // keepTranslucent true the colour may not appear.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // setStatusBarColor takes effect only while the window draws the system bar backgrounds.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /**
     * Dark icons on a light bar when lightMode is true, light icons otherwise.
     */
    public static void setStatusBarLightMode(Activity activity, boolean lightMode) {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23. Below that the icons stay as they
        // are.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        // Starts from the current flags, so the other system UI flags are kept.
        int flags = decor.getSystemUiVisibility();
        if (lightMode) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    /**
     * Makes the status bar translucent, with the page drawn under it.
     */
    public static void setTranslucentStatus(Activity activity) {
        if (activity == null) {
            return;
        }
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    public static int getStatusBarHeight(Context context) {
        // The platform dimen is looked up by name. If it doesn't exist, the id is 0 and the height
        // is 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
