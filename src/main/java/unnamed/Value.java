package unnamed;

/**
 * A value that a {@link Launcher.Store} keeps under a key.
 */
public interface Value {
}
