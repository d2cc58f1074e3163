/*
 * Collects closeables in a stack and closes them in reverse order of registration. Guarded code
 * catches its throwable and passes it to rethrow, which records it. close then adds any closing
 * failures to that throwable as suppressed instead of throwing them. With nothing recorded, the
 * first closing failure is thrown, with later ones suppressed on it.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Closes the {@link Closeable}s registered with it, last registered first, keeping the first exception that the
 * guarded code threw ({@link #rethrow}) in front of any exception thrown while closing.
 */
public final class Closer implements Closeable {

    /**
     * Newest first: register pushes onto the front and close pops from the front.
     */
    private final Deque<Closeable> stack = new ArrayDeque<>(4);
    private Throwable thrown;

    private Closer() {
    }

    public static Closer create() {
        return new Closer();
    }

    /** Registers the closeable to be closed when this closer closes, and returns it. */
    public <C extends Closeable> C register(C closeable) {
        // Null is returned as is and not registered, so the result of a failed open can be passed
        // in directly.
        if (closeable != null) {
            stack.addFirst(closeable);
        }
        return closeable;
    }

    /** Keeps the throwable and throws it again, as an IOException, unchecked exception or error when it is one. */
    public RuntimeException rethrow(Throwable e) throws IOException {
        // Recorded before throwing, so close knows a failure is already on its way out.
        thrown = e;
        if (e instanceof IOException) {
            throw (IOException) e;
        }
        if (e instanceof RuntimeException) {
            throw (RuntimeException) e;
        }
        if (e instanceof Error) {
            throw (Error) e;
        }
        // Checked throwables other than IOException are wrapped, since this method declares only
        // IOException.
        throw new RuntimeException(e);
    }

    @Override
    public void close() throws IOException {
        Throwable throwable = thrown;
        while (!stack.isEmpty()) {
            Closeable closeable = stack.removeFirst();
            try {
                closeable.close();
            } catch (Throwable e) {
                if (throwable == null) {
                    throwable = e;
                } else if (throwable != e) {
                    throwable.addSuppressed(e);
                }
            }
        }
        // When rethrow recorded a throwable, closing failures stay suppressed on it and nothing is
        // thrown here.
        if (thrown == null && throwable != null) {
            if (throwable instanceof IOException) {
                throw (IOException) throwable;
            }
            if (throwable instanceof RuntimeException) {
                throw (RuntimeException) throwable;
            }
            if (throwable instanceof Error) {
                throw (Error) throwable;
            }
            // Reached only by a checked throwable other than IOException thrown from close.
            throw new AssertionError(throwable);
        }
    }
}
