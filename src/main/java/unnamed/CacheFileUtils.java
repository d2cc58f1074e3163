/*
 * Static helpers that look up a path in a DiskCache and treat either a missing entry or a file
 * that is no longer on disk as absent.
 */
package unnamed;

import java.io.File;

/**
 * 持久化缓存文件的相关操作。
 */
public final class CacheFileUtils {
    private CacheFileUtils() {
    }

    public static File getCachedFile(final String path, DiskCache cache) {
        File file = cache.get(path);
        return file != null && file.exists() ? file : null;
    }

    public static boolean deleteCachedFile(String path, DiskCache cache) {
        File file = cache.get(path);
        // Gives false without deleting anything when the entry is missing or the file is gone, and
        // true only when the delete call succeeds.
        return file != null && file.exists() && file.delete();
    }
}
