/*
 * Shared settings object, obtained through SharedInstanceHolder2, that keeps a context once init
 * has run.
 */
package unnamed;

import android.content.Context;

/**
 * The device-id SDK's settings: made once ({@link SharedInstanceHolder2}) and given the application context at start.
 */
public final class ConfigFlags {

    private Context context;

    /**
     * Package-private, so only code in this package, such as the holder, can build it.
     */
    ConfigFlags(byte unused) {
    }

    public static ConfigFlags getInstance() {
        return SharedInstanceHolder2.getInstance();
    }

    /** Keeps the application context for the SDK's later work. */
    public void init(Context context) {
        // Prefers the application context so that an activity passed in is not held; falls back to
        // the given context when that is null.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
