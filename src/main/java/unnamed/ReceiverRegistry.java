/*
 * Records the audit flag on every call and, when it is true, has ReceiverHelper drop the receiver.
 * A false value only updates the flag; nothing is registered here.
 */
package unnamed;

import android.app.Application;

/**
 * Keeps whether the app runs in review (audit) mode, in which it listens to no app broadcasts.
 */
public class ReceiverRegistry {
    private static boolean auditMode;

    public static void updateRegistration(Application application, boolean audit) {
        auditMode = audit;
        if (audit) {
            ReceiverHelper.getInstance().unregisterReceiver(application);
        }
    }
}
