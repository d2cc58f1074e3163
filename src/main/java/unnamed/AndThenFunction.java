/*
 * Composes two chainable functions; apply hands both, with its input, to
 * FunctionUtil.applyAndThen, which does the actual chaining. The public fields expose the pair.
 */
package unnamed;

/**
 * α.andThen(β): applies the first function, then the second to its result.
 */
public final class AndThenFunction implements ChainableFunction {
    public final ChainableFunction first;
    public final ChainableFunction second;

    public AndThenFunction(ChainableFunction first, ChainableFunction second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object apply(Object obj) {
        return FunctionUtil.applyAndThen(first, second, obj);
    }
}
