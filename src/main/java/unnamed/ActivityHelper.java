/*
 * Static helpers built on the blankj Utils and ActivityUtils for the application and top activity,
 * on PackageManager for installed packages, and on AppOpsManager for usage access. Package queries
 * share getPackageInfo, which turns a missing package into null so that each caller returns a
 * plain default. The dialog helper sends the user to the app's system details page.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Process;
import android.provider.Settings;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;

/**
 * Access to the application context, the activity on top, installed packages and the usage access.
 */
public class ActivityHelper {

    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    public static Application getApplication() {
        return Utils.getApp();
    }

    /**
     * Returns the same Application object as getApplication, typed as a Context.
     */
    public static Context getContext() {
        return Utils.getApp();
    }

    public static Context getAppContext() {
        return Utils.getApp().getApplicationContext();
    }

    public static Activity getTopActivity() {
        return ActivityUtils.getTopActivity();
    }

    /**
     * The context is ignored; all four top-activity methods return the same ActivityUtils answer.
     */
    public static Activity getTopActivity(Context context) {
        return ActivityUtils.getTopActivity();
    }

    public static Activity getForegroundActivity() {
        return ActivityUtils.getTopActivity();
    }

    public static Activity getCurrentActivity() {
        return ActivityUtils.getTopActivity();
    }

    public static String getVersionName(Context context, String packageName) {
        PackageInfo info = getPackageInfo(context, packageName);
        // Returns "" when the package is missing; an installed package whose versionName is null
        // still yields null.
        return info == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context, String packageName) {
        PackageInfo info = getPackageInfo(context, packageName);
        // Returns 0 when the package is missing.
        return info == null ? 0 : info.versionCode;
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        // A missing package raises NameNotFoundException inside getPackageInfo and returns false
        // here; on Android 11 and later, visibility of other packages also depends on the app's
        // package queries.
        return getPackageInfo(context, packageName) != null;
    }

    public static boolean isWeChatInstalled(Context context) {
        return isAppInstalled(context, WECHAT_PACKAGE);
    }

    /**
     * Whether the app may read the usage statistics of other apps.
     */
    public static boolean hasUsageAccess(Activity activity) {
        AppOpsManager appOps = (AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE);
        // Checks against this app's own uid and package name; the no-throw form returns a mode
        // instead of raising a SecurityException.
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), activity.getPackageName());
        // Only MODE_ALLOWED counts, so MODE_DEFAULT, the state before the user has ever chosen,
        // reads as no access.
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    /**
     * Opens the system page where the user grants the usage access.
     */
    public static void openUsageAccessSettings(Activity activity) {
        // Started from the activity, so no new-task flag is needed.
        activity.startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
    }

    /**
     * Shows a dialog with the message that leads the user to the app's system settings page (to grant a permission
     * denied for good); {@code cancelable} says whether the dialog may be dismissed without a choice.
     */
    public static void showSettingsDialog(Activity activity, String message, boolean cancelable) {
        // A null or finishing activity shows nothing, since a dialog needs a live window.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // The package: URI opens this app's own details page, where its permissions
                    // can be changed.
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", activity.getPackageName(), null));
                    activity.startActivity(intent);
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * Flags of 0 fetch only the basic package info, which is enough for the version and for the
     * presence check.
     */
    private static PackageInfo getPackageInfo(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
