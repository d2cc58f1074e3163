package unnamed;

/**
 * The storage an app uses: its cache, code and data sizes in bytes, and its package name.
 */
public class CacheSizeInfo {

    public long cacheSize;
    public long codeSize;
    public long dataSize;
    public String packageName;
}
