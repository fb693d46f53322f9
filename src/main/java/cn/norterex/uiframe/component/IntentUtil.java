package cn.norterex.uiframe.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

public class IntentUtil {

    private IntentUtil() {
    }

    /**
     * A content Uri for an app file that other apps (camera, installer) may use, from the app's
     * FileProvider "<package>.fileprovider".
     */
    public static Uri getUriForFile(Context context, File file) {
        // The authority must match a provider declared for this package, and the file must lie in
        // its configured paths, or FileProvider throws IllegalArgumentException.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    /**
     * Opens the url in the browser.
     */
    public static void openWeb(Activity activity, String url) {
        // Throws ActivityNotFoundException when no app handles the url; Uri.parse does not check
        // it.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
