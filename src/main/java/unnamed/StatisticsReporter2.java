/*
 * Static wrappers over InterProcessKvStore with no state of their own: report writes an integer,
 * and saveValue picks the store method from the class token.
 */
package unnamed;

/**
 * Keeps values shared by the app's processes: typed values under a key, and the last lifecycle step
 * reported under a key.
 */
public class StatisticsReporter2 {

    /** Stores the step (a number) last reported under the key. */
    public static void report(String key, int step) {
        InterProcessKvStore.putInteger(key, step);
    }

    /** Stores the value under the key as the given type (a Boolean, else as text). */
    public static <T> void saveValue(String key, Class<T> type, T value) {
        // Only the exact Boolean class goes to putBoolean. Every other type, numbers included, is
        // stored as text, and a null value of such a type becomes the text "null".
        if (type == Boolean.class) {
            InterProcessKvStore.putBoolean(key, (Boolean) value);
        } else {
            InterProcessKvStore.putString(key, String.valueOf(value));
        }
    }
}
