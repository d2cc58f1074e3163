/*
 * register starts watching with the given context, and unregister stops it.
 */
package unnamed;

import android.content.Context;

/**
 * A watcher of a system event for the lock screen, registered and unregistered with a context.
 */
public interface ScreenWatcher {

    void register(Context context);

    void unregister(Context context);
}
