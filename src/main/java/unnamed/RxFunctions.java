/*
 * One stateless Always instance serves both as a Callable returning TRUE and as a Predicate that
 * accepts everything. The three public constants are that same object, typed for each use.
 */
package unnamed;

import java.util.concurrent.Callable;

import io.reactivex.functions.Predicate;

/**
 * Shared always-true answers for the view observables that take a "handled" check.
 */
public final class RxFunctions {

    private static final Always ALWAYS = new Always();

    public static final Callable<Boolean> ALWAYS_TRUE_CALLABLE = ALWAYS;
    public static final Predicate<Object> ALWAYS_TRUE_PREDICATE = ALWAYS;
    /**
     * ALWAYS_TRUE and ALWAYS_TRUE_PREDICATE are the same object under two names.
     */
    public static final Predicate<Object> ALWAYS_TRUE = ALWAYS;

    private RxFunctions() {
    }

    private static final class Always implements Callable<Boolean>, Predicate<Object> {

        @Override
        public Boolean call() {
            return Boolean.TRUE;
        }

        @Override
        public boolean test(Object o) {
            return true;
        }
    }
}
