package cn.norterex.uiframe.dkplayer.util;

import android.view.View;
import android.view.ViewGroup;

public class Utils {

    /**
     * Takes the view out of its parent, so it can be added to another one.
     */
    public static void removeViewFormParent(View v) {
        // Does nothing for a null view or for one whose parent is not a ViewGroup.
        if (v != null && v.getParent() instanceof ViewGroup) {
            ((ViewGroup) v.getParent()).removeView(v);
        }
    }
}
