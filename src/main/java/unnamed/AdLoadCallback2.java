/*
 * Generic callback with one method for each outcome of a load.
 */
package unnamed;

/**
 * Answers a load: the result with the raw data it was made from, or an error message.
 */
public interface AdLoadCallback2<T> {

    void onSuccess(T result, Object raw);

    void onError(String message);
}
