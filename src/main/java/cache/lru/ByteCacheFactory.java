/*
 * Builds byte caches measured in bytes, with Integer.MAX_VALUE as the limit size.
 */
package cache.lru;

import sdk.image.ByteCache;

public class ByteCacheFactory {

    public static ByteCache createByteCache(int maxCacheSize) {
        return new ByteLruCache(maxCacheSize, Integer.MAX_VALUE);
    }

}
