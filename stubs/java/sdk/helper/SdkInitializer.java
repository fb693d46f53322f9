package sdk.helper;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the ad SDK's preparation of a network SDK before it starts. The WindAds stand-in
 * needs none, so prepare does nothing.
 */
public class SdkInitializer {

    public static void prepare(Activity activity, String name, Context context, boolean flag) {
    }
}
