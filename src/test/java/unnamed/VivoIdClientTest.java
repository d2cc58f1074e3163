/*
 * Tests the vivo id client against a fake id provider registered under the authority
 * com.vivo.vms.IdProvider. The fake provider records each id path it is asked for in a shared list
 * and answers with that path plus a suffix the test can change. Each test starts from an empty
 * list, suffix "-1" and a client whose static fields reset has nulled by reflection. tearDown
 * quits the client's worker thread and then nulls those fields again. Counting the recorded paths
 * shows which reads the client answered from its kept values and which went to the provider.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.HandlerThread;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;

/** On a vivo phone that supports it, the client asks the system's id provider for the OAID and the app's VAID, keeps them, and asks again when the provider says an id changed. */
@RunWith(RobolectricTestRunner.class)
public class VivoIdClientTest {

    /**
     * The provider and the tests share this list. It is copy-on-write because the client's worker
     * thread may run the query while the test thread reads the list.
     */
    static final List<String> asked = new CopyOnWriteArrayList<>();
    /**
     * This is volatile so that a query running on another thread sees the test's change. Moving
     * from "-1" to "-2" lets a test tell a fresh answer from a kept one.
     */
    static volatile String suffix = "-1";

    /** The system's id provider: answers each id path with the path and a version. */
    public static class IdProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            asked.add(uri.getLastPathSegment());
            MatrixCursor cursor = new MatrixCursor(new String[]{"value"});
            // Each answer is one row with one column: the last path segment plus the suffix. For
            // example, "OAID" is answered with "OAID-1" while the suffix is "-1".
            cursor.addRow(new Object[]{uri.getLastPathSegment() + suffix});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() throws Exception {
        asked.clear();
        suffix = "-1";
        // Nulls the client's singleton, its kept ids, its observers and its thread, so a client or
        // a cached OAID from an earlier test cannot carry over.
        reset();
        Robolectric.setupContentProvider(IdProvider.class, "com.vivo.vms.IdProvider");
        // load the query's classes first: the client waits at most 2 s for its worker thread
        new VivoIdProvider(RuntimeEnvironment.getApplication()).queryIdentifier(0, null);
        // Drops the path the warm-up query recorded, so that each test counts only its own
        // queries.
        asked.clear();
    }

    @After
    public void tearDown() throws Exception {
        Field thread = VivoIdClient.class.getDeclaredField("sWorkThread");
        thread.setAccessible(true);
        // Quits the worker thread only if the field holds one, so that its looper does not outlive
        // the test. reset then nulls the field.
        if (thread.get(null) != null) ((HandlerThread) thread.get(null)).quit();
        reset();
    }

    /**
     * If any of these fields is renamed, getDeclaredField throws NoSuchFieldException, which makes
     * setUp or tearDown fail before any test runs.
     */
    private static void reset() throws Exception {
        for (String name : new String[]{"instance", "impl", "oaid", "vaid", "aaid", "udid", "sPendingId",
                "oaidObserver", "vaidObserver", "aaidObserver", "sWorkThread"}) {
            Field field = VivoIdClient.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        // supported is a primitive boolean, so setting it to null with the others would throw. It
        // is reset to false with setBoolean instead.
        Field supported = VivoIdClient.class.getDeclaredField("supported");
        supported.setAccessible(true);
        supported.setBoolean(null, false);
    }

    @Test
    public void readsAndKeepsTheIdsOfTheProvider() {
        // The property is set before getInstance so that the client built next sees it. The other
        // test sets "0" here instead.
        ShadowSystemProperties.override("persist.sys.identifierid.supported", "1");
        VivoIdClient client = VivoIdClient.getInstance(RuntimeEnvironment.getApplication());
        assertTrue(client.isSupported());
        assertEquals("OAID-1", client.getOaid());
        assertEquals("VAID_app-1", client.getVaid("app"));
        assertEquals("OAID-1", client.getOaid());
        // Three getter calls but only two queries: the second getOaid comes from the kept value,
        // and app "app" is asked under the path VAID_app.
        assertEquals(List.of("OAID", "VAID_app"), asked);

        // the provider tells of a new OAID: the client asks again and hands out the new one
        suffix = "-2";
        // The uri is the authority, then IdentifierId, then the id's name. The next getOaid
        // returns "OAID-2", which can only come from a new query made after the suffix changed.
        RuntimeEnvironment.getApplication().getContentResolver()
                .notifyChange(Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID"), null);
        assertEquals("OAID-2", client.getOaid());
    }

    @Test
    public void asksNothingWhereTheSystemDoesNotSupportIt() {
        ShadowSystemProperties.override("persist.sys.identifierid.supported", "0");
        VivoIdClient client = VivoIdClient.getInstance(RuntimeEnvironment.getApplication());
        assertFalse(client.isSupported());
        assertNull(client.getOaid());
        assertNull(client.getVaid("app"));
        // The provider received no query at all, not even one for the OAID.
        assertTrue(asked.isEmpty());
    }
}
