/*
 * Set-valued form of a multimap view filtered by a key predicate. The base class does the
 * filtering over the wrapped SetMultimap, and each override here only casts the base result to the
 * Set type.
 */
package unnamed;

import com.google.common.annotations.GwtCompatible;
import com.google.common.base.Predicate;
import com.google.common.collect.SetMultimap;

import java.util.Map;
import java.util.Set;

/**
 * Set multimap view whose entries are filtered by a predicate on the keys.
 */
@GwtCompatible
public final class FilteredSetMultimap<K, V> extends FilteredMultimapBase<K, V> implements FilteredMultimap<K, V> {

	public FilteredSetMultimap(SetMultimap<K, V> unfiltered, Predicate<? super K> keyPredicate) {
		super(unfiltered, keyPredicate);
	}

	@Override
	public SetMultimap<K, V> getUnfilteredMultimap() {
		// The cast holds because the constructor accepts only a SetMultimap.
		return (SetMultimap<K, V>) unfilteredMultimap;
	}

	@Override
	public Set<V> get(K key) {
		return (Set<V>) super.get(key);
	}

	@Override
	public Set<V> removeAll(Object key) {
		return (Set<V>) super.removeAll(key);
	}

	@Override
	public Set<V> replaceValues(K key, Iterable<? extends V> values) {
		return (Set<V>) super.replaceValues(key, values);
	}

	@Override
	public Set<Map.Entry<K, V>> entries() {
		return (Set<Map.Entry<K, V>>) super.entries();
	}

	@Override
	public Set<Map.Entry<K, V>> createEntries() {
		// Entries are returned as an EntrySet so that equality and hashing of the entry view are
		// computed as for a set.
		return new EntrySet();
	}

	public class EntrySet extends EntrySetBase implements Set<Map.Entry<K, V>> {
		/**
		 * equals and hashCode are both worked out by SetEquality from this view's entries.
		 */
		@Override public boolean equals(Object object) {
			return SetEquality.equalsImpl(this, object);
		}

		@Override public int hashCode() {
			return SetEquality.hashCodeImpl(this);
		}
	}
}
