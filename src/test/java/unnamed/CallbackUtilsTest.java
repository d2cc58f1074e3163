/*
 * Checks that CallbackUtils.notifySuccess and notifyFail, called from a plain thread, post the
 * callback to the main looper instead of calling it directly. A null callback is ignored without
 * error. Robolectric's main looper runs posted work only when the test idles it, so the list is
 * still empty after the worker finishes.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/** A result reported from a worker thread reaches its callback on the main thread; a missing callback is skipped. */
@RunWith(RobolectricTestRunner.class)
public class CallbackUtilsTest {

    @Test
    public void resultsFromAWorkerArriveOnTheMainThread() throws Exception {
        List<String> heard = new CopyOnWriteArrayList<>();
        ResultCallback7<String> callback = new ResultCallback7<String>() {
            @Override public void onSuccess(String result) { heard.add("ok " + result + " main=" + MainHandler.isMainThread()); }
            @Override public void onFail(String message) { heard.add("fail " + message + " main=" + MainHandler.isMainThread()); }
        };
        Thread worker = new Thread(() -> {
            CallbackUtils.notifySuccess(callback, "42");
            CallbackUtils.notifyFail(callback, "timeout");
            CallbackUtils.notifySuccess(null, "nobody");
            CallbackUtils.notifyFail(null, "nobody");
        });
        worker.start();
        worker.join(TimeUnit.SECONDS.toMillis(10));
        // The worker has finished, yet nothing was heard, because its calls were only posted to
        // the main thread.
        assertTrue(heard.isEmpty());

        shadowOf(Looper.getMainLooper()).idle();
        // Both results arrive in the order they were posted, on the main thread, and the
        // null-callback calls added nothing.
        assertEquals(List.of("ok 42 main=true", "fail timeout main=true"), heard);
    }
}
