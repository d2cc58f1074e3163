/*
 * Single static lookup that picks the serial source by API level and never throws.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;

/**
 * The phone's serial number for the device report, "unknown" where the system keeps it from the app.
 */
public class SystemInfoHelper {

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getSerialNumber(Context context) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                return Build.getSerial();
            }
            return Build.SERIAL;
        } catch (Exception e) {
            // From Android O on, getSerial throws SecurityException without the phone-state
            // permission; that and any other exception give Build.UNKNOWN.
            return Build.UNKNOWN;
        }
    }
}
