/*
 * Holds a value that only the thread which created the holder may read; get throws
 * IllegalStateException on any other thread.
 */
package unnamed;

public class ThreadBoundValue<T> {
    private final T value;
    private final Thread ownerThread;

    public ThreadBoundValue(T value) {
        this.value = value;
        ownerThread = Thread.currentThread();
    }

    public boolean isCurrentThread() {
        return ownerThread == Thread.currentThread();
    }

    public T get() {
        if (!isCurrentThread()) {
            throw new IllegalStateException("No value in this thread (hasValue should be checked before)");
        }
        return value;
    }
}
