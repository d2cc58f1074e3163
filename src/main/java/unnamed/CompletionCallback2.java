/*
 * Callback reporting either completion or a failure with a message.
 */
package unnamed;

public interface CompletionCallback2 {

    void onComplete();

    void onFail(String message);
}
