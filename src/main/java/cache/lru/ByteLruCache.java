/*
 * Keeps raw byte arrays in an Android LruCache keyed by URL, counting each entry by its array
 * length, so capacity is in bytes.
 */
package cache.lru;

import android.util.LruCache;

import sdk.image.ByteCache;

public class ByteLruCache implements ByteCache {

    public int maxSize;
    public LruCache<String, byte[]> byteCache;

    public ByteLruCache(int cacheSize, int maxLimitSize) {
        maxSize = maxLimitSize;
        byteCache = new LruCache<String, byte[]>(cacheSize) {
            @Override
            protected int sizeOf(String key, byte[] value) {
                // With cacheSize 1000, putting a 1200-byte array evicts it at once, yet put still
                // returns true.
                return value.length;
            }
        };
    }

    @Override
    public boolean put(String url, byte[] data) {
        // Nulls are refused because LruCache rejects them.
        if (url == null || data == null) {
            return false;
        }
        byteCache.put(url, data);
        return true;
    }

    @Override
    public byte[] get(String url) {
        return byteCache.get(url);
    }

}
