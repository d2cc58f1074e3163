package unnamed;

/**
 * The parent of the app's callback interfaces.
 */
public interface BaseCallback {
}
