package unnamed;

/**
 * Base of the app's adapter classes; it carries nothing of its own.
 */
public class AdapterBase {
}
