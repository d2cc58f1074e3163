/*
 * Holds an immutable string key with a typed value; toString renders the pair as "key = value".
 */
package unnamed;

/**
 * 简单的键值对的实现
 */
public class KeyValue<T> {
    /**
     * 键
     */
    public final String key;
    /**
     * 值
     */
    public final T value;

    public KeyValue(final String key, final T value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public String toString() {
        return key + " = " + value;
    }
}
