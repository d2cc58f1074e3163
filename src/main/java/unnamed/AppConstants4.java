/*
 * Computes storage paths once, when the class is first loaded, from Environment; later changes to
 * the storage are not picked up. The folder and file paths build on ROOT_DIR, so it must stay
 * declared first, since Java rejects a forward reference to it.
 */
package unnamed;

import android.os.Environment;

import java.io.File;

/**
 * Paths on the shared storage.
 */
public final class AppConstants4 {

    /** Root of the shared storage, where the file scans start. */
    public static final String ROOT_DIR = Environment.getExternalStorageDirectory().getPath();

    /** Folder where pictures saved from web pages go. */
    public static final String PHOTO_DIR =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath();

    /** Folder of the debug properties file. */
    public static final String PROPERTIES_DIR = ROOT_DIR + File.separator + "lorvaria";

    /** The debug properties file. */
    public static final String PROPERTIES_FILE = PROPERTIES_DIR + File.separator + "config.properties";

    private AppConstants4() {
    }
}
