/*
 * Builds a one-line memory summary for crash reports; the Context given at construction is used
 * only to reach the ActivityManager.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;

/** Describes the device's memory state for a crash report. */
public class MemoryHelper {

    private final Context context;

    public MemoryHelper(Context context) {
        this.context = context;
    }

    /** Available and total memory in bytes and whether the system is low on memory; null if it can't be read. */
    public String getMemoryReport() {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return null;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        // The result has the form "avail=1048576,total=4194304,low=false", with the values read
        // from the filled MemoryInfo.
        return "avail=" + info.availMem + ",total=" + info.totalMem + ",low=" + info.lowMemory;
    }
}
