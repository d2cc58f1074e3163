/*
 * Loads a library by its short name through System.loadLibrary, which throws UnsatisfiedLinkError
 * when no matching library is found.
 */
package unnamed;

import android.content.Context;

/**
 * Loads a native library of the app by its name.
 */
public final class LibraryLoader {

    private LibraryLoader() {
    }

    public static void loadLibrary(Context context, String libName) {
        System.loadLibrary(libName);
    }
}
