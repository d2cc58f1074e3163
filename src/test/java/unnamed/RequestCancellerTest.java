/*
 * Checks RequestCanceller on real Volley requests. Handles come from RequestCanceller.of and are
 * cancelled either as a list with cancelAll or one at a time with cancelQuietly. Each request's
 * isCanceled flag is the only evidence read back.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** A page's pending requests are cancelled together; a missing one or one whose cancel fails does not stop the rest. */
@RunWith(RobolectricTestRunner.class)
public class RequestCancellerTest {

    /**
     * Builds a GET request whose listeners do nothing. It is never added to a queue, so only its
     * cancel flag matters.
     */
    private static StringRequest request() {
        return new StringRequest(Request.Method.GET, "http://127.0.0.1/none", response -> { }, error -> { });
    }

    @Test
    public void cancelsEveryRequestEvenPastAFailingOne() {
        StringRequest first = request();
        StringRequest last = request();
        // Its cancel always throws, so cancelAll meets a failing cancellation partway through the
        // list.
        StringRequest failing = new StringRequest(Request.Method.GET, "http://127.0.0.1/f", r -> { }, e -> { }) {
            @Override public void cancel() {
                throw new IllegalStateException("already finished");
            }
        };
        // The null entry and the throwing request sit between first and last. If last ends up
        // canceled, neither of them ended the loop early.
        RequestCanceller.cancelAll(Arrays.asList(RequestCanceller.of(first), null, RequestCanceller.of(failing),
                RequestCanceller.of(last)));
        assertTrue(first.isCanceled());
        assertTrue(last.isCanceled());
    }

    @Test
    public void cancelsOnlyTheGivenRequest() {
        StringRequest kept = request();
        StringRequest cancelled = request();
        RequestCanceller.cancelQuietly(RequestCanceller.of(cancelled));
        // A null handle must be ignored without throwing.
        RequestCanceller.cancelQuietly(null);
        assertTrue(cancelled.isCanceled());
        // Cancelling one handle must leave other requests untouched.
        assertFalse(kept.isCanceled());
    }
}
