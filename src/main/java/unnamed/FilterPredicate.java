/*
 * A predicate over T whose test result can be combined through and, or and negate.
 */
package unnamed;

public interface FilterPredicate<T> {
    FilterPredicate<T> and(FilterPredicate<? super T> other);

    FilterPredicate<T> or(FilterPredicate<? super T> other);

    FilterPredicate<T> negate();

    boolean test(T value);
}
