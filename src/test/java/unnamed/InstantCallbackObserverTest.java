/*
 * Checks the content observer that waits for an instant-app answer. A change at its watched
 * address makes it query that address, pass the answer and the original params to the callback,
 * and unregister itself. The answer comes from AnswerProvider, registered under the address's
 * authority. The observer's work runs on its static callbackHandler, so the test waits on that
 * handler before checking.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Handler;

import com.nearme.instant.router.callback.Callback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** On its own thread, the instant-app callback observer reads the platform's answer once its address changes, hands it on, and stops observing. */
@RunWith(RobolectricTestRunner.class)
public class InstantCallbackObserverTest {

    private static final Uri ANSWERED = Uri.parse("content://org.example.answers/answered");

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Counted down on the handler thread right after heard and heardParams are written.
     */
    private final CountDownLatch answered = new CountDownLatch(1);
    private Map<String, Object> heardParams;
    private Callback.Response heard;

    private final Callback callback = new Callback() {
        @Override
        public void onResponse(Map<String, Object> params, Response response) {
            heardParams = params;
            heard = response;
            answered.countDown();
        }
    };

    @Test
    public void aChangeAtTheAddressDeliversTheAnswerOnceAndUnregisters() throws Exception {
        Robolectric.setupContentProvider(AdRequestHelperTest.AnswerProvider.class, "org.example.answers");
        Map<String, Object> params = Collections.singletonMap("id", "9");
        InstantCallbackObserver observer = new InstantCallbackObserver(app, params, callback, ANSWERED);
        app.getContentResolver().registerContentObserver(ANSWERED, false, observer);

        app.getContentResolver().notifyChange(ANSWERED, null);
        Field handler = InstantCallbackObserver.class.getDeclaredField("callbackHandler");
        handler.setAccessible(true);
        CountDownLatch handled = new CountDownLatch(1);
        ((Handler) handler.get(null)).post(handled::countDown);
        assertTrue(handled.await(10, TimeUnit.SECONDS));
        assertEquals(0, answered.getCount());
        // Code 7 and the message "opened" are what the test expects the provider to answer at that
        // address.
        assertEquals(7, heard.getCode());
        assertEquals("opened", heard.getMsg());
        assertEquals("9", heardParams.get("id"));
        // No observers remain, so the observer removed itself after answering.
        assertTrue(shadowOf(app.getContentResolver()).getContentObservers(ANSWERED).isEmpty());
    }

    @Test
    public void otherAddressesAreIgnoredAndNoAddressJustUnregisters() {
        InstantCallbackObserver observer = new InstantCallbackObserver(app, null, callback, ANSWERED);
        app.getContentResolver().registerContentObserver(ANSWERED, false, observer);
        observer.onChange(false, Uri.parse("content://org.example.answers/other"));
        assertNull(heard);
        // The other address changed nothing: no callback was made, and the observer is still
        // registered.
        assertEquals(1, shadowOf(app.getContentResolver()).getContentObservers(ANSWERED).size());

        InstantCallbackObserver noAddress = new InstantCallbackObserver(app, null, callback, null);
        app.getContentResolver().registerContentObserver(ANSWERED, false, noAddress);
        noAddress.onChange(false);
        assertNull(heard);
        // With no address the observer only unregisters itself: two were registered, one remains,
        // and the callback was never called.
        assertEquals(1, shadowOf(app.getContentResolver()).getContentObservers(ANSWERED).size());
    }
}
