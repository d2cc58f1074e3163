/*
 * Abstract subtype of ImmutableMapBase that adds only the GwtCompatible annotation.
 */
package unnamed;

import com.google.common.annotations.GwtCompatible;

@GwtCompatible
public abstract class GwtAbstractMap<K, V>
        extends ImmutableMapBase<K, V> {
}
