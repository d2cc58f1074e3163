package unnamed;

/**
 * Holds one SharedService, created when the class loads, and returns that same instance from every
 * getInstance call.
 */
public final class SharedInstanceHolder {
    private static SharedService instance = new SharedService();

    public static SharedService getInstance() {
        return instance;
    }
}
