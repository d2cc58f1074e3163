/*
 * Declares an empty marker interface typed by a key and a value parameter.
 */
package unnamed;

public interface KeyValueTag<K, V> {}
