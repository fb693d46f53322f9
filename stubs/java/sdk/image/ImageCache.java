package sdk.image;

import android.graphics.Bitmap;

/** Stand-in for the ad SDK's image cache interface (implemented in cache.lru). */
public interface ImageCache {
    boolean put(String url, Bitmap bitmap);

    Bitmap get(String url);
}
