package unnamed;

/**
 * The parent of the app's listener interfaces.
 */
public interface BaseListener {
}
