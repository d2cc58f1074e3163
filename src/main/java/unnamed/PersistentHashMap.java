/*
 * Implements an immutable hash map whose put and remove return a new map and leave the receiver
 * unchanged. Entries sit in buckets keyed by key.hashCode() in an ImmutableIntMap, each bucket an
 * ImmutableList2 of MapEntry scanned linearly with equals, so colliding keys share one list. The
 * entry count is cached in size and adjusted on each update, and buckets emptied by remove are
 * dropped from the root.
 */
package unnamed;


import org.jetbrains.annotations.NotNull;

public final class PersistentHashMap<K, V> {
    /**
     * One shared empty instance serves every key and value type because it holds no entries.
     */
    private static final PersistentHashMap<Object, Object> EMPTY = new PersistentHashMap<Object, Object>(ImmutableIntMap.<ImmutableList2<MapEntry<Object, Object>>>empty(), 0);

    private final ImmutableIntMap<ImmutableList2<MapEntry<K, V>>> root;
    private final int size;

    private PersistentHashMap(
            @NotNull ImmutableIntMap<ImmutableList2<MapEntry<K, V>>> root,
            int size
    ) {
        this.root = root;
        this.size = size;
    }

    @SuppressWarnings("unchecked")
    @NotNull
    public static <K, V> PersistentHashMap<K, V> empty() {
        PersistentHashMap<K, V> result = (PersistentHashMap<K, V>) EMPTY;
        return result;
    }


    private static <K, V> int indexOfKey(@NotNull ImmutableList2<MapEntry<K, V>> bucket, Object key) {
        ImmutableList2<MapEntry<K, V>> cur = bucket;
        int i = 0;
        while (cur != null && cur.size() > 0) {
            // Compares the stored key with equals against the argument; a null key has already
            // failed at hashCode in every caller.
            if (cur.head.key.equals(key)) return i;
            cur = cur.tail;
            i++;
        }
        return -1;
    }

    @NotNull
    private ImmutableList2<MapEntry<K, V>> bucketAt(int hash) {
        ImmutableList2<MapEntry<K, V>> bucket = root.get(hash);
        return bucket == null ? ImmutableList2.<MapEntry<K, V>>empty() : bucket;
    }


    public int size() {
        return size;
    }

    public boolean containsKey(Object key) {
        ImmutableList2<MapEntry<K, V>> bucket = bucketAt(key.hashCode());
        return indexOfKey(bucket, key) != -1;
    }

    public V get(Object key) {
        ImmutableList2<MapEntry<K, V>> cur = bucketAt(key.hashCode());

        while (cur != null && cur.size() > 0) {
            MapEntry<K, V> entry = cur.head;
            if (entry.key.equals(key)) return entry.value;
            cur = cur.tail;
        }

        return null;
    }

    @NotNull
    public PersistentHashMap<K, V> remove(Object key) {
        ImmutableList2<MapEntry<K, V>> bucket = bucketAt(key.hashCode());
        int i = indexOfKey(bucket, key);
        if (i == -1) {
            // An absent key returns this map unchanged, with nothing allocated.
            return this;
        }
        ImmutableList2<MapEntry<K, V>> newBucket = bucket.removeAt(i);
        // Dropping an emptied bucket keeps root free of empty lists, leaving bucketAt's fallback
        // as the only place an empty bucket appears.
        if (newBucket.size() == 0) {
            return new PersistentHashMap<K, V>(root.remove(key.hashCode()), size - 1);
        } else {
            return new PersistentHashMap<K, V>(root.put(key.hashCode(), newBucket), size - 1);
        }
    }

    @NotNull
    public PersistentHashMap<K, V> put(K key, V value) {
        ImmutableList2<MapEntry<K, V>> bucket = bucketAt(key.hashCode());

        // sizeDelta is the bucket's growth: a bucket of 2 holding the key goes 2 to 1 to 2, delta
        // 0; without the key it goes 2 to 3, delta 1.
        int sizeDelta = bucket.size();
        int i = indexOfKey(bucket, key);
        if (i != -1) {
            bucket = bucket.removeAt(i);
        }
        // The new entry is prepended, so a later lookup finds it at the front of the bucket.
        bucket = bucket.prepend(new MapEntry<K, V>(key, value));
        sizeDelta = bucket.size() - sizeDelta;

        return new PersistentHashMap<K, V>(root.put(key.hashCode(), bucket), size + sizeDelta);
    }
}
