/*
 * Builds the list of running apps for a boost from the system's running services rather than from
 * process files. Each service is turned into process info through ProcessInfoFactory and merged
 * into per-app entries by the inherited addProcessToApps. Partial results can be passed to a
 * callback in batches while the scan goes on. An app counts as boostable only when it holds at
 * least one process.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;

import com.lorvaria.cleaner.module.home.boost.data.BoostAppInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The boost scan from Android 7 on, where other apps' processes can no longer be read from /proc:
 * finds the running apps through their running services.
 */
public class NougatRunningAppScanner extends ProcessScanner {

    public NougatRunningAppScanner(Context context) {
        super(context);
    }

    @Override
    public ArrayList<BoostAppInfo> loadBoostApps(int minLoad, BoostAppSource.Callback2 callback) {
        ArrayList<BoostAppInfo> appInfos = new ArrayList<>();
        ActivityManager am = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service the system will report; a null answer
        // yields the empty list.
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
        if (services == null) {
            return appInfos;
        }
        int count = 0;
        for (ActivityManager.RunningServiceInfo service : services) {
            ProcessInfo processInfo = ProcessInfoFactory.fromRunningService(appContext, service);
            if (processInfo != null && processInfo.getProcessName() != null) {
                addProcessToApps(processInfo, appInfos);
                count++;
            }
            // With minLoad 3, the callback gets the list so far after the 3rd, 6th and 9th counted
            // service. The same growing list object is passed each time, and a minLoad of 0 or
            // less never calls it.
            if (minLoad > 0 && count >= minLoad) {
                if (callback != null) {
                    callback.onAppsLoaded(appInfos);
                }
                count = 0;
            }
        }
        return appInfos;
    }

    @Override
    public boolean isBoostable(BoostAppInfo appInfo) {
        return appInfo != null && appInfo.getProcessInfoList() != null && !appInfo.getProcessInfoList().isEmpty();
    }
}
