package sdk.image;

/** Stand-in for the ad SDK's byte cache interface (implemented in cache.lru). */
public interface ByteCache {
    boolean put(String url, byte[] data);

    byte[] get(String url);
}
