/*
 * Callback handle for one asynchronous JS call. Interim results go out through replySuccess while
 * the call stays open, and reply sends the final result and ends the call.
 */
package unnamed;

/**
 * The answer handle that the web view bridge hands to a page's asynchronous JS call (the bridge's completion
 * handler): {@link #reply} sends the call's final result to the page and ends the call, {@link #replySuccess}
 * sends an interim result and keeps the call open for more (an ad's loaded, clicked, shown steps).
 */
public interface ValueWrapper {

    void reply(String value);

    void replySuccess(String value);
}
