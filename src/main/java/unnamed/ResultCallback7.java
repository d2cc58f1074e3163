/*
 * onFail carries only message text, not an exception or error code.
 */
package unnamed;

/**
 * Answer of an asynchronous load: the loaded value, or the failure's message.
 *
 * @param <T> the loaded value's type
 */
public interface ResultCallback7<T> {

    void onSuccess(T result);

    void onFail(String message);
}
