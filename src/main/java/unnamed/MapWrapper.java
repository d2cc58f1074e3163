/*
 * Map wrapper that forwards to a backing map but builds its entry set lazily from its own key set.
 * Each entry reads and writes through the wrapper's get and put, not through the backing map's own
 * entries.
 */
package unnamed;

import com.google.common.annotations.GwtCompatible;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * A map that forwards to a backing map and builds its entry set from the keys.
 */
@GwtCompatible
public final class MapWrapper<K, V> extends DelegatingMap<K, V> {
	
	/**
	 * Stored exactly as passed to of; delegate returns this same instance.
	 */
	private final Map<K, V> backingMap;
	
	private MapWrapper(Map<K, V> backingMap) {
		this.backingMap = backingMap;
	}
	
	/**
	 * Created on the first call to entrySet and returned on every later call.
	 */
	private Set<Map.Entry<K, V>> entrySetCache;
	
	public static <K, V> MapWrapper<K, V> of(Map<K, V> backingMap) {
		return new MapWrapper<K, V>(backingMap);
	}
	
	@Override
	public Map<K, V> delegate() {
		return backingMap;
	}
	
	@Override
	public Set<Map.Entry<K, V>> entrySet() {
		return entrySetCache != null ? entrySetCache : (entrySetCache = new EntryView());
	}
	
	/**
	 * Entry set view of the wrapper, backed by its keys.
	 */
	public final class EntryView extends MapEntrySet<K, V> {
		
		private EntryView() {}
		
		@Override
		public Iterator<Map.Entry<K, V>> iterator() {
			// Each key from the wrapper's key set becomes a new entry object that holds only the
			// key. The value is not stored, so every getValue looks it up again.
			return new TransformingIterator<K, Map.Entry<K, V>>(MapWrapper.this.keySet().iterator()) {
				@Override
				public Map.Entry<K, V> transform(K key) {
					return new AbstractMapEntry<K, V>() {
						@Override
						public K getKey() {
							return key;
						}
						
						@Override
						public V getValue() {
							return MapWrapper.this.get(key);
						}
						
						@Override
						public V setValue(V value) {
							// Writes through the wrapper's put and returns what that put returns,
							// which for a Map is the previous value for the key.
							return MapWrapper.this.put(key, value);
						}
					};
				}
			};
		}
		
		@Override
		public Map<K, V> map() {
			return MapWrapper.this;
		}
	}
}
