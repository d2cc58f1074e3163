/*
 * Callback that processes the result of an HttpConnection and may throw anything.
 */
package unnamed;

/**
 * Handles what a connection brought back (an event of the message channel).
 */
public interface EventHandler {

    void handleEvent(HttpConnection in) throws Throwable;
}
