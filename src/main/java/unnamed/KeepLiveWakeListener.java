/*
 * Both methods have default bodies, so a listener overrides only the one it needs. Overriding
 * onClick drops the forward, so onNotificationClick is no longer called.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

/**
 * Listener of a click on the keep-alive foreground notification. The click receiver calls {@link #onClick}; a listener
 * overrides either it or {@link #onNotificationClick}, which the default {@code onClick} passes the click on to.
 */
public interface KeepLiveWakeListener {

    default void onClick(Context context, Intent intent) {
        onNotificationClick(context, intent);
    }

    default void onNotificationClick(Context context, Intent intent) {
    }
}
