/*
 * Tints a view's background from a colour resource through the compat helpers.
 */
package cn.norterex.uiframe.utlis;

import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

public class ViewTinUtils {

    private ViewTinUtils() {
    }

    /**
     * Tints the view's background with the colour resource.
     */
    public static void setBackgroundTin(TextView view, int colorRes) {
        // The colour is resolved against the view's own context, so it follows that context's
        // theme.
        ViewCompat.setBackgroundTintList(view, ContextCompat.getColorStateList(view.getContext(), colorRes));
    }
}
