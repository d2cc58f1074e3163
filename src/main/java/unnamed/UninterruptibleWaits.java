/*
 * Static helpers that block on sleeps, latches, conditions, futures, thread joins, queues and
 * semaphores without being cut short by thread interruption. Each waiting loop catches
 * InterruptedException, remembers it and retries. Timed variants recompute the time left from a
 * fixed deadline, so retries never lengthen the total wait. A finally block sets the interrupt
 * flag again if any interrupt was swallowed, so callers still see it after the call returns or
 * throws.
 */
package unnamed;

import com.google.common.annotations.Beta;
import com.google.common.annotations.GwtCompatible;
import com.google.common.annotations.GwtIncompatible;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.locks.Condition;

@Beta
@GwtCompatible(emulated = true)
public final class UninterruptibleWaits {

	private UninterruptibleWaits() {
	}

	@GwtIncompatible
	public static void sleepUninterruptibly(long sleepFor, TimeUnit unit) {
		boolean interrupted = false;
		try {
			long remainingNanos = unit.toNanos(sleepFor);
			// With a fixed deadline, sleeping 5 s and being interrupted after 2 s leaves end minus
			// now, about 3 s, for the next attempt rather than a fresh 5 s.
			long end = System.nanoTime() + remainingNanos;
			while (true) {
				try {
					// TimeUnit.sleep does nothing for a zero or negative delay, so a retry that
					// starts past the deadline returns at once.
					TimeUnit.NANOSECONDS.sleep(remainingNanos);
					return;
				} catch (InterruptedException e) {
					interrupted = true;
					remainingNanos = end - System.nanoTime();
				}
			}
		} finally {
			if (interrupted) {
				// The flag is restored only after the loop; setting it inside the catch would make
				// the next blocking call throw again at once and spin.
				Thread.currentThread().interrupt();
			}
		}
	}

	@GwtIncompatible
	public static void awaitUninterruptibly(CountDownLatch latch) {
		boolean interrupted = false;
		try {
			while (true) {
				try {
					// With no time limit, this returns only once the count reaches zero, however
					// many interrupts arrive.
					latch.await();
					return;
				} catch (InterruptedException e) {
					interrupted = true;
				}
			}
		} finally {
			if (interrupted) {
				Thread.currentThread().interrupt();
			}
		}
	}

	@GwtIncompatible
	@CanIgnoreReturnValue
	public static boolean tryAwaitUninterruptibly(CountDownLatch latch, long timeout, TimeUnit unit) {
		boolean interrupted = false;
		try {
			// Returns true if the count reached zero in time, and false if the timeout ran out.
			long remainingNanos = unit.toNanos(timeout);
			long end = System.nanoTime() + remainingNanos;

			while (true) {
				try {
					// CountDownLatch treats negative timeouts just like zero.
					return latch.await(remainingNanos, TimeUnit.NANOSECONDS);
				} catch (InterruptedException e) {
					interrupted = true;
					remainingNanos = end - System.nanoTime();
				}
			}
		} finally {
			if (interrupted) {
				Thread.currentThread().interrupt();
			}
		}
	}

	@GwtIncompatible
	public static boolean tryAwaitConditionUninterruptibly(Condition condition, long timeout, TimeUnit unit) {
		boolean interrupted = false;
		try {
			long remainingNanos = unit.toNanos(timeout);
			long end = System.nanoTime() + remainingNanos;
			while (true) {
				try {
					// The caller must hold the condition's lock. True means the wait ended before
					// the deadline, which can include a spurious wakeup, so the guarded state
					// should be checked again.
					return condition.await(remainingNanos, TimeUnit.NANOSECONDS);
				} catch (InterruptedException e) {
					interrupted = true;
					remainingNanos = end - System.nanoTime();
				}
			}
		} finally {
			if (interrupted) {
				Thread.currentThread().interrupt();
			}
		}
	}

	@CanIgnoreReturnValue
	public static <V> V getUninterruptibly(Future<V> future) throws ExecutionException {
		boolean interrupted = false;
		try {
			while (true) {
				try {
					// A failed task surfaces as ExecutionException and a cancelled one as
					// CancellationException; only interrupts are absorbed, and the finally block
					// still restores them when those exceptions propagate.
					return future.get();
				} catch (InterruptedException e) {
					interrupted = true;
				}
			}
		} finally {
			if (interrupted) {
				Thread.currentThread().interrupt();
			}
		}
	}

	@GwtIncompatible
	public static void joinUninterruptibly(Thread toJoin) {
		boolean interrupted = false;
		try {
			while (true) {
				try {
					// Waits for the thread to terminate; joining the calling thread itself would
					// never return.
					toJoin.join();
					return;
				} catch (InterruptedException e) {
					interrupted = true;
				}
			}
		} finally {
			if (interrupted) {
				Thread.currentThread().interrupt();
			}
		}
	}

	@GwtIncompatible
	@CanIgnoreReturnValue

	public static <V> V getTimedUninterruptibly(Future<V> future, long timeout, TimeUnit unit)
			throws ExecutionException, TimeoutException {
		boolean interrupted = false;
		try {
			// Returns the result if it is ready in time; otherwise TimeoutException propagates,
			// and any swallowed interrupt is still restored.
			long remainingNanos = unit.toNanos(timeout);
			long end = System.nanoTime() + remainingNanos;

			while (true) {
				try {
					// Future treats negative timeouts just like zero.
					return future.get(remainingNanos, TimeUnit.NANOSECONDS);
				} catch (InterruptedException e) {
					interrupted = true;
					remainingNanos = end - System.nanoTime();
				}
			}
		} finally {
			if (interrupted) {
				Thread.currentThread().interrupt();
			}
		}
	}

	@GwtIncompatible
	public static void joinTimedUninterruptibly(Thread toJoin, long timeout, TimeUnit unit) {
		Checks.checkNotNull(toJoin);
		boolean interrupted = false;
		try {
			long remainingNanos = unit.toNanos(timeout);
			long end = System.nanoTime() + remainingNanos;

			while (true) {
				try {
					// TimeUnit.timedJoin() treats negative timeouts just like zero.
					TimeUnit.NANOSECONDS.timedJoin(toJoin, remainingNanos);
					// Reached whether or not the thread finished within the timeout; check
					// toJoin.isAlive() to tell which.
					return;
				} catch (InterruptedException e) {
					interrupted = true;
					remainingNanos = end - System.nanoTime();
				}
			}
		} finally {
			if (interrupted) {
				Thread.currentThread().interrupt();
			}
		}
	}

	@GwtIncompatible
	public static <E> void putUninterruptibly(BlockingQueue<E> queue, E element) {
		boolean interrupted = false;
		try {
			while (true) {
				try {
					// Blocks until the queue has room; a BlockingQueue rejects a null element with
					// NullPointerException.
					queue.put(element);
					return;
				} catch (InterruptedException e) {
					interrupted = true;
				}
			}
		} finally {
			if (interrupted) {
				Thread.currentThread().interrupt();
			}
		}
	}

	@GwtIncompatible
	public static <E> E takeUninterruptibly(BlockingQueue<E> queue) {
		boolean interrupted = false;
		try {
			while (true) {
				try {
					// Blocks until an element is available, then removes and returns the head.
					return queue.take();
				} catch (InterruptedException e) {
					interrupted = true;
				}
			}
		} finally {
			if (interrupted) {
				Thread.currentThread().interrupt();
			}
		}
	}

	@GwtIncompatible
	public static boolean tryAcquireUninterruptibly(Semaphore semaphore, int permits, long timeout, TimeUnit unit) {
		boolean interrupted = false;
		try {
			// Succeeds only if all permits are obtained within the timeout, and on false none are
			// taken; for example, asking for 3 when 2 are free leaves both free.
			long remainingNanos = unit.toNanos(timeout);
			long end = System.nanoTime() + remainingNanos;

			while (true) {
				try {
					// Semaphore treats nonpositive timeouts just like zero.
					return semaphore.tryAcquire(permits, remainingNanos, TimeUnit.NANOSECONDS);
				} catch (InterruptedException e) {
					interrupted = true;
					remainingNanos = end - System.nanoTime();
				}
			}
		} finally {
			if (interrupted) {
				Thread.currentThread().interrupt();
			}
		}
	}

	@GwtIncompatible
	public static boolean tryAcquireSingleUninterruptibly(Semaphore semaphore, long timeout, TimeUnit unit) {
		// Single-permit form of the method above.
		return tryAcquireUninterruptibly(semaphore, 1, timeout, unit);
	}
}
