/*
 * Wraps PackageManager and ActivityManager queries about this app and other installed packages:
 * names, icons, versions, launch intents, the current process and task, and hiding the app's task
 * from the recents list. Most methods catch exceptions and return a fallback value (null, 0, "" or
 * false) instead of throwing. getProcessName tries up to three sources in turn, and isMainProcess
 * compares its answer with the app's declared process name. openFileWithType starts its intent
 * through startActivitySafely, and excludeFromRecentsExcept uses matchesAnyClass to decide which
 * root activities keep the task visible. Action, category, service, path, charset and log strings
 * all come from StringLookup.decodeText.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.List;

public class AppUtils2 {
    /**
     * Returns the class name of the first activity in this app's own package that answers an
     * intent built from a StringLookup action and category. It returns null if the package lookup
     * fails or nothing matches.
     */
    public static String getMainActivityName(Context context) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return null;
        }
        // The intent is limited to this package with setPackage, so queryIntentActivities reports
        // only this app's activities.
        Intent resolveIntent = new Intent(StringLookup.decodeText(""),
                (Uri) null);
        resolveIntent.addCategory(StringLookup.decodeText(""));
        resolveIntent.setPackage(packageInfo.packageName);

        // 通过getPackageManager()的queryIntentActivities方法遍历
        List<ResolveInfo> resolveinfoList = context.getPackageManager()
                                                   .queryIntentActivities(resolveIntent, 0);

        // Only the first resolved entry is used, so with several matches the order returned by
        // queryIntentActivities decides the result.
        ResolveInfo resolveinfo = resolveinfoList.isEmpty() ? null : resolveinfoList.iterator().next();
        if (resolveinfo != null) {
            // packagename = 参数packname
            String packageName = resolveinfo.activityInfo.packageName;
            return resolveinfo.activityInfo.name;
        }
        return null;
    }

    /**
     * Matches by substring, so the contains test also covers equals. For classes [com.x.Main], the
     * name com.x.MainActivity2 also returns true. An empty list returns false.
     */
    private static boolean matchesAnyClass(String activityName, List<Class<?>> classes) {
        for (Class<?> skipClass : classes) {
            if (activityName.equals(skipClass.getName()) || activityName.contains(
                    skipClass.getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns null for a null context, an empty package name, or any failure of the lookup, such
     * as a package that is not installed.
     */
    public static Drawable getAppIcon(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return null;
        }
        PackageManager packageManager = context.getPackageManager();
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
            return applicationInfo.loadIcon(packageManager);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Has no argument checks, so a null context or an unknown package ends in the catch and yields
     * null.
     */
    public static String getAppName(Context context, String packageName) {
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
            return applicationInfo.loadLabel(packageManager).toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Yields 0 when the package can't be read, so 0 also serves as the not-found value.
     */
    public static int getAppVersionCode(Context context, String packageName) {
        int versionCode = 0;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            versionCode = packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Returns null only if an exception escapes. From API 28 the platform call answers directly.
     * Below it, the file read is tried first, and reflection runs only when that read gives an
     * empty result.
     */
    public static String getProcessName() {
        try {
            if (Build.VERSION.SDK_INT >= 28) {
                return Application.getProcessName();
            }
            String procName = readProcessNameFromFile();
            if (TextUtils.isEmpty(procName)) {
                procName = getCurrentProcessNameReflect();
            }
            return procName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns "" when the package can't be read; otherwise it returns the versionName as the
     * PackageInfo reports it.
     */
    public static String getAppVersionName(Context context, String packageName) {
        String versionName = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            versionName = packageInfo.versionName;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 获取当前进程名（Java反射实现）
     */
    private static String getCurrentProcessNameReflect() {
        // Loads a class named by StringLookup without running its static initializer, then calls a
        // no-argument declared method on it as static (invoke with a null receiver). The result is
        // kept only if it is a String, and any Throwable gives null.
        String processName = null;
        try {
            Class<?> activityThread = Class.forName(StringLookup.decodeText(""),
                    false,
                    Application.class.getClassLoader());
            Method declaredMethod = activityThread.getDeclaredMethod(StringLookup.decodeText(""));
            declaredMethod.setAccessible(true);
            Object invoke = declaredMethod.invoke(null);
            if (invoke instanceof String) {
                processName = (String) invoke;
            }
        } catch (Throwable e) {
        }
        return processName;
    }

    /**
     * Reads the name one byte at a time into a 256-byte buffer and stops at end of stream (-1) or
     * at a zero byte. A NUL-terminated name such as "app:remote\0" yields 10 bytes. Returns null
     * when no byte was read or anything fails, and the stream is closed in finally.
     */
    private static String readProcessNameFromFile() {
        FileInputStream inputStream = null;
        try {
            final int procNameLen = 256;
            final byte[] name = new byte[procNameLen];

            final String filePath = StringLookup.decodeText("");
            inputStream = new FileInputStream(filePath);

            int nameLen = 0;
            int readByte;

            // read() runs before the length test, so once 256 bytes are stored one more byte is
            // consumed and dropped; longer names are cut at 256 bytes.
            while ((readByte = inputStream.read()) > 0 && nameLen < procNameLen) {
                name[nameLen] = (byte) readByte;
                ++nameLen;
            }
            if (nameLen > 0) {

                // Bytes are decoded with a charset name from StringLookup. An unknown name throws,
                // ends in the catch, and gives null.
                final String processName = new String(name, 0, nameLen, StringLookup.decodeText(""));

                return processName;
            }
        } catch (Throwable e) {
            // do nothing
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Returns the process name declared for the application, not the name of the running process.
     * A null context or an exception gives "".
     */
    public static String getProcessNameByContext(Context context) {
        if (context == null) {
            return "";
        }
        try {
            ApplicationInfo info = context.getApplicationContext().getApplicationInfo();
            return info.processName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取栈顶Activity的类名
     *
     * @param context 环境上下文
     * @return 栈顶activity
     */
    public static String getTopActivityClassName(final Context context) {
        // The service is looked up by a name from StringLookup and cast to ActivityManager. A null
        // context or a null service throws here, and nothing catches it.
        ActivityManager activityManager = (ActivityManager) (context.getSystemService(StringLookup.decodeText("")));
        // Asks for at most 10 running tasks.
        List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(
                10);
        String packageName = context.getPackageName();
        if (runningTasks != null && !runningTasks.isEmpty()) {
            int i = 0;
            int size = runningTasks.size();
            // Picks the first task whose top or base activity belongs to this package. If none
            // does, i stays 0 and the first task is used; for example, tasks [other app, this app]
            // give index 1.
            for (int index = 0; index < size; index++) {
                ActivityManager.RunningTaskInfo taskInfoTmp = runningTasks.get(index);
                if (taskInfoTmp.topActivity.getPackageName().equals(packageName) || taskInfoTmp.baseActivity.getPackageName().equals(
                        packageName)) {
                    i = index;
                    break;
                }
            }
            ActivityManager.RunningTaskInfo taskInfo = runningTasks.get(i);
            return taskInfo.topActivity.getClassName();
        }
        return null;
    }

    /**
     * Builds an intent with an action and MIME type from StringLookup and a data URI made by
     * prefixing filePath with a StringLookup string. Whether the start succeeded is not reported
     * to the caller.
     */
    public static void openFileWithType(String filePath, Context context) {
        Intent intent = new Intent();
        intent.setAction(StringLookup.decodeText(""));
        Uri data = Uri.parse(StringLookup.decodeText("") + filePath);
        intent.setDataAndType(data, StringLookup.decodeText(""));
        // FLAG_ACTIVITY_NEW_TASK lets the start work from a non-activity context such as the
        // application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivitySafely(context, intent);
    }

    /**
     * Treats an unknown name on either side as the main process, so only a readable mismatch
     * returns false. A declared name "com.app" with a current name "com.app:push" gives false.
     */
    public static boolean isMainProcess(Context context) {
        if (context == null) {
            return false;
        }

        String targetPackageName = getProcessNameByContext(context);
        if (TextUtils.isEmpty(targetPackageName)) {
            return true;
        }

        String currentProcessName = getProcessName();
        if (TextUtils.isEmpty(currentProcessName)) {
            return true;
        } else if (targetPackageName.equals(currentProcessName)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns true exactly when getPackageInfo returns without throwing; a null context or an
     * empty name gives false.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager()
                                 .getPackageInfo(packageName, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return false;
        }
        return true;
    }

    /**
     * Any exception from getting the launch intent or starting it returns false. A package with no
     * launcher activity gives a null launch intent.
     */
    public static boolean launchApp(final Context context, final String packageName) {
        try {
            // 启动应用程序
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            context.startActivity(intent);

            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Does nothing below Lollipop, where getAppTasks is unavailable, or when the app has no tasks.
     * Otherwise it marks the first AppTask as excluded from recents.
     */
    public static void excludeFromRecents(Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(StringLookup.decodeText(""));
            if (am == null) {
                return;
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP ||
                am.getAppTasks() == null || am.getAppTasks().size() <= 0) {
                return;
            }
            am.getAppTasks().get(0).setExcludeFromRecents(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any exception, for example ActivityNotFoundException when nothing handles the intent, is
     * logged and reported as false.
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

    /**
     * 将App从最近任务显示成员中排除
     *
     * @param excludeActivity 若当前任务的根Activity在此列表中则不排除，null表示总是排除
     */
    public static void excludeFromRecentsExcept(Context context, List<Class<?>> excludeActivity) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(StringLookup.decodeText(""));
            if (am == null) {
                return;
            }
            // The first AppTask and its task info must both exist; getAppTasks is called again for
            // each check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && am.getAppTasks() != null && am.getAppTasks()
                                                                                                        .size() != 0 && am.getAppTasks()
                                                                                                                          .get(0)
                                                                                                                          .getTaskInfo() != null) {
                // The root-activity check reads TaskInfo.baseActivity only on API 23 and above.
                // Between Lollipop and that level the task is always excluded, whatever
                // excludeActivity holds.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    ComponentName baseActivity = am.getAppTasks()
                                                   .get(0)
                                                   .getTaskInfo().baseActivity;
                    DebugLog.errorWithTag(StringLookup.decodeText(""),
                            StringLookup.decodeText("") + baseActivity.getClassName());
                    // Uses substring matching, so a root activity whose name contains a listed
                    // class name also keeps the task in recents.
                    if (excludeActivity != null && matchesAnyClass(baseActivity.getClassName(),
                            excludeActivity)) {
                        DebugLog.debugWithTag(StringLookup.decodeText(""),
                                StringLookup.decodeText(""));
                        return;
                    }
                }
                DebugLog.errorWithTag(StringLookup.decodeText(""),
                        StringLookup.decodeText(""));
                am.getAppTasks().get(0).setExcludeFromRecents(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
