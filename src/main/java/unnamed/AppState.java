/*
 * Eager singleton whose one write stores true under a fixed key in InterProcessKvStore. Nothing
 * here ever sets the flag back to false.
 */
package unnamed;

/**
 * Whether the app's first sign-in finished, kept in {@link InterProcessKvStore}.
 */
public final class AppState {

    private static final AppState INSTANCE = new AppState();

    private static final String KEY_FIRST_READY = "app_state_first_ready";

    private AppState() {
    }

    public static AppState getInstance() {
        return INSTANCE;
    }

    public void markFirstReady() {
        InterProcessKvStore.putBoolean(KEY_FIRST_READY, true);
    }
}
