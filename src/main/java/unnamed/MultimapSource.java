package unnamed;

/**
 * A multimap as its source collection: every key with the collection of its values.
 */
public interface MultimapSource {
}
