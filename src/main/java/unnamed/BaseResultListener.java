package unnamed;

/**
 * The parent of the listeners that are handed results.
 */
public interface BaseResultListener {
}
