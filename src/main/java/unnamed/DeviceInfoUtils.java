/*
 * Scans the kernel's thermal zones for the first usable temperature reading. Each memory query
 * asks ActivityManager for a new MemoryInfo. Failures while reading a zone are absorbed, and the
 * scan moves on.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;

import com.blankj.utilcode.util.Utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * The phone's CPU temperature and its memory, total and free.
 */
public final class DeviceInfoUtils {

    private static final String THERMAL_DIR = "/sys/class/thermal";

    private DeviceInfoUtils() {
    }

    /**
     * The CPU temperature in degrees Celsius, read from the first thermal zone that gives one; 0 when none does.
     */
    public static int getCpuTemp() {
        // listFiles gives null when the directory is missing or unreadable, and its order is not
        // defined, so the zone picked first may differ between devices.
        File[] zones = new File(THERMAL_DIR).listFiles();
        if (zones == null) {
            return 0;
        }
        for (File zone : zones) {
            if (!zone.getName().startsWith("thermal_zone")) {
                continue;
            }
            try (BufferedReader reader = new BufferedReader(new FileReader(new File(zone, "temp")))) {
                String line = reader.readLine();
                if (line == null) {
                    continue;
                }
                int value = Integer.parseInt(line.trim());
                // the kernel gives millidegrees on most phones
                int degrees = value > 1000 ? value / 1000 : value;
                // For example, a reading of 45000 becomes 45 and a reading of 38 stays 38. A zero
                // or negative reading such as -5000 is skipped in favour of the next zone.
                if (degrees > 0) {
                    return degrees;
                }
            } catch (IOException | NumberFormatException e) {
                // try the next zone
            }
        }
        return 0;
    }

    /**
     * The free memory in bytes.
     */
    public static long getAvailRAM() {
        return memoryInfo().availMem;
    }

    /**
     * The total memory in bytes.
     */
    public static long getTotalRAM() {
        return memoryInfo().totalMem;
    }

    private static ActivityManager.MemoryInfo memoryInfo() {
        ActivityManager am = (ActivityManager) Utils.getApp().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // Each call fills a new MemoryInfo, so getAvailRAM and getTotalRAM each query the system
        // separately and may see different moments.
        am.getMemoryInfo(info);
        return info;
    }
}
