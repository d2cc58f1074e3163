/*
 * Static raw-type forwarders to ValueCollectionMap's getCollection, removeAllCollection and
 * replaceCollection. The last two carry CanIgnoreReturnValue, so callers may discard the returned
 * collection without an Error Prone warning.
 */
package unnamed;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.Collection;

public final class MultimapBridge {

  public static Collection getValues(ValueCollectionMap multimap, Object key) {
    return multimap.getCollection(key);
  }

  public static @CanIgnoreReturnValue Collection removeAllValues(
      ValueCollectionMap multimap, Object key) {
    return multimap.removeAllCollection(key);
  }

  public static @CanIgnoreReturnValue Collection replaceAllValues(
      ValueCollectionMap multimap, Object key, Iterable values) {
    return multimap.replaceCollection(key, values);
  }
}
