package unnamed;

public interface Predicate2<T> {
    /**
     * Test the given input value and return a boolean.
     * @param t the value
     * @return the boolean result
     */
    boolean test(T t);
}
