/*
 * Callbacks a plugin receives: completion, and state changes with a StringCallback.
 */
package unnamed;

public interface Plugin {

    void onComplete();

    void onStateChanged(StringCallback callback);
}
