/*
 * Reaches the hidden android.app.ActivityThread through reflection.
 */
package unnamed;

/**
 * Reaches the process's {@code android.app.ActivityThread}, which the SDK hides, through reflection.
 */
public final class ActivityThreadHelper {

    private ActivityThreadHelper() {
    }

    /** The ActivityThread of this process. */
    public static Object currentActivityThread() throws ReflectiveOperationException {
        // The null receiver works because currentActivityThread is static; ClassNotFoundException,
        // NoSuchMethodException, IllegalAccessException and InvocationTargetException all reach
        // the caller as ReflectiveOperationException.
        return Class.forName("android.app.ActivityThread").getMethod("currentActivityThread").invoke(null);
    }
}
