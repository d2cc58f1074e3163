package unnamed;

/**
 * An entry of a {@link ValueStore}, found by its hash.
 */
public class CacheEntry {
}
