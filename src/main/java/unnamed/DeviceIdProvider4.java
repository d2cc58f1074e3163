/*
 * Supplies a device identifier, serving a cached value at once and refreshing it from a remote
 * source off the calling thread. getDeviceId is the main entry point: it tracks the item, fills
 * deviceId from local storage when it is empty, and starts a background refresh the first time a
 * label is seen or when the id was just filled. loadDeviceId does the blocking lookup under a
 * private lock. It asks the remote source only when PrivacySettings reports no restriction and
 * network use allowed, and otherwise reads a local id.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashSet;

public final class DeviceIdProvider4 implements DeviceIdSource {
    /**
     * Labels that have already triggered a refresh, guarded by the class monitor in getDeviceId;
     * entries are only ever added, so each label causes at most one label-driven refresh.
     */
    private static HashSet<String> reportedLabels = new HashSet<>();
    /**
     * Last known id; the background refresh started in getDeviceId overwrites it with any
     * non-empty remote result.
     */
    public static String deviceId;
    /**
     * Private lock that makes calls to loadDeviceId run one at a time; the synchronous path in
     * getDeviceId holds both this lock and the class monitor.
     */
    private static Object lock = new Object();

    public static String requestDeviceId(LabelledItem item, String str) {
        return loadDeviceId(item, str);
    }

    /**
     * Remote fetch receives the item and the current id str, which may be null; the local read
     * uses the flags (false, true).
     */
    private static String loadDeviceId(LabelledItem item, String str) {
        synchronized (lock) {
            DeviceIdStore store = new DeviceIdStore();
            SdkInitializer.ensureInitialized();
            if (!PrivacySettings.isRestricted() && PrivacySettings.isNetworkAllowed()) {
                return store.fetchRemoteId(item, str);
            }
            return store.getLocalId(false, true);
        }
    }

    public static String getCachedDeviceId() {
        if (isDeviceIdDisabled()) {
            return null;
        }
        // A non-null cached id wins; otherwise the local store is read with (true, true) and the
        // result is not cached, so repeated calls read the store each time.
        return deviceId != null ? deviceId : new DeviceIdStore().getLocalId(true, true);
    }

    /**
     * Returns straight away with the cached or locally filled id; the network refresh runs on a
     * new thread and only changes deviceId for later calls.
     */
    public static String getDeviceId(final LabelledItem item) {
        boolean shouldRefresh;
        synchronized (DeviceIdProvider4.class) {
            if (item != null) {
                ItemTracker.track(item);
                // Example: the first call with label "a" sets shouldRefresh and records "a"; a
                // second call with "a" leaves it false unless deviceId is empty.
                shouldRefresh = !reportedLabels.contains(item.getLabel());
                if (shouldRefresh) {
                    reportedLabels.add(item.getLabel());
                }
            } else {
                shouldRefresh = false;
            }
            // Empty cache: fill it from local storage and force a refresh, even for a null item.
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = new DeviceIdStore().getLocalId(true, true);
                shouldRefresh = true;
            }
            // The local read can still come back empty, in which case the blocking path below
            // replaces the background thread.
            if (!TextUtils.isEmpty(deviceId)) {
                if (shouldRefresh) {
                    new Thread() {
                        @Override
                        public void run() {
                            try {
                                // Passes the id the caller has just received as the current value.
                                String refreshedId = DeviceIdProvider4.requestDeviceId(item, DeviceIdProvider4.deviceId);
                                if (!TextUtils.isEmpty(refreshedId)) {
                                    deviceId = refreshedId;
                                }
                            } catch (Throwable th) {
                                // Any Throwable, unchecked ones included, is reported instead of
                                // escaping the thread.
                                ErrorReporter.getInstance().report(th);
                            }
                        }
                    }.start();
                }
                return deviceId;
            } else {
                // Loads synchronously while still holding the class monitor, so other getDeviceId
                // callers wait for it.
                deviceId = loadDeviceId(item, null);
                if (TextUtils.isEmpty(deviceId)) {
                    // The fallback id is returned but not stored, so the next call runs the full
                    // path again.
                    return new DeviceIdStore().getFallbackId();
                }
                return deviceId;
            }
        }
    }

    public static String getMobId(Context context) {
        return com.mob.commons.b.d.OooO0oo(context);
    }

    public static boolean isDeviceIdDisabled() {
        return PrivacySettings.isDeviceIdDisabled();
    }
}
