/*
 * Calls NetworkErrorToaster's static methods and reads the latest toast through ShadowToast. The
 * first test maps each request error type to its text. The second covers failures that are not
 * request errors, where the return value is false, and a blank server message. The third calls
 * from a worker thread and checks that the toast waits for the main looper, and that a null
 * context gives false.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.xmiles.sceneadsdk.base.net.StarbabaServerError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * A failed request is told to the user as a toast: the server's own message, or the app's text for a timeout, a server
 * fault or an unreadable reply; a request error says so, anything else shows the caller's text or the plain network text.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkErrorToasterTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Returns the newest toast text and drops showErrorMessage's own return value.
     */
    private String toastFor(Exception error, String message) {
        NetworkErrorToaster.showErrorMessage(context, error, message);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void eachRequestErrorShowsItsOwnText() {
        StarbabaServerError serverSaid = new StarbabaServerError();
        serverSaid.setMessage("quota used up");
        // A server error with a message of its own shows that message even when the caller passes
        // no text.
        assertEquals("quota used up", toastFor(serverSaid, null));
        // The caller's text is passed but not shown for a timeout, which proves the fixed timeout
        // text takes priority.
        assertEquals("The network timed out, please try again", toastFor(new TimeoutError(), "ignored"));
        assertEquals("Server error, please try again later", toastFor(new ServerError(), null));
        assertEquals("Could not read the server reply", toastFor(new ParseError(), null));
        // showError returns true for a recognised request error when a context is given.
        assertTrue(NetworkErrorToaster.showError(context, new TimeoutError()));
    }

    @Test
    public void otherFailuresShowTheCallersTextOrTheNetworkText() {
        // A plain IOException is not a request error, so the result is false, yet the caller's
        // text is still shown.
        assertFalse(NetworkErrorToaster.showErrorMessage(context, new IOException("io"), "try later"));
        assertEquals("try later", ShadowToast.getTextOfLatestToast());
        assertFalse(NetworkErrorToaster.showErrorObject(context, "not an exception"));
        assertEquals("Network error, please try again", ShadowToast.getTextOfLatestToast());

        StarbabaServerError blank = new StarbabaServerError();
        // A message of only spaces counts as none. With null caller text, the plain network text
        // is shown.
        blank.setMessage("  ");
        assertEquals("Network error, please try again", toastFor(blank, null));
    }

    @Test
    public void aToastAskedForOffTheMainThreadIsShownOnIt() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        new Thread(() -> {
            // A null error with a caller text takes the fallback branch, so that text is what
            // should appear.
            NetworkErrorToaster.showErrorMessage(context, null, "from a worker");
            done.countDown();
        }).start();
        // Waits until the worker has returned, at most ten seconds, so the check below cannot run
        // before the call.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        // No toast yet: the call only posted its work to the main thread.
        assertNull(ShadowToast.getTextOfLatestToast());
        // Running the main looper's queue is what finally shows the toast.
        ShadowLooper.shadowMainLooper().idle();
        assertEquals("from a worker", ShadowToast.getTextOfLatestToast());
        assertFalse(NetworkErrorToaster.showError(null, new TimeoutError()));
    }
}
