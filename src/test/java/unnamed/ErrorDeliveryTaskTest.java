/*
 * Calls MainThreadErrorListener.onErrorResponse from a separate thread and checks that nothing
 * reaches the callback until the main looper is idled, after which the message arrives marked as
 * run on the main thread. A listener with a null callback is run directly through
 * ErrorDeliveryTask and must add nothing.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.VolleyError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** A request's error is handed to its callback's onError on the main thread; without a callback it is dropped. */
@RunWith(RobolectricTestRunner.class)
public class ErrorDeliveryTaskTest {

    @Test
    public void handsTheErrorMessageToTheCallbackOnTheMainThread() throws Exception {
        List<String> errors = new ArrayList<>();
        HttpCallback<String> callback = new HttpCallback<String>() {
            @Override public void onSuccess(String model) { errors.add("success"); }
            @Override public void onError(String message) {
                errors.add(message + (Looper.myLooper() == Looper.getMainLooper() ? " on main" : ""));
            }
        };
        Thread network = new Thread(() -> new MainThreadErrorListener(callback).onErrorResponse(new VolleyError("timed out")));
        network.start();
        // join makes sure the error was handed over before the empty check, so the empty list
        // shows that delivery was posted, not lost.
        network.join();
        assertEquals(List.of(), errors);
        // Running the main looper's pending tasks delivers the posted error.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("timed out on main"), errors);

        new ErrorDeliveryTask(new MainThreadErrorListener(null), new VolleyError("dropped")).run();
        assertEquals(1, errors.size());
    }
}
