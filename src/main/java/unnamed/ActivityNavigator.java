/*
 * Starts screens of this app, other installed apps, a browser, a mail client or a store page, and
 * sends path-based routes with parameters through ARouterHelper. Most helpers build an Intent, set
 * a launch flag and hand it to startActivitySafely. That method turns any exception from
 * startActivity into a printed stack trace and a false result instead of a crash. The browser and
 * mail helpers first ask the PackageManager whether any activity can take the Intent, and show a
 * Toast instead when none can. None of the navigation methods read the class's static fields other
 * than EXTRA_TARGET.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.Toast;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.module.home.appmanager.AppManageActivity;
import com.lorvaria.cleaner.module.home.duplicate.activity.DuplicatePhotoActivity;
import com.lorvaria.cleaner.module.home.newfunction.funcion.newantivirus.NewAntivirusActivity;
import com.lorvaria.cleaner.module.home.newfunction.funcion.newcpucooler.NewCpuCoolerActivity;
import com.lorvaria.cleaner.module.home.newfunction.funcion.newjunkclean.NewJunkCleanActivity;
import com.lorvaria.cleaner.module.home.weixin.CleanDetailActivity;
import com.lorvaria.cleaner.module.home.weixin.WechatCleanActivity;
import com.xmiles.sceneadsdk.support.functions.FunctionEntrance;

import org.jetbrains.annotations.NotNull;

import java.util.Iterator;
import java.util.List;

public class ActivityNavigator {

    /**
     * Extra key under which the helpers that take a target string store it, so the receiving
     * screen must read it back with this same decoded key.
     */
    public static final String EXTRA_TARGET = StringLookup.decodeText("");

    public static void onProgress(boolean finished, long current, long total) {

    }

    /**
     * Joins the device id from ReportUtils2, picked by whether AppContext2 reports a debug build,
     * with a fixed suffix. openFeedbackPage passes the result as its first route parameter. The
     * context argument is never read.
     */
    public static String getCachePath(Context context) {
        return ReportUtils2.getDeviceId(AppContext2.isDebugBuild()) + StringLookup.decodeText("");
    }

    /**
     * Starts the first launcher activity found in another installed package. It returns quietly on
     * a null context. An unknown package only prints the NameNotFoundException and leaves
     * packageInfo null, so nothing starts. Unlike most helpers, this one calls startActivity
     * directly, so exceptions from that call are not caught here.
     */
    public static void launchAppByPackage(Context context, String appPackage) {
        if(null == context) {
            return;
        }

        PackageInfo packageInfo = null;

        try {
            packageInfo = context.getPackageManager().getPackageInfo(appPackage, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if(packageInfo != null) {
            // This query Intent is limited to the package and is used only to discover which of
            // its activities answers the action and category.
            Intent launcherIntent = new Intent(StringLookup.decodeText(""), null);
            launcherIntent.addCategory(StringLookup.decodeText(""));
            launcherIntent.setPackage(packageInfo.packageName);
            List activities = context.getPackageManager().queryIntentActivities(launcherIntent, 0);
            Iterator iterator = activities.iterator();
            // a package may have no launchable activity
            if(iterator.hasNext()) {
                // Only the first match is used, so when several activities qualify, the order
                // returned by queryIntentActivities decides which one starts.
                ResolveInfo resolveInfo = (ResolveInfo)iterator.next();
                if(null != resolveInfo) {
                    String packageName = resolveInfo.activityInfo.packageName;
                    String className = resolveInfo.activityInfo.name;
                    // A fresh Intent with an explicit component targets exactly the resolved
                    // activity rather than being resolved again at start time.
                    Intent intent = new Intent(StringLookup.decodeText(""));
                    intent.addCategory(StringLookup.decodeText(""));
                    ComponentName componentName = new ComponentName(packageName, className);
                    intent.setComponent(componentName);
                    // setFlags replaces any earlier flags with this single value, while some
                    // helpers use addFlags; on a new Intent the two give the same result.
                    intent.setFlags(268435456);
                    context.startActivity(intent);
                }
            }
        }

    }

    /**
     * Opens AppManageActivity and returns startActivitySafely's result, so false means
     * startActivity threw.
     */
    public static boolean openAppManager(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, AppManageActivity.class);
        intent.setFlags(268435456);
        return startActivitySafely(context, intent);
    }

    /**
     * Returns false for a null url, when no activity matches (after showing the no-browser Toast),
     * or when the start fails. It returns true only when startActivity returned normally. Any
     * string goes to Uri.parse, so malformed text is not rejected here and may simply match
     * nothing.
     */
    public static boolean openUrl(Context context, String url) {
        boolean started = false;

        if(url == null) {
            return started;
        }

        Uri uri = Uri.parse(url);
        if(uri != null) {
            Intent intent = new Intent(StringLookup.decodeText(""), uri);
            intent.setFlags(268435456);
            // MATCH_DEFAULT_ONLY limits the check to activities that accept the default category,
            // the same set an implicit startActivity considers.
            List activities = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if(activities.size() == 0) {
                Toast.makeText(context, context.getString(R.string.feedback_no_brower_app_tips), Toast.LENGTH_SHORT).show();
                return false;
            }

            // startActivitySafely already catches exceptions, so this catch only sees ones thrown
            // outside it; the method then falls through to return false.
            try {
                return startActivitySafely(context, intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return started;
    }

    /**
     * Opens NewCpuCoolerActivity and reports success. openCpuCoolerDirect starts the same screen
     * but drops the result.
     */
    public static boolean openCpuCooler(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, NewCpuCoolerActivity.class);
        intent.setFlags(268435456);
        return startActivitySafely(context, intent);
    }

    public static void onPageLoaded(@NotNull Context context, @NotNull String page) {

    }

    /**
     * Navigates to a fixed path, attaching both longs, the flag, the int and the text as named
     * parameters. The receiving page must read them under the same decoded key names.
     */
    public static void routeWithParams(boolean flag, long firstValue, long secondValue, int intValue, String text) {
        ARouterHelper.getInstance().build(StringLookup.decodeText("")).withLong(StringLookup.decodeText(""), firstValue).withLong(StringLookup.decodeText(""), secondValue).withBoolean(StringLookup.decodeText(""), flag).withInt(StringLookup.decodeText(""), intValue).withString(StringLookup.decodeText(""), text).navigation();
    }

    public static void onSave(Context context) {

    }

    /**
     * The boolean from startActivitySafely is dropped, so callers cannot tell whether
     * DuplicatePhotoActivity opened.
     */
    public static void openDuplicatePhoto(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, DuplicatePhotoActivity.class);
        intent.setFlags(268435456);
        startActivitySafely(context, intent);
    }

    /**
     * Starts whatever activity answers a fixed action, with no component, data or extras. If none
     * does, startActivitySafely absorbs the failure.
     */
    public static void startActivityAction(Context context) {
        Intent intent = new Intent(StringLookup.decodeText(""));
        intent.addFlags(268435456);
        startActivitySafely(context, intent);
    }

    public static void onRestore(Context context) {

    }

    /**
     * Routes to a fixed path with three fixed boolean parameters (true, false, true) and the two
     * given strings. openFeedbackPage calls it.
     */
    public static void routeToPage(String firstText, String secondText) {
        ARouterHelper.getInstance().build(StringLookup.decodeText("")).withBoolean(StringLookup.decodeText(""), true).withBoolean(StringLookup.decodeText(""), false).withBoolean(StringLookup.decodeText(""), true).withString(StringLookup.decodeText(""), firstText).withString(StringLookup.decodeText(""), secondText).navigation();
    }

    /**
     * The context is not used, because ARouterHelper navigation here is started without it. The id
     * is the only parameter.
     */
    public static void routeWithId(Context context, int id) {
        ARouterHelper.getInstance().build(StringLookup.decodeText("")).withInt(StringLookup.decodeText(""), id).navigation();
    }

    public static void onCreate(Context context) {

    }

    /**
     * Opens NewJunkCleanActivity with the target under EXTRA_TARGET plus a second boolean extra
     * set to true, and returns whether the start succeeded.
     */
    public static boolean openJunkCleanWithPath(Context context, String target) {
        Intent intent = new Intent();
        intent.setClass(context, NewJunkCleanActivity.class);
        intent.setFlags(268435456);
        intent.putExtra(EXTRA_TARGET, target);
        intent.putExtra(StringLookup.decodeText(""), true);
        return startActivitySafely(context, intent);
    }

    public static void onRefresh(Context context) {

    }

    /**
     * Builds the same Intent as openJunkCleanWithPath: same class, flag and extras.
     */
    public static boolean openJunkClean(Context context, String target) {
        Intent intent = new Intent();
        intent.setClass(context, NewJunkCleanActivity.class);
        intent.setFlags(268435456);
        intent.putExtra(EXTRA_TARGET, target);
        intent.putExtra(StringLookup.decodeText(""), true);
        return startActivitySafely(context, intent);
    }

    public static boolean isAvailable(Context context) {
        return false;
    }

    /**
     * Appends this app's own package name to a fixed prefix, parses the result and starts it with
     * a fixed action. Failure is absorbed by startActivitySafely.
     */
    public static void openMarketForApp(Context context) {
        Uri uri = Uri.parse(StringLookup.decodeText("") + context.getPackageName());
        Intent intent = new Intent(StringLookup.decodeText(""), uri);
        startActivitySafely(context, intent);
    }

    public static boolean isSupported(Context context) {
        return false;
    }

    /**
     * Puts the target under EXTRA_TARGET and reports whether startActivitySafely succeeded.
     */
    public static boolean openWithExtra(Context context, String target) {
        Intent intent = new Intent();
        intent.setFlags(268435456);
        intent.putExtra(EXTRA_TARGET, target);
        return startActivitySafely(context, intent);
    }

    public static void openCpuCoolerDirect(Context context) {
        Intent intent = new Intent(context, NewCpuCoolerActivity.class);
        intent.addFlags(268435456);
        startActivitySafely(context, intent);
    }

    /**
     * Builds an Intent with fixed data, the feedback_mail_title resource as one extra and the
     * caller's content as another. If no activity can take it, a Toast from
     * feedback_no_mail_app_tips is shown; otherwise it is started. sendFeedbackMailWithContent
     * does the same with the body from feedback_mail_content.
     */
    public static void sendFeedbackMail(Context context, String content) {
        Intent intent = new Intent(StringLookup.decodeText(""));
        intent.setData(Uri.parse(StringLookup.decodeText("")));
        intent.putExtra(StringLookup.decodeText(""), context.getResources().getString(R.string.feedback_mail_title));
        intent.setFlags(268435456);
        intent.putExtra(StringLookup.decodeText(""), content);
        List activities = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if(activities.size() == 0) {
            Toast.makeText(context, context.getString(R.string.feedback_no_mail_app_tips), Toast.LENGTH_SHORT).show();
        } else {
            startActivitySafely(context, intent);
        }

    }

    public static boolean debugEnabled = false;

    public static int counter = 0;

    /**
     * Delegates entirely to FunctionEntrance; no Intent is built here.
     */
    public static void openUserAgreement(Context context) {
        FunctionEntrance.launchAgreementPage(context);
    }

    public static void openPrivacyPolicy(Context context) {
        FunctionEntrance.launchPolicyPage(context);
    }

    public static void onStart(Context context) {

    }

    /**
     * Does nothing when either argument is null. Otherwise it prefixes link with a fixed string,
     * parses it and starts it with a fixed action. Unlike openUrl there is no resolver check or
     * Toast, so a missing handler shows up only as a caught exception.
     */
    public static void openWebLink(Context context, String link) {
        if(null != context && link != null) {
            Uri uri = Uri.parse(StringLookup.decodeText("") + link);
            Intent intent = new Intent(StringLookup.decodeText(""), uri);
            intent.setFlags(268435456);
            startActivitySafely(context, intent);
        }
    }

    public static void onFinish(Context context) {

    }

    /**
     * Sends the device-based string from getCachePath as the first route parameter and a fixed
     * string as the second.
     */
    public static void openFeedbackPage(Context context) {
        routeToPage(getCachePath(context), StringLookup.decodeText(""));
    }

    public static void openAntivirus(Context context) {
        Intent intent = new Intent(context, NewAntivirusActivity.class);
        intent.addFlags(268435456);
        startActivitySafely(context, intent);
    }

    public static void onDestroy(Context context) {

    }

    /**
     * The int value is widened to long before it is attached, so the receiver must read it as a
     * long.
     */
    public static void routeWithLong(int value) {
        ARouterHelper.getInstance().build(StringLookup.decodeText("")).withLong(StringLookup.decodeText(""), value).navigation();
    }

    /**
     * Passes cleanType as an int extra. No launch flag is set on this Intent, unlike most
     * neighbouring helpers.
     */
    public static void openCleanDetail(Context context, int cleanType) {
        Intent intent = new Intent(context, CleanDetailActivity.class);
        intent.putExtra(StringLookup.decodeText(""), cleanType);
        startActivitySafely(context, intent);
    }

    public static void openWechatClean(Context context) {
        Intent intent = new Intent(context, WechatCleanActivity.class);
        intent.addFlags(268435456);
        startActivitySafely(context, intent);
    }

    public static void onMessage(@NotNull Context context, @NotNull String message) {

    }

    public static void sendFeedbackMailWithContent(Context context) {
        Intent intent = new Intent(StringLookup.decodeText(""));
        intent.setData(Uri.parse(StringLookup.decodeText("")));
        intent.putExtra(StringLookup.decodeText(""), context.getResources().getString(R.string.feedback_mail_title));
        intent.setFlags(268435456);
        String content = context.getResources().getString(R.string.feedback_mail_content);
        intent.putExtra(StringLookup.decodeText(""), content);
        List activities = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if(activities.size() == 0) {
            Toast.makeText(context, context.getString(R.string.feedback_no_mail_app_tips), Toast.LENGTH_SHORT).show();
        } else {
            startActivitySafely(context, intent);
        }
    }

    public static void onResumed(Context context) {

    }

    /**
     * Central start point for most helpers. It catches every Exception from startActivity, for
     * example ActivityNotFoundException when nothing matches, prints it and returns false. It
     * returns true once startActivity returns normally.
     */
    public static boolean startActivitySafely(Context context, Intent intent) {
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void onReset() {

    }

    public static void onPaused(Context context) {

    }

    public static void onStopped(Context context) {

    }

    public static void onIntentHandled(Intent intent) {

    }
}
