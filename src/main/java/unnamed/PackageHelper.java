/*
 * Wraps a context so callers can fetch the installed packages through its package manager; from()
 * builds a new wrapper on each call and holds the given context as is.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.List;

/**
 * The package manager of a context: the apps installed on the phone.
 */
public class PackageHelper {
    private final Context context;

    private PackageHelper(Context context) {
        this.context = context;
    }

    public static PackageHelper from(Context context) {
        return new PackageHelper(context);
    }

    public List<PackageInfo> getInstalledPackages() {
        // Flags 0 asks for basic package info only.
        return context.getPackageManager().getInstalledPackages(0);
    }
}
