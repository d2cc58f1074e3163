/*
 * Supplies a value of type R each time invoke is called.
 */
package unnamed;

public interface ValueProvider2<R extends Object> {
        R invoke();
    }
