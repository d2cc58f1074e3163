/*
 * Registers a Binder for the DID service component with Robolectric, so that binding to it
 * connects. The test records what the client reports to its listener. fetchDid blocks until
 * connected, and the connection is delivered on the main looper, so fetch runs the client on
 * another thread while the test thread drains the looper.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The Asus device id client binds Asus's DID service, waits for the connection and hands the id it reads to the
 * caller; a service that can't be bound, or that gives no id, is answered as "no id".
 */
@RunWith(RobolectricTestRunner.class)
public class AsusDidClientTest {

    /**
     * Robolectric hands the fake binder only to a bind for this exact component name.
     */
    private static final ComponentName SERVICE = new ComponentName(
            "com.asus.msa.SupplementaryDID", "com.asus.msa.SupplementaryDID.SupplementaryDIDService");

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Copy-on-write because the listener writes from the worker thread while the test thread
     * reads.
     */
    private final List<String> answers = new CopyOnWriteArrayList<>();
    /**
     * a(id) is called with an id and e() when there is none; each call appends one entry, so the
     * count shows a single answer per fetch.
     */
    private final com.yxcorp.kuaishou.addfp.kwai.a.b_2 listener = new com.yxcorp.kuaishou.addfp.kwai.a.b_2() {
        @Override public void a(String id) { answers.add("id " + id); }
        @Override public void e() { answers.add("none"); }
    };

    /**
     * attachInterface under the AIDL descriptor makes a lookup of that descriptor return this
     * local object, whose a() gives did.
     */
    private static IBinder serviceGiving(String did) {
        Binder binder = new Binder();
        binder.attachInterface(new com.yxcorp.kuaishou.addfp.kwai.a.kwai.b_2() {
            @Override public String a() { return did; }
            @Override public IBinder asBinder() { return binder; }
        }, "com.asus.msa.SupplementaryDID.IDidAidlInterface");
        return binder;
    }

    /** Fetches on a worker thread, as the client waits for its connection, while the main looper connects it. */
    private void fetch() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        new Thread(() -> {
            new AsusDidClient(app).fetchDid(listener);
            done.countDown();
        }).start();
        // Up to 2000 rounds of 5 ms, roughly 10 seconds of draining the main looper while the
        // worker waits for its connection.
        for (int i = 0; i < 2000 && done.getCount() > 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            done.await(5, TimeUnit.MILLISECONDS);
        }
        // The final 30 second wait fails the test if fetchDid never returned.
        assertTrue(done.await(30, TimeUnit.SECONDS));
    }

    @Test
    public void readsTheIdOfTheBoundService() throws Exception {
        shadowOf(app).setComponentNameAndServiceForBindService(SERVICE, serviceGiving("asus-did-7"));
        fetch();
        assertEquals(1, answers.size());
        assertEquals("id asus-did-7", answers.get(0));
    }

    @Test
    public void anEmptyIdOrAnUnboundServiceGivesNoId() throws Exception {
        // An empty string from the service counts as no id.
        shadowOf(app).setComponentNameAndServiceForBindService(SERVICE, serviceGiving(""));
        fetch();
        shadowOf(app).declareComponentUnbindable(SERVICE);
        fetch();
        // Each of the two fetches is answered exactly once.
        assertEquals(2, answers.size());
        assertEquals("none", answers.get(0));
        assertEquals("none", answers.get(1));
    }
}
