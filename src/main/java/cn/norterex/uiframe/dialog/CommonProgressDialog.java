package cn.norterex.uiframe.dialog;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * The download progress of an app update.
 */
public class CommonProgressDialog extends ProgressDialog {

    /**
     * Takes an Activity, since a dialog needs an activity window to show.
     */
    public CommonProgressDialog(Activity activity) {
        super(activity);
    }
}
