/*
 * Supplies one int through its single abstract method, so a lambda can implement it.
 */
package unnamed;

public interface ValueProvider4 {
    int getValue();
}
