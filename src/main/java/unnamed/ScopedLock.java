/*
 * Declares lock and unlock, plus a shared factory constant that builds locks. The factory returns
 * an InterruptibleLock when an interrupt trigger and handler are both given, and otherwise a
 * NoopLock.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ScopedLock {
    void lock();
    void unlock();

    @NotNull
    LockFactory factory = LockFactory.INSTANCE;

    final class LockFactory {

        public static final LockFactory INSTANCE = new LockFactory();

        private LockFactory() {
        }

        @NotNull
        public final NoopLock createLock(@Nullable Runnable interruptTrigger, @Nullable Function1<? super InterruptedException, kotlin.Unit> interruptHandler) {
            // If either argument is null, both are ignored and a NoopLock is built.
            return interruptTrigger != null && interruptHandler != null ? new InterruptibleLock(interruptTrigger, interruptHandler) : new NoopLock(null, 1, null);
        }
    }
}
