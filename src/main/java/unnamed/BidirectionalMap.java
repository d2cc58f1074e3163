/*
 * Map interface that adds an inverse view, a set view of the values, and a forcePut method next to
 * put. Only signatures are declared here, so each implementation decides how a value that is
 * already present is handled.
 */
package unnamed;

import com.google.common.annotations.GwtCompatible;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

@GwtCompatible
public interface BidirectionalMap<K, V> extends Map<K, V> {

  /**
   * Returns the inverse of this map.
   */
  BidirectionalMap<V, K> inverse();

  Set<V> valueSet();

  @Override
  @CanIgnoreReturnValue
  V put(
      K key,
      V value);


  @CanIgnoreReturnValue
  V forcePut(
      K key,
      V value);


  @Override
  void putAll(Map<? extends K, ? extends V> map);

  @Override
  Collection values();
}
