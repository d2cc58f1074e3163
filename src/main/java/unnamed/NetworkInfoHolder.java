/*
 * A singleton that sums the device's received and sent bytes since boot, read fresh from
 * TrafficStats on each call.
 */
package unnamed;

import android.net.TrafficStats;

/**
 * Network figures of the phone: the bytes it has moved over the network (received and sent) since boot.
 */
public final class NetworkInfoHolder {
    public static final NetworkInfoHolder INSTANCE = new NetworkInfoHolder();

    private NetworkInfoHolder() {
    }

    public long getNetworkType() {
        long rx = TrafficStats.getTotalRxBytes();
        long tx = TrafficStats.getTotalTxBytes();
        if (rx == TrafficStats.UNSUPPORTED || tx == TrafficStats.UNSUPPORTED) {
            // When either counter is unsupported the result is 0 rather than a sum that includes
            // -1; 5000 bytes received and 2000 sent give 7000.
            return 0L;
        }
        return rx + tx;
    }
}
