/*
 * Tracks a countdown and a lazily built set of Throwables per tracker instance, routing every
 * update through one static AtomicHelper. The class initializer builds field-updater atomics and
 * falls back to synchronized blocks if they cannot be created. getSuppressedExceptions creates the
 * set on first use, lets the subclass fill it through initSeenExceptions, and publishes it by
 * compare-and-set so concurrent callers end up with the same set. decrementAndGetRemaining counts
 * down from the value given to the constructor.
 */
package unnamed;

import com.google.common.annotations.GwtCompatible;
import com.google.common.collect.Sets;
import com.google.j2objc.annotations.ReflectionSupport;

import java.util.Set;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Holds a lazily created set of seen exceptions and a counter that is decremented atomically.
 */
@GwtCompatible(emulated = true)
@ReflectionSupport(value = ReflectionSupport.Level.FULL)
public abstract class SuppressedExceptionTracker {
  private static final Logger LOGGER =
      Logger.getLogger(SuppressedExceptionTracker.class.getName());

  /**
   * Chosen once for the whole class, so every instance uses the same strategy.
   */
  private static final AtomicHelper ATOMIC_HELPER;

  // field names are looked up by the field updaters below
  private volatile Set<Throwable> seenExceptions = null;
  /**
   * Changed only through ATOMIC_HELPER after construction; renaming this field or seenExceptions
   * breaks the updaters' lookup by name and forces the synchronized fallback.
   */
  private volatile int remaining;

  static {
    Throwable thrownReflectionFailure = null;
    AtomicHelper helper;
    try {
      // The updaters find the fields by name and need them volatile and of the given types; any
      // failure here is caught as a Throwable.
      helper =
          new AtomicFieldUpdaterHelper(
              AtomicReferenceFieldUpdater.newUpdater(SuppressedExceptionTracker.class, Set.class, "seenExceptions"),
              AtomicIntegerFieldUpdater.newUpdater(SuppressedExceptionTracker.class, "remaining"));
    } catch (Throwable reflectionFailure) {
      helper = new SynchronizedAtomicHelper();
      thrownReflectionFailure = reflectionFailure;
    }
    ATOMIC_HELPER = helper;

    // Class loading goes on with the synchronized helper; the cause is only logged.
    if (thrownReflectionFailure != null) {
      LOGGER.log(Level.SEVERE, "SafeAtomicHelper is broken!", thrownReflectionFailure);
    }
  }

  /**
   * Starting count; 3 makes successive decrements return 2, 1, 0.
   */
  public SuppressedExceptionTracker(int initialValue) {
    remaining = initialValue;
  }

  /**
   * Called with a fresh empty concurrent set before it is published; under contention it may run
   * more than once, each time on a different set, of which only one is kept.
   */
  public abstract void initSeenExceptions(Set<Throwable> seen);

  /**
   * Returns the value after decrementing, so with a start of 3 the third caller sees 0.
   */
  public final int decrementAndGetRemaining() {
    return ATOMIC_HELPER.decrementAndGet(this);
  }

  public final Set<Throwable> getSuppressedExceptions() {
    Set<Throwable> seen = seenExceptions;
    // Racing callers may each build a set; the compare-and-set installs only the first, and
    // re-reading the field makes every caller return that installed set, discarding the others.
    if (seen == null) {
      seen = Sets.newConcurrentHashSet();
      initSeenExceptions(seen);
      ATOMIC_HELPER.compareAndSetSeen(this, null, seen);
      // Check if another thread already assigned the value
      seen = seenExceptions;
    }
    return seen;
  }

  /**
   * Atomic operations on the seen exceptions set and the remaining counter.
   */
  public abstract static class AtomicHelper {
    /**
     * The private constructor limits subclasses to the helpers nested in this class.
     */
    private AtomicHelper() {}

    public abstract void compareAndSetSeen(SuppressedExceptionTracker node, Set<Throwable> expect, Set<Throwable> update);
    public abstract int decrementAndGet(SuppressedExceptionTracker node);
  }

  /**
   * {@link AtomicHelper} based on {@link AtomicReferenceFieldUpdater} and {@link AtomicIntegerFieldUpdater}.
   */
  public static final class AtomicFieldUpdaterHelper extends AtomicHelper {
    /**
     * Typed views of the raw updaters passed in; the constructor assigns its raw parameters
     * unchecked.
     */
    public final AtomicReferenceFieldUpdater<SuppressedExceptionTracker, Set<Throwable>> seenUpdater;
    public final AtomicIntegerFieldUpdater<SuppressedExceptionTracker> remainingUpdater;

    public AtomicFieldUpdaterHelper(
        AtomicReferenceFieldUpdater seenUpdater, AtomicIntegerFieldUpdater remainingUpdater) {
      this.seenUpdater = seenUpdater;
      this.remainingUpdater = remainingUpdater;
    }

    @Override
    public void compareAndSetSeen(
        SuppressedExceptionTracker previous,
        Set<Throwable> expect,
        Set<Throwable> update) {
      // A failed compare-and-set is ignored here; getSuppressedExceptions re-reads the field to
      // learn which set won.
      seenUpdater.compareAndSet(previous, expect, update);
    }

    @Override
    public int decrementAndGet(SuppressedExceptionTracker previous) {
      return remainingUpdater.decrementAndGet(previous);
    }
  }

  /** {@link AtomicHelper} using synchronized blocks, used when the field updaters are unavailable. */
  public static final class SynchronizedAtomicHelper extends AtomicHelper {
    private SynchronizedAtomicHelper() {
      super();
    }

    @Override
    public void compareAndSetSeen(
        SuppressedExceptionTracker previous,
        Set<Throwable> expect,
        Set<Throwable> update) {
      // Locks on the tracker itself, so any other code synchronizing on the same instance contends
      // with these updates.
      synchronized (previous) {
        if (previous.seenExceptions == expect) {
          previous.seenExceptions = update;
        }
      }
    }

    @Override
    public int decrementAndGet(SuppressedExceptionTracker previous) {
      // Same lock as compareAndSetSeen; the decrement and the read happen under it, so the
      // returned value matches this caller's decrement.
      synchronized (previous) {
        previous.remaining--;
        return previous.remaining;
      }
    }
  }
}
