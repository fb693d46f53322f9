/*
 * Decorates an ImageCache so its traffic can be observed: each put and get goes to the delegate
 * first, and the delegate's result is then reported and returned unchanged.
 */
package cache.lru;

import android.graphics.Bitmap;

import sdk.image.ImageCache;
import sdk.loader.ImageLoader;

/**
 * Proxies all ImageCache methods to a separate ImageCache instance
 * and reports each call to an optional listener.
 */
public class ListeningImageCache implements ImageCache {

    public final ImageCache mDelegate;
    /**
     * May be null, as with the one-argument constructor; both methods then act as plain
     * delegation.
     */
    public final ImageLoader.CacheListener listener;

    public ListeningImageCache(ImageCache imageCache) {
        this(imageCache, null);
    }

    public ListeningImageCache(ImageCache imageCache, ImageLoader.CacheListener listener) {
        mDelegate = imageCache;
        this.listener = listener;
    }

    @Override
    public boolean put(String key, Bitmap data) {
        // onPut receives the delegate's result, so a refused null key or value is reported as
        // false.
        boolean result = mDelegate.put(key, data);
        if (listener != null) {
            listener.onPut(key, result);
        }
        return result;
    }

    @Override
    public Bitmap get(String key) {
        // onGet receives whatever the delegate returned, including null on a miss.
        Bitmap result = mDelegate.get(key);
        if (listener != null) {
            listener.onGet(key, result);
        }
        return result;
    }
}
