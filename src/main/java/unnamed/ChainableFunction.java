package unnamed;

/**
 * A function of one argument that can be chained with others: {@code andThen} applies another function to its result,
 * {@code compose} applies it to the result of another function.
 */
public interface ChainableFunction<T, R> {

    R apply(T t);

    default ChainableFunction andThen(ChainableFunction after) {
        return FunctionUtil.andThen(this, after);
    }

    default ChainableFunction compose(ChainableFunction before) {
        return FunctionUtil.compose(this, before);
    }
}
