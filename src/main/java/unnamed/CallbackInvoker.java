/*
 * Runs the given callback at once, on the calling thread.
 */
package unnamed;

/**
 * Runs a {@link Callback3}.
 */
public final class CallbackInvoker {

    private CallbackInvoker() {
    }

    public static void invoke(Callback3 callback) {
        callback.onCallback();
    }
}
