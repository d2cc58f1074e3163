/*
 * A single callback with no arguments, called when the watched store changes.
 */
package unnamed;

/**
 * An observer of the store, told when it changes.
 */
public interface Observer2 {

    void onChanged();
}
