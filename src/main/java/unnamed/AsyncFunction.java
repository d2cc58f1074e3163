package unnamed;

/**
 * Turns an input into a future of the output, for chaining futures (see {@link ChainableFuture#transformAsync}).
 */
public interface AsyncFunction<I, O> {

    /** Returns the future of the output for {@code input}. */
    FutureBase<O> apply(I input) throws Exception;
}
