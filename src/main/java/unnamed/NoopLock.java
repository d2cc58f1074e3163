/*
 * A ScopedLock that forwards lock and unlock straight to the wrapped Lock, with no timeout and no
 * handling of interruption.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The plain {@link ScopedLock}: locks and unlocks the lock it wraps (a new {@link ReentrantLock} by default), with
 * no check for cancelling while it waits.
 */
public class NoopLock implements ScopedLock {

    protected final Lock lock;

    public NoopLock(Lock lock) {
        this.lock = lock;
    }

    /** Kotlin's default-argument form: bit 1 of {@code mask} asks for the default lock. */
    public NoopLock(Lock lock, int mask, DefaultConstructorMarker marker) {
        // With mask 1 the given lock is replaced by a new ReentrantLock; with mask 0 the given
        // lock is kept.
        this((mask & 1) != 0 ? new ReentrantLock() : lock);
    }

    @Override
    public void lock() {
        lock.lock();
    }

    @Override
    public void unlock() {
        // With a ReentrantLock, unlocking from a thread that does not hold the lock throws
        // IllegalMonitorStateException.
        lock.unlock();
    }
}
