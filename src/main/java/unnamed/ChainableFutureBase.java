package unnamed;

import com.google.common.util.concurrent.AbstractFuture;

/**
 * The base of {@link ChainableFuture}: a future completed by its subclass, that runs listeners on completion.
 */
public abstract class ChainableFutureBase<V> extends AbstractFuture<V> implements FutureBase<V> {
}
