/*
 * Acquires the wrapped lock in 50 ms attempts and runs the cancellation check after each failed
 * attempt. An interrupt while waiting is passed to the handler instead of being thrown.
 */
package unnamed

import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

/**
 * 可打断的锁
 * 每次加锁失败后, 检查是否需要打断, 如果需要打断, 则取消操作
 */
class InterruptibleLock(lock: Lock, private val checkCancelled: Runnable, private val interruptedExceptionHandler: DescriptorFilter<InterruptedException, KotlinUnit>) : NoopLock(lock) {
    constructor(checkCancelled: Runnable, interruptedExceptionHandler: DescriptorFilter<InterruptedException, KotlinUnit>) : this(ReentrantLock(), checkCancelled, interruptedExceptionHandler)

    override fun lock() {
        try {
            // With a 50 ms timeout, a wait of about 200 ms runs the check roughly four times
            // before the lock is taken.
            while (!lock.tryLock(50, TimeUnit.MILLISECONDS)) {
                checkCancelled.run()
            }
        } catch (e: InterruptedException) {
            // When this runs, tryLock did not acquire the lock, so the caller returns from lock()
            // without holding it.
            interruptedExceptionHandler.invoke(e)
        }
    }
}
