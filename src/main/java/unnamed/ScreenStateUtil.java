/*
 * Stateless checks that ask the system services on every call; a missing service counts as
 * unlocked.
 */
package unnamed;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;
import android.os.UserManager;

/**
 * Screen lock state: whether the lock screen is showing, and whether the user's storage is still locked (before the
 * first unlock after a restart).
 */
public final class ScreenStateUtil {

    private ScreenStateUtil() {
    }

    public static boolean isScreenLocked(Context context) {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguardManager != null && keyguardManager.isKeyguardLocked();
    }

    public static boolean isUserLocked(Context context) {
        // UserManager.isUserUnlocked exists from Android 7.0 (API 24), so earlier versions always
        // report the user as unlocked.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return false;
        }
        UserManager userManager = (UserManager) context.getSystemService(Context.USER_SERVICE);
        return userManager != null && !userManager.isUserUnlocked();
    }
}
