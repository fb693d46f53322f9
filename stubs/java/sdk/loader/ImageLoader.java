package sdk.loader;

import android.graphics.Bitmap;

/** Stand-in for the ad SDK's image loader: only its cache listener is used (cache.lru). */
public class ImageLoader {

    public interface CacheListener {
        void onPut(String url, boolean success);

        void onGet(String url, Bitmap bitmap);
    }
}
