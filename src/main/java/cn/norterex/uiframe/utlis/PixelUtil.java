/*
 * Converts dp to pixels and reports the screen size, all read from the application's display
 * metrics at call time.
 */
package cn.norterex.uiframe.utlis;

import android.util.DisplayMetrics;

import cn.norterex.uiframe.MyApp;

/**
 * Sizes on the app's screen.
 */
public class PixelUtil {

    private PixelUtil() {
    }

    private static DisplayMetrics metrics() {
        return MyApp.getInstance().getResources().getDisplayMetrics();
    }

    public static int dp2px(float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10dp at density 2.75 gives 27.5
        // + 0.5 = 28 px.
        return (int) (dp * metrics().density + 0.5f);
    }

    public static int width() {
        return metrics().widthPixels;
    }

    public static int height() {
        return metrics().heightPixels;
    }
}
