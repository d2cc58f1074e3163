/*
 * Delivers results to a ResultCallback7 on the main thread: notifyFail and notifySuccess each post
 * a Runnable through MainHandler.runOnMainThread, so callers on any thread can report outcomes; a
 * null callback is ignored.
 */
package unnamed;

public class CallbackUtils {

    public static void notifyFail(final ResultCallback7<?> cb, final String message) {
        if(cb == null) {
            return;
        }
        MainHandler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                cb.onFail(message);
            }
        });
    }

    public static <T> void notifySuccess(final ResultCallback7<T> cb, final T result) {
        if(cb == null) {
            return;
        }
        MainHandler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                cb.onSuccess(result);
            }
        });
    }

}
