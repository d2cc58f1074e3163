/*
 * FutureUtils.addCallback calls exactly one of these once the future is done.
 */
package unnamed;

/**
 * Told the result of a future: its value, or why it failed.
 */
public interface FutureResultCallback<V> {

    void onSuccess(V result);

    void onFailure(Throwable t);
}
