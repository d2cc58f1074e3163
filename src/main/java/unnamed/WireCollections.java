/*
 * Helpers for protobuf message code built on Wire: null checks, counting, copying and redaction of
 * lists and maps. Builders get mutable copies from copyList or newMutableList, and messages get
 * read-only lists and maps from immutableList and immutableMap. copyList wraps an empty or already
 * immutable list in MutableOnWriteList instead of copying it, and immutableList unwraps such a
 * wrapper to its mutableList before deciding whether to copy. The redact helpers replace each
 * element through a ProtoAdapter in place.
 */
package unnamed;

import com.squareup.wire.ProtoAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class WireCollections {
  /**
   * Only static helpers; no instances.
   */
  private WireCollections() {
  }

  @SuppressWarnings({ "unchecked" })
  public static <T> List<T> immutableList(String label, List<T> list) {
    if (list == null) {
      throw new NullPointerException(label+ " == null");
    }
    // Unwraps a builder list so that an untouched wrapper around an empty or immutable list is
    // returned without copying.
    if (list instanceof MutableOnWriteList) {
      list = ((MutableOnWriteList<T>) list).mutableList;
    }
    if (list == Collections.emptyList() || list instanceof ImmutableList) {
      return list;
    }
    List<T> immutableCopy = new ImmutableList<>(list);
    for (T element : immutableCopy) {
      if (element == null) {
        throw new IllegalArgumentException(label + ".contains(null)");
      }
    }
    return immutableCopy;
  }

  public static void checkElementsNonNull(List<?> list) {
    Objects.requireNonNull(list, "list == null");
    int size = list.size();
    for (int i = 0; i < size; i++) {
      if (list.get(i) == null) {
        throw new NullPointerException("Element at index " + i + " is null");
      }
    }
  }

  public static void checkEntriesNonNull(Map<?, ?> map) {
    Objects.requireNonNull(map, "map == null");
    for (Map.Entry<?, ?> entry : map.entrySet()) {
      Objects.requireNonNull(entry.getKey(), "map.containsKey(null)");
      if (entry.getValue() == null) {
        throw new NullPointerException("Value for key " + entry.getKey() + " is null");
      }
    }
  }

  /**
   * Throws NullPointerException for a null list; any other list becomes a mutable ArrayList copy,
   * except the cases below, which are wrapped instead.
   */
  public static <T> List<T> copyList(String label, List<T> list) {
    if (list == null) {
      throw new NullPointerException(label+ " == null");
    }
    if (list == Collections.emptyList() || list instanceof ImmutableList) {
      return new MutableOnWriteList<T>(list);
    }
    return new ArrayList<>(list);
  }

  public static <K, V> Map<K, V> copyMap(String label, Map<K, V> map) {
    if (map == null) {
      throw new NullPointerException(label + " == null");
    }
    return new LinkedHashMap<>(map);
  }

  /** Counts of occurrences of a non-null object value. */
  public static int countNonNull3(Object o1, Object o2, Object o3) {
    // For example (x, null, y) gives 2.
    return (o1 != null ? 1 : 0) + (o2 != null ? 1 : 0) + (o3 != null ? 1 : 0);
  }

  /** Counts of occurrences of a non-null object value. */
  public static int countNonNull2(Object o1, Object o2) {
    return (o1 != null ? 1 : 0) + (o2 != null ? 1 : 0);
  }

  /** Counts of occurrences of a non-null object value. */
  public static int countNonNull(Object o1, Object o2, Object o3, Object o4,
      Object... others) {
    int result = 0;
    if (o1 != null) result++;
    if (o2 != null) result++;
    if (o3 != null) result++;
    if (o4 != null) result++;
    for (Object other : others) {
      if (other != null) result++;
    }
    return result;
  }

  public static boolean equalsNullable(Object a, Object b) {
    // Two nulls compare equal through the identity check.
    return a == b || (a != null && a.equals(b));
  }

  /** Returns a non-null immutable copy of {@code map}. */
  public static <K, V> Map<K, V> immutableMap(String label, Map<K, V> map) {
    if (map == null) {
      throw new NullPointerException(label + " == null");
    }
    if (map.isEmpty()) {
      return Collections.emptyMap();
    }
    LinkedHashMap<K, V> linkedMap = new LinkedHashMap<>(map);
    if (linkedMap.containsKey(null)) {
      throw new IllegalArgumentException(label + ".containsKey(null)");
    }
    if (linkedMap.containsValue(null)) {
      throw new IllegalArgumentException(label + ".containsValue(null)");
    }
    return Collections.unmodifiableMap(linkedMap);
  }

  /**
   * Takes (value, name) pairs and always throws. For (null, "a", x, "b", null, "c") the message is
   * "Required fields not set:" followed by a\n and c lines; the "s" is added only when a second
   * name is appended.
   */
  public static IllegalStateException missingRequiredFields(Object... args) {
    StringBuilder sb = new StringBuilder();
    String plural = "";
    for (int i = 0; i < args.length; i += 2) {
      if (args[i] == null) {
        if (sb.length() > 0) {
          plural = "s";
        }
        sb.append("\n  ").append(args[i + 1]);
      }
    }
    throw new IllegalStateException("Required field" + plural + " not set:" + sb);
  }

  /** Returns a new mutable list. */
  public static <T> List<T> newMutableList() {
    return new MutableOnWriteList<>(Collections.emptyList());
  }

  /** Returns a new mutable linked map. */
  public static <K, V> Map<K, V> newLinkedMap() {
    return new LinkedHashMap<>();
  }

  public static <T> void redactList(List<T> list, ProtoAdapter<T> adapter) {
    // Replaces each element in place, so the list must support set.
    for (int i = 0, count = list.size(); i < count; i++) {
      list.set(i, adapter.redact(list.get(i)));
    }
  }

  public static <T> void redactMap(Map<?, T> map, ProtoAdapter<T> adapter) {
    // Writes through each entry with setValue, so the map must allow value updates.
    for (Map.Entry<?, T> entry : map.entrySet()) {
      entry.setValue(adapter.redact(entry.getValue()));
    }
  }
}
