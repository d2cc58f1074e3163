/*
 * A singleton that writes one boolean to the SDK's shared preferences file. It stores the choice
 * but does not itself start or stop the lock screen.
 */
package unnamed;

import android.content.Context;

import com.blankj.utilcode.util.Utils;

/**
 * Switches the lock-screen flow on or off: keeps the choice in the SDK's "can show lock screen" preference.
 */
public final class ScreenLockController {
    public static final ScreenLockController INSTANCE = new ScreenLockController();

    private ScreenLockController() {
    }

    public void setLockEnabled(boolean enabled) {
        // apply saves asynchronously: readers in this process see the new value at once, but the
        // disk write may come later.
        Utils.getApp().getSharedPreferences(LockScreenConstants.PreferenceKeys.SDK_PREFS_NAME, Context.MODE_PRIVATE)
                .edit()
                .putBoolean(LockScreenConstants.PreferenceKeys.CAN_SHOW_LOCK_SCREEN_KEY, enabled)
                .apply();
    }
}
