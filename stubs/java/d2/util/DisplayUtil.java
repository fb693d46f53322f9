package d2.util;

import android.content.Context;

/** Stand-in for the ad SDK's display helper: dp to pixels. */
public class DisplayUtil {

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
