/*
 * Base for boost app sources that merges running processes into a list of BoostAppInfo entries,
 * keeping the application context to recognise this app's own package.
 */
package unnamed;

import android.content.Context;

import com.lorvaria.cleaner.module.home.boost.data.BoostAppInfo;

import java.util.ArrayList;

public abstract class ProcessScanner implements BoostAppSource {

    public Context appContext;

    public ProcessScanner(Context context) {
        this.appContext = context.getApplicationContext();
    }

    public void addProcessToApps(ProcessInfo info, ArrayList<BoostAppInfo> appInfos) {
        if (info == null || appInfos == null) {
            return;
        }
        boolean modified = false;
        for (BoostAppInfo appInfo : appInfos) {
            String pkgName = appInfo.getPackageName();
            String procName = info.getProcessName();
            // Matching is exact: a process is merged only into the first entry whose package name
            // equals the full process name, and its memory is added to that entry.
            if (pkgName != null && pkgName.equals(procName)) {
                ArrayList<ProcessInfo> processes = appInfo.getProcessInfoList();
                if (processes == null) {
                    processes = new ArrayList<>();
                }
                processes.add(info);
                appInfo.setProcessInfoList(processes);

                appInfo.setMemorySize(appInfo.getMemorySize() + info.getMemorySize());
                modified = true;
                break;
            }
        }

        // An unmatched process becomes a new entry from ProcessInfoFactory, unless the factory
        // returns null or the entry is this app's own package.
        if (!modified) {
            BoostAppInfo appInfo = ProcessInfoFactory.toBoostAppInfo(info);
            if (appInfo != null) {
                String myPackage = appContext.getPackageName();
                if (!appInfo.getPackageName().equals(myPackage)) {
                    appInfos.add(appInfo);
                }
            }
        }
    }

}
