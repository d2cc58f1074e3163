/*
 * Has only a private constructor, so nothing outside can create an instance.
 */
package unnamed;

public final class EmptyUtils2 {
    private EmptyUtils2() {
    }
}
