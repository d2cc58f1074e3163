/*
 * Argument checks that throw a bare NullPointerException, IllegalArgumentException or
 * IndexOutOfBoundsException when a condition fails; checkNotNull returns its argument so it can be
 * used inline in an assignment.
 */
package unnamed;

/**
 * Argument checks: each throws the usual exception when its condition fails.
 */
public final class Checks {

    private Checks() {
    }

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    /** Fails with the message, its {@code %s} places filled with the arguments. */
    public static void checkArgument(boolean expression, String template, Object... args) {
        if (!expression) {
            // The message is built only on failure: template "size %s" with argument 5 gives "size
            // 5".
            throw new IllegalArgumentException(String.format(template, args));
        }
    }

    /** Checks that start..end is a valid range of an array, list or string of the given size. */
    public static void checkPositionIndexes(int start, int end, int size) {
        // A start equal to end is an empty range, and an end equal to size is allowed: start 2,
        // end 4, size 4 passes, but end 5 fails.
        if (start < 0 || end < start || end > size) {
            throw new IndexOutOfBoundsException("start " + start + ", end " + end + ", size " + size);
        }
    }
}
