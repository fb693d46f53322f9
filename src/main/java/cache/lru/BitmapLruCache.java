/*
 * Keeps decoded bitmaps in an Android LruCache keyed by URL. Each entry is weighed by its byte
 * size, so the capacity passed in is a byte budget. getBitmapSize uses the most exact size query
 * the running Android version provides.
 */
package cache.lru;

import android.graphics.Bitmap;
import android.os.Build;
import android.util.LruCache;

import sdk.image.ImageCache;

public class BitmapLruCache implements ImageCache {

    public int maxSize;
    public LruCache<String, Bitmap> bitmapCache;

    public BitmapLruCache(int cacheSize, int maxLimitSize) {
        maxSize = maxLimitSize;
        // sizeOf returns bytes, so cacheSize caps total bitmap bytes; a 100x100 ARGB_8888 bitmap
        // weighs 100*100*4 = 40,000.
        bitmapCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return getBitmapSize(value);
            }
        };
    }

    @Override
    public boolean put(String url, Bitmap bitmap) {
        // Null key or value is refused here because LruCache.put throws on null; false tells the
        // caller nothing was stored.
        if (url == null || bitmap == null) {
            return false;
        }
        bitmapCache.put(url, bitmap);
        return true;
    }

    @Override
    public Bitmap get(String url) {
        return bitmapCache.get(url);
    }

    public static int getBitmapSize(Bitmap bitmap) {
        if (bitmap == null) {
            return 0;
        }
        // KitKat and later count the whole allocation, which can exceed the pixel data of a reused
        // bitmap; older versions fall back to getByteCount, then to rowBytes times height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return bitmap.getAllocationByteCount();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            return bitmap.getByteCount();
        }
        return bitmap.getRowBytes() * bitmap.getHeight();
    }

}
