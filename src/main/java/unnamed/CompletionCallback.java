/*
 * Callback with a single method, called when work succeeds.
 */
package unnamed;

/**
 * Told when a piece of work has finished well.
 */
public interface CompletionCallback {

    void success();
}
