/*
 * Cancels the requests that share a tag, or every outstanding request.
 */
package unnamed;

/**
 * What a sent request hands back: the means to cancel requests by tag, or all of them.
 */
public interface ResponseCall {

    void cancel(String tag);

    void cancelAll();
}
