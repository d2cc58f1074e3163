/*
 * Wraps a Guava Multimap and a key predicate. Lookups and removals check the predicate, and often
 * whether the unfiltered map holds the key, before reaching the unfiltered map, while every put
 * checks the predicate and throws on a key that fails it. Key views and asMap use Guava's live
 * filtered views, and entries() lazily builds an EntrySetBase that filters the unfiltered entries
 * again on every call through ForwardingCollection.
 */
package unnamed;

import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;
import com.google.common.collect.HashMultiset;
import com.google.common.collect.Maps;
import com.google.common.collect.Multimap;
import com.google.common.collect.Multiset;
import com.google.common.collect.SetMultimap;
import com.google.common.collect.Sets;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A live view of a multimap that holds only the entries whose keys satisfy a predicate. Reads and removals go to the
 * unfiltered multimap; adding under a key that does not satisfy the predicate is refused.
 */
public abstract class FilteredMultimapBase<K, V> implements FilteredMultimap<K, V> {

    protected final Multimap<K, V> unfilteredMultimap;
    protected final Predicate<? super K> keyPredicate;
    /**
     * This starts null and entries() fills it on first use, after which the same view is always
     * returned.
     */
    private Collection<Map.Entry<K, V>> entries;

    protected FilteredMultimapBase(Multimap<K, V> unfiltered, Predicate<? super K> keyPredicate) {
        if (unfiltered == null || keyPredicate == null) {
            throw new NullPointerException();
        }
        this.unfilteredMultimap = unfiltered;
        this.keyPredicate = keyPredicate;
    }

    @Override
    public Multimap<K, V> getUnfilteredMultimap() {
        return unfilteredMultimap;
    }

    @SuppressWarnings("unchecked")
    private boolean keyMatches(Object key) {
        // The unfiltered map is checked first, so the predicate is applied only to keys that map
        // holds, which makes the cast to K hold for them.
        if (!unfilteredMultimap.containsKey(key)) {
            return false;
        }
        return keyPredicate.apply((K) key);
    }

    @Override
    public int size() {
        int size = 0;
        // The size is counted afresh on every call by summing the value collections of the
        // filtered asMap view.
        for (Collection<V> values : asMap().values()) {
            size += values.size();
        }
        return size;
    }

    @Override
    public boolean isEmpty() {
        return size() == 0;
    }

    @Override
    public boolean containsKey(Object key) {
        return keyMatches(key);
    }

    @Override
    public boolean containsValue(Object value) {
        // This builds a full copy of every visible value on each call, so it costs time in
        // proportion to the view's size.
        return values().contains(value);
    }

    @Override
    public boolean containsEntry(Object key, Object value) {
        return keyMatches(key) && unfilteredMultimap.containsEntry(key, value);
    }

    @Override
    public boolean put(K key, V value) {
        checkKey(key);
        return unfilteredMultimap.put(key, value);
    }

    @Override
    public boolean remove(Object key, Object value) {
        return keyMatches(key) && unfilteredMultimap.remove(key, value);
    }

    @Override
    public boolean putAll(K key, Iterable<? extends V> values) {
        checkKey(key);
        return unfilteredMultimap.putAll(key, values);
    }

    @Override
    public boolean putAll(Multimap<? extends K, ? extends V> multimap) {
        boolean changed = false;
        for (Map.Entry<? extends K, ? extends V> entry : multimap.entries()) {
            // Each entry goes through put, so a key that fails the predicate throws partway
            // through, and entries added before it stay added.
            changed |= put(entry.getKey(), entry.getValue());
        }
        return changed;
    }

    @Override
    public Collection<V> replaceValues(K key, Iterable<? extends V> values) {
        checkKey(key);
        return unfilteredMultimap.replaceValues(key, values);
    }

    @Override
    public Collection<V> removeAll(Object key) {
        if (keyMatches(key)) {
            return unfilteredMultimap.removeAll(key);
        }
        return emptyValues();
    }

    @Override
    public void clear() {
        // Clearing the filtered key set removes each matching key, and with it all of that key's
        // values, from the unfiltered multimap; keys outside the view stay.
        keySet().clear();
    }

    @Override
    public Collection<V> get(K key) {
        // Unlike containsKey, this does not check whether the key is present. A matching key gets
        // the unfiltered map's live collection, so adding to it writes straight into that map.
        if (keyPredicate.apply(key)) {
            return unfilteredMultimap.get(key);
        }
        return emptyValues();
    }

    /** The values under a key outside the view: none (a set when the unfiltered multimap keeps sets). */
    private Collection<V> emptyValues() {
        // The empty result matches the collection kind of the unfiltered map, so callers that
        // expect a Set from a SetMultimap still get one.
        return unfilteredMultimap instanceof SetMultimap ? Collections.<V>emptySet() : Collections.<V>emptyList();
    }

    @Override
    public Set<K> keySet() {
        return Sets.filter(unfilteredMultimap.keySet(), keyPredicate);
    }

    @Override
    public Multiset<K> keys() {
        // keys() and values() return new copies made at call time, so later changes to the map do
        // not show in them and changes to them do not reach the map.
        Multiset<K> keys = HashMultiset.create();
        for (Map.Entry<K, V> entry : entries()) {
            keys.add(entry.getKey());
        }
        return keys;
    }

    @Override
    public Collection<V> values() {
        List<V> values = new ArrayList<>();
        for (Map.Entry<K, V> entry : entries()) {
            values.add(entry.getValue());
        }
        return values;
    }

    @Override
    public Collection<Map.Entry<K, V>> entries() {
        Collection<Map.Entry<K, V>> result = entries;
        return result == null ? entries = createEntries() : result;
    }

    /** Makes the view of the entries that {@link #entries()} gives. */
    public Collection<Map.Entry<K, V>> createEntries() {
        return new EntrySetBase();
    }

    @Override
    public Map<K, Collection<V>> asMap() {
        return Maps.filterKeys(unfilteredMultimap.asMap(), keyPredicate);
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (object instanceof Multimap) {
            // Equality and hashing go by the filtered asMap view, so this equals any multimap
            // holding the same visible keys and values.
            return asMap().equals(((Multimap<?, ?>) object).asMap());
        }
        return false;
    }

    @Override
    public int hashCode() {
        return asMap().hashCode();
    }

    @Override
    public String toString() {
        return asMap().toString();
    }

    private void checkKey(K key) {
        if (!keyPredicate.apply(key)) {
            throw new IllegalArgumentException("Key does not satisfy predicate: " + key);
        }
    }

    /**
     * The live view of the entries whose keys satisfy the predicate; removing an entry removes it from the
     * unfiltered multimap.
     */
    public class EntrySetBase extends ForwardingCollection<Map.Entry<K, V>> {

        @Override
        public Collection<Map.Entry<K, V>> delegate() {
            // A fresh filtered view is made on each call, so every collection operation sees the
            // unfiltered map as it is at that moment.
            return Collections2.filter(unfilteredMultimap.entries(), new Predicate<Map.Entry<K, V>>() {
                @Override
                public boolean apply(Map.Entry<K, V> entry) {
                    return keyPredicate.apply(entry.getKey());
                }
            });
        }

        @Override
        @SuppressWarnings("unchecked")
        public boolean remove(Object object) {
            if (object instanceof Map.Entry) {
                Map.Entry<?, ?> entry = (Map.Entry<?, ?>) object;
                // A removed entry must have a key that is present and passes the predicate, so
                // entries outside the view are never removed through here.
                if (unfilteredMultimap.containsKey(entry.getKey()) && keyPredicate.apply((K) entry.getKey())) {
                    return unfilteredMultimap.remove(entry.getKey(), entry.getValue());
                }
            }
            return false;
        }
    }
}
