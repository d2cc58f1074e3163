// Stand-in for the BaoQu game SDK's entry (kept under the name GameSdk in the app's package; the game SDK is not
// served): starts the SDK and opens its games.
package unnamed;

import android.app.Application;

/**
 * Entry of the game SDK. It keeps what it is started with; it has no games, so it opens nothing.
 */
public final class GameSdk {

    private static volatile boolean initialized;
    private static GameSdkConfig config;
    private static GameEventListener eventListener;
    private static GameStatusListener statusListener;

    private GameSdk() {
    }

    /** Starts the SDK with the app's config, its image loader and the debug switch. */
    public static void init(Application application, GameSdkConfig gameSdkConfig, GameSdkDelegate delegate,
                            boolean debug) {
        config = gameSdkConfig;
        initialized = true;
    }

    /** Told of the SDK's events (a game opened, an ad shown...). */
    public static void setEventListener(GameEventListener listener) {
        eventListener = listener;
    }

    /** Told of the user's game token and its time to live. */
    public static void setStatusListener(GameStatusListener listener) {
        statusListener = listener;
    }

    /** Throws when the SDK has not been started. */
    public static void checkInitialized() {
        if (!initialized) {
            throw new IllegalStateException("game SDK not initialized");
        }
    }

    /** Whether the SDK has the game of that id: it has none. */
    public static boolean hasGame(String gameId) {
        return false;
    }

    /** Opens the game of that id; there is none to open. */
    public static void startGame(String gameId) {
    }
}
