/*
 * Supplies the derived operations of a LoadingCache on top of the subclass's own get(K).
 * getUnchecked, getAll and apply all end in get, while refresh is refused. Subclasses provide get
 * and the remaining AbstractCache members.
 */
package unnamed;

import com.google.common.annotations.GwtIncompatible;
import com.google.common.cache.AbstractCache;
import com.google.common.cache.LoadingCache;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;
import com.google.common.util.concurrent.UncheckedExecutionException;

import java.util.Map;
import java.util.concurrent.ExecutionException;

@GwtIncompatible
public abstract class AbstractLoadingCache<K, V> extends AbstractCache<K, V> implements LoadingCache<K, V> {

    @Override
    public V getUnchecked(K key) {
        try {
            return get(key);
        } catch (ExecutionException e) {
            // Only the cause is rewrapped, so callers see the loader's own exception rather than
            // the ExecutionException around it.
            throw new UncheckedExecutionException(e.getCause());
        }
    }

    @Override
    public ImmutableMap<K, V> getAll(Iterable<? extends K> keys) throws ExecutionException {
        // A LinkedHashMap keeps first-seen key order, and the containsKey check loads a repeated
        // key once; e.g. keys a, b, a call get twice and yield {a, b}. A failure from any get
        // propagates and the partial map is dropped.
        Map<K, V> result = Maps.newLinkedHashMap();
        for (K key : keys) {
            if (!result.containsKey(key)) {
                result.put(key, get(key));
            }
        }
        return ImmutableMap.copyOf(result);
    }

    /**
     * {@inheritDoc}
     *
     * <p>This method simply delegates to {@link #getUnchecked}.
     */
    @Override
    public final V apply(K key) {
        return getUnchecked(key);
    }

    @Override
    public void refresh(K key) {
        throw new UnsupportedOperationException();
    }
}
