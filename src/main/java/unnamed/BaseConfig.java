package unnamed;

/**
 * The base of the app's configuration objects.
 */
public abstract class BaseConfig {
}
