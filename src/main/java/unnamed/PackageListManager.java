/*
 * Lists installed apps as PackageDetails from one process-wide instance built on the application
 * context. listPackages reads every package from the package manager and drops entries through the
 * system, self and disabled filters. For each kept package it copies the install time and update
 * time, and the label when asked.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the apps installed on the device as {@link PackageDetails}.
 */
public class PackageListManager {

    /**
     * volatile, together with the double check in getInstance, makes the first built instance
     * visible to every thread; later calls ignore their context argument.
     */
    private static volatile PackageListManager instance;

    private final Context context;

    private PackageListManager(Context context) {
        // The application context is kept so the long-lived instance does not hold a shorter-lived
        // context; the given context is used only when it has no application context.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static PackageListManager getInstance(Context context) {
        if (instance == null) {
            synchronized (PackageListManager.class) {
                if (instance == null) {
                    instance = new PackageListManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * The installed apps.
     *
     * @param includeSystem   whether system apps are listed
     * @param includeSelf     whether this app is listed
     * @param includeDisabled whether disabled apps are listed
     * @param loadLabel       whether each app's label is read
     */
    public ArrayList<PackageDetails> listPackages(boolean includeSystem, boolean includeSelf, boolean includeDisabled,
                                                  boolean loadLabel) {
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> installed = pm.getInstalledPackages(0);
        ArrayList<PackageDetails> result = new ArrayList<>();
        for (PackageInfo info : installed) {
            ApplicationInfo app = info.applicationInfo;
            // Packages without application info are skipped, whatever the flags are.
            if (app == null) {
                continue;
            }
            // FLAG_SYSTEM is also set on system apps that have received updates, so those are
            // dropped here as well.
            if (!includeSystem && (app.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                continue;
            }
            if (!includeSelf && context.getPackageName().equals(info.packageName)) {
                continue;
            }
            if (!includeDisabled && !app.enabled) {
                continue;
            }
            PackageDetails details = new PackageDetails();
            details.setPackageInfo(info);
            details.setInstallTime(info.firstInstallTime);
            details.setUpdateTime(info.lastUpdateTime);
            if (loadLabel) {
                // Loading a label reads the app's resources, so passing false makes the scan much
                // cheaper; setLabel is then never called.
                details.setLabel(String.valueOf(app.loadLabel(pm)));
            }
            result.add(details);
        }
        return result;
    }
}
