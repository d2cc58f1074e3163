package unnamed;

/**
 * Registered with a {@link Launcher.Store} for the options whose keys match a pattern, to be told of their errors.
 */
public interface ErrorCallback {
}
