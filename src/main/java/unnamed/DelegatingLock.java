/*
 * Forwards every Lock call to the Lock that getDelegate returns. Because getDelegate runs again on
 * each call, it must return the same instance across a lock and its unlock.
 */
package unnamed;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;

public abstract class DelegatingLock implements Lock {

    @Override
    public void lock() {
        getDelegate().lock();
    }

    @Override
    public void lockInterruptibly() throws InterruptedException {
        getDelegate().lockInterruptibly();
    }

    @Override
    public Condition newCondition() {
        return getDelegate().newCondition();
    }

    @Override
    public boolean tryLock() {
        return getDelegate().tryLock();
    }

    @Override
    public void unlock() {
        getDelegate().unlock();
    }

    @Override
    public boolean tryLock(long time, TimeUnit unit) throws InterruptedException {
        return getDelegate().tryLock(time, unit);
    }

    /**
     * Subclasses supply the real lock here.
     */
    public abstract Lock getDelegate();
}
