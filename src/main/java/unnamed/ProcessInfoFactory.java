/*
 * Builds `ProcessInfo` records and can wrap one into a `BoostAppInfo`. The three `from*` methods
 * take a pid and package name from an `AndroidAppProcess`, from `PackageDetails` (pid -1) or from
 * a `RunningServiceInfo`. All of them go through `buildProcessInfo`, which fills memory size and
 * package metadata. Null inputs give null at each step.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.Context;
import android.os.Debug;

import com.lorvaria.cleaner.module.home.boost.data.BoostAppInfo;
import com.jaredrummler.android.processes.models.AndroidAppProcess;

import java.util.ArrayList;

public class ProcessInfoFactory {
    /**
     * Copies name, system flag, memory and package info, and the process list holds just this one
     * entry.
     */
    public static BoostAppInfo toBoostAppInfo(ProcessInfo processInfo) {
        if (processInfo == null) {
            return null;
        }
        BoostAppInfo boostAppInfo = new BoostAppInfo();
        boostAppInfo.setAppName(processInfo.getAppName());
        boostAppInfo.setSystemApp(processInfo.isSystemApp());
        boostAppInfo.setMemorySize(processInfo.getMemorySize());
        boostAppInfo.setPackageInfo(processInfo.getPackageInfo());
        ArrayList<ProcessInfo> list = new ArrayList<>();
        list.add(processInfo);
        boostAppInfo.setProcessInfoList(list);
        return boostAppInfo;
    }

    /**
     * A null context or package name gives null, so a service with no component name also yields
     * null.
     */
    public static ProcessInfo buildProcessInfo(Context context, int pid, String packageName) {
        if (null == context) {
            return null;
        }
        if (null == packageName) {
            return null;
        }
        ProcessInfo info = new ProcessInfo();
        info.setPid(pid);
        ActivityManager am = (ActivityManager) context.getSystemService(StringLookup.decodeText("UFVCW09QRUA="));

        Debug.MemoryInfo[] infos = am.getProcessMemoryInfo(new int[]{info.getPid()});
        if (infos != null && infos.length > 0) {
            // `getTotalPrivateDirty` is in kilobytes and is scaled to bytes as a long to avoid int
            // overflow; 2048 KB gives 2,097,152.
            info.setMemorySize(((long) infos[0].getTotalPrivateDirty()) * 1024);
        }
        //获取包信息
        PackageInfo packageInfo = null;
        // Any failure, such as an unknown package, leaves the name and system flag unset and the
        // package info null.
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pkgInfo = pm.getPackageInfo(packageName, 0);
            packageInfo = pkgInfo;
            if (null != pkgInfo.applicationInfo) {
                String label = pm.getApplicationLabel(pkgInfo.applicationInfo).toString();
                info.setAppName(null != label ? label.toString() : null);
                // Counts as a system app if either the system bit or the updated-system bit is set
                // in the flags.
                info.setSystemApp((ApplicationInfo.FLAG_UPDATED_SYSTEM_APP == (pkgInfo.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP))
                        || ApplicationInfo.FLAG_SYSTEM == (pkgInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        info.setPackageInfo(packageInfo);
        return info;
    }

    public static ProcessInfo fromAppProcess(Context context, AndroidAppProcess runningAppProcesses) {
        if (null == context) {
            return null;
        }

        if (null == runningAppProcesses) {
            return null;
        }

        return buildProcessInfo(context, runningAppProcesses.pid, runningAppProcesses.getPackageName());
    }

    public static ProcessInfo fromRunningApp(Context context, PackageDetails packageDetails) {
        if (null == context) {
            return null;
        }
        if (null == packageDetails) {
            return null;
        }
        // No pid is known here, so -1 is passed.
        return buildProcessInfo(context, -1, packageDetails.getPackageName());
    }

    public static ProcessInfo fromRunningService(Context context, ActivityManager.RunningServiceInfo lowerService) {
        if (null == context) {
            return null;
        }
        if (null == lowerService) {
            return null;
        }
        String packageName = null;
        if (null != lowerService.service) {
            packageName = lowerService.service.getPackageName();
        }
        return buildProcessInfo(context, lowerService.pid, packageName);
    }
}
