/*
 * Builds the list of running apps by walking a directory whose path comes from StringLookup. It
 * keeps entries whose names match a pattern, parses each name as a pid, converts that pid into
 * ProcessInfo and adds it to the app list. When minLoad is positive, the callback is given the
 * list periodically during the scan, and a ScanFinishedEvent is posted on the EventBus at the end.
 * isBoostable checks the filesystem for each of an app's processes.
 */
package unnamed;

import android.content.Context;

import com.lorvaria.cleaner.module.home.boost.data.BoostAppInfo;
import com.jaredrummler.android.processes.models.AndroidAppProcess;

import java.io.File;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class RunningAppScanner extends ProcessScanner {

    public RunningAppScanner(Context context) {
        super(context);
    }

    public static boolean isProcessDirName(String name) {
        Pattern pattern = Pattern.compile(StringLookup.decodeText(""));
        Matcher matcher = pattern.matcher(name);
        return matcher.matches();
    }

    @Override
    public ArrayList<BoostAppInfo> loadBoostApps(int minLoad, BoostAppSource.Callback2 callback) {
        ArrayList<BoostAppInfo> appInfos = new ArrayList<>();
        int arrayLength = 0;
        String file = StringLookup.decodeText("");
        for (File f : new File(file).listFiles()) {
            if (f.isDirectory()) {
                // A failure on one entry, such as an unparsable pid or an unreadable process, is
                // printed and skipped, and the scan goes on.
                try {
                    String name = f.getName();
                    if (isProcessDirName(name)) {
                        int pid = Integer.parseInt(name);
                        AndroidAppProcess process = new AndroidAppProcess(pid);
                        final ProcessInfo processInfo = ProcessInfoFactory.fromAppProcess(appContext, process);
                        if (processInfo != null) {
                            addProcessToApps(processInfo, appInfos);
                            arrayLength++;
                        }
                        // Resetting the counter makes the callback fire once per minLoad added
                        // processes. With minLoad 5, it fires after the 5th, 10th and 15th. A
                        // final partial batch appears only in the returned list.
                        if (minLoad > 0 && arrayLength >= minLoad) {
                            if (callback != null) {
                                callback.onAppsLoaded(appInfos);
                            }
                            arrayLength = 0;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        EventBus.getDefault().post(new ScanFinishedEvent());

        return appInfos;
    }

    @Override
    public boolean isBoostable(BoostAppInfo appInfo) {
        if (appInfo == null) {
            return false;
        }

        ArrayList<ProcessInfo> processInfos = appInfo.getProcessInfoList();
        if (processInfos == null || processInfos.isEmpty()) {
            return false;
        }

        for (ProcessInfo processInfo : processInfos) {
            // A prefix from StringLookup is put before each process path. The first file that
            // exists makes the app boostable.
            final String apkFilePath = StringLookup.decodeText("") + processInfo.getPath();
            if (new File(apkFilePath).exists()) {
                return true;
            }
        }

        return false;
    }
}
