package unnamed;

import java.util.AbstractMap;

/**
 * The base of the read-only maps: a subclass gives the entries; {@link AbstractMap#put} already refuses changes.
 */
public abstract class ImmutableMapBase<K, V> extends AbstractMap<K, V> {
}
