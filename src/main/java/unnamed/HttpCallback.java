/*
 * A two-outcome callback contract: onSuccess gets the parsed model, and onError gets a message
 * string.
 */
package unnamed;

/**
 * Answer to a JSON request: the response parsed into the callback's type argument {@code T}, or an error message.
 *
 * @param <T> the response model type
 */
public interface HttpCallback<T> {

    void onSuccess(T model);

    void onError(String message);
}
