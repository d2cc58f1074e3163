package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

/**
 * A {@link Future} that can run listeners when it completes, each on the executor given with it.
 */
public interface FutureBase<V> extends Future<V> {

    /**
     * Runs the listener on the executor once the future is done (at once when it already is).
     */
    void addListener(Runnable listener, Executor executor);
}
