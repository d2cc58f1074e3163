/*
 * Static helpers over AppUtils2, PackageManager and FileUriUtils. Each method stands alone, needs
 * only a Context and keeps no state. Failures in the package listing and the icon lookup are
 * swallowed into an empty or zero result instead of being thrown.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Process and package helpers that AppUtils2 lacks: the current process's name, the installed apps,
 * an app's icon resource, installing an apk.
 */
public class ProcessUtils {

    /** Name of the process this code runs in. */
    public static String getCurrentProcessName(Context context) {
        String name = AppUtils2.getProcessName();
        // Falls back to the Context-based lookup when AppUtils2.getProcessName gives null or an
        // empty string, since TextUtils.isEmpty covers both.
        return TextUtils.isEmpty(name) ? AppUtils2.getProcessNameByContext(context) : name;
    }

    /** Package names of the installed apps, comma separated. */
    public static String getInstalledAppList(Context context) {
        List<String> names = new ArrayList<>();
        try {
            // Flag 0 asks for no extra package details, and only packageName is read.
            for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
                names.add(info.packageName);
            }
        } catch (Exception e) {
            // After a failure the names gathered so far are still joined, so the result may be
            // partial or empty.
            e.printStackTrace();
        }
        // An empty list gives an empty string; packages a and b give "a,b".
        return TextUtils.join(",", names);
    }

    /** Icon resource id of the app, 0 when not found. */
    public static int getAppIconId(Context context, String packageName) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, 0);
            return info.icon;
        } catch (Exception e) {
            // Covers a package that is not installed, which throws NameNotFoundException; 0 is
            // never a valid resource id, so callers can test for it.
            return 0;
        }
    }

    /** Opens the system installer on the apk. */
    public static void installApk(Context context, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        FileUriUtils.setFileIntentData(context, intent, "application/vnd.android.package-archive", apk, false);
        // Needed because the context may be the application rather than an activity, and starting
        // an activity from outside an activity requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
