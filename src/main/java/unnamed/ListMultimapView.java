/*
 * Multimap type that combines BaseMultimap and MultiMapping and exposes list and source views of
 * itself.
 */
package unnamed;

import com.google.common.annotations.GwtCompatible;

@GwtCompatible
public interface ListMultimapView<K, V> extends BaseMultimap<K, V>, MultiMapping<K, V> {
    MultiMapping<K, V> asListMultimap();

    @Override
    MultimapSource asMultimap();
}
