/*
 * Picks the running-app scanner by API level: RunningAppScanner below Android N,
 * NougatRunningAppScanner from N on.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

public class ClientFactory {

    public static BoostAppSource create(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return new RunningAppScanner(context);
        }

        return new NougatRunningAppScanner(context);
    }
}
