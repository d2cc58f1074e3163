/*
 * Caches the external storage root in a static field, looked up lazily by any of its methods, and
 * creates that directory on request.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Where the device-id cache keeps its shared file: the root of the external storage, read and written only with
 * the storage permissions.
 */
public final class CryptoUtils {

    /**
     * Volatile so a root found on one thread is seen by others; two threads may both look it up
     * and get the same directory.
     */
    private static volatile File storageDir;

    private CryptoUtils() {
    }

    /** Prepares the helper: finds the external storage root. */
    public static void init() {
        initStorage();
    }

    /** Finds the external storage root once. */
    public static void initStorage() {
        if (storageDir == null) {
            storageDir = Environment.getExternalStorageDirectory();
        }
    }

    /** The external storage root; created first when {@code create} is true. */
    public static File getStorageDir(Context context, boolean create) {
        initStorage();
        // With create false, the directory is returned as is and may not exist yet.
        if (create && !storageDir.exists()) {
            storageDir.mkdirs();
        }
        return storageDir;
    }
}
