/*
 * Builds bitmap caches wrapped in ListeningImageCache without a listener, so gets and puts pass
 * straight through to the wrapped cache or to a new byte-budgeted LRU cache.
 */
package cache.lru;

import sdk.image.ImageCache;

public class CacheFactory {

    public static ImageCache wrapBitmapCache(ImageCache bitmapCache) {
        return new ListeningImageCache(bitmapCache);
    }

    public static ImageCache createBitmapCache(int maxCacheSize) {
        return new ListeningImageCache(new BitmapLruCache(maxCacheSize, Integer.MAX_VALUE));
    }

}
