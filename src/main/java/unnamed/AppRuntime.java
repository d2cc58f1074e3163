/*
 * Exposes a public static, mutable sessionId field that any code can read or replace; loading the
 * class also runs a static initializer.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ConcurrentHashMap;

public final class AppRuntime {
    public static String sessionId;

    static {
        new ConcurrentHashMap<>(32);
        new Handler(Looper.getMainLooper());
    }
}
