package unnamed;

/**
 * The parent of the sources of configuration.
 */
public interface BaseSource {
}
