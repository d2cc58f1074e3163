/*
 * Static helpers that build chained functions: andThen runs alpha then beta, compose runs beta
 * then alpha, and identity returns a shared instance. The apply methods perform the same orders
 * directly on an input.
 */
package unnamed;

import java.util.Objects;

public final class FunctionUtil {

    /**
     * α.andThen(β)
     *
     * @param beta  after
     */
    public static  ChainableFunction andThen(ChainableFunction alpha, ChainableFunction beta) {
        // Only beta is null-checked; alpha is passed on unchecked.
        Objects.requireNonNull(beta);
        return new AndThenFunction(alpha, beta);
    }


    /**
     * α.compose(β)
     *
     * @param beta    before
     */
    public static  ChainableFunction compose(ChainableFunction alpha, ChainableFunction beta) {
        Objects.requireNonNull(beta);
        return new ComposedFunction(alpha, beta);
    }

    /**
     * Returns a function that always returns its input argument.
     */
    public static <T> ChainableFunction<T, T> identity() {
        return Function3.INSTANCE;
    }

    public static Object applyAndThen(ChainableFunction alpha, ChainableFunction beta, Object input) {
        // Example: if alpha adds 1 and beta doubles, input 3 gives (3 + 1) * 2 = 8.
        return beta.apply(alpha.apply(input));
    }

    public static Object applyComposed(ChainableFunction alpha, ChainableFunction beta, Object input) {
        // With the same functions, input 3 gives 3 * 2 + 1 = 7, because beta runs first.
        return alpha.apply(beta.apply(input));
    }

    public static Object applyIdentity(Object input) {
        return input;
    }

}
