/*
 * Multimap-style interface whose values per key are lists. getList, removeAllList and
 * replaceValuesList return List forms beside the raw Collection forms of get, removeAll and
 * replaceValues redeclared from CollectionValuedMap. Only signatures are declared, so ordering and
 * the handling of duplicates come from implementations.
 */
package unnamed;

import com.google.common.annotations.GwtCompatible;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.Collection;
import java.util.List;
import java.util.Map;

@GwtCompatible
public interface ListValuedMap<K, V> extends CollectionValuedMap<K, V> {
  List<V> getList(K key);

  @Override
  Map<K, Collection<V>> asMap();

  @CanIgnoreReturnValue
  List<V> removeAllList(Object key);

  @CanIgnoreReturnValue
    List<V> replaceValuesList(
          K key, Iterable<? extends V> values);

  @Override
  boolean equals(Object obj);

    @Override
    Collection get(Object o);

    @CanIgnoreReturnValue
    @Override
  Collection removeAll(Object key);

  @Override
  @CanIgnoreReturnValue
  Collection replaceValues(Object key, Iterable values);
}
