/*
 * Checks how OaidProvider reads an id and a support flag from a content provider under a fixed
 * authority. With no such provider it reports an empty id and no support. Once the fake provider
 * is registered, its answer counts only while its code field is 0. The fake's code is static and
 * shared with the test, so changing it between calls changes the next answer without registering
 * the provider again. The singleton field is reset around each test so every test builds a fresh
 * instance.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Nubia OAID is read from the identity provider's answer: id and support only when its code is 0, empty/false when absent. */
@RunWith(RobolectricTestRunner.class)
public class OaidProviderTest {

    /** An identity provider answering with the code it is given. */
    public static class IdentityProvider extends ContentProvider {
        /**
         * Static so the test can change the answer after Robolectric has built the provider; every
         * call reads it again.
         */
        static int code;

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle bundle = new Bundle();
            bundle.putInt("code", code);
            // The id echoes the method name, so the expected "oaid-getOAID" also proves which
            // method was called.
            bundle.putString("id", "oaid-" + method);
            // Support is always true here, so a false from isSupported can only come from the code
            // check.
            bundle.putBoolean("issupport", true);
            return bundle;
        }

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Runs both before and after, so a cached instance can neither come in from another test nor
     * leak out to one.
     */
    @Before
    @After
    public void resetInstance() throws Exception {
        Field field = OaidProvider.class.getDeclaredField("instance");
        field.setAccessible(true);
        // Setting the static field to null clears the singleton, so the next getInstance builds a
        // new one.
        field.set(null, null);
    }

    @Test
    public void readsTheIdOnlyWhenTheProviderAnswersWithCodeZero() {
        OaidProvider provider = OaidProvider.getInstance(RuntimeEnvironment.getApplication());
        assertEquals("", provider.getOaid());      // no identity provider on the device
        assertFalse(provider.isSupported());

        // The instance built before this registration still sees the provider, so the lookup is
        // not done only once when the instance is created.
        Robolectric.buildContentProvider(IdentityProvider.class).create("cn.nubia.identity");
        IdentityProvider.code = 0;
        assertEquals("oaid-getOAID", provider.getOaid());
        assertTrue(provider.isSupported());

        // Any nonzero code makes both the id and the flag fall back, even though the bundle still
        // carries them.
        IdentityProvider.code = 1;
        assertEquals("", provider.getOaid());
        assertFalse(provider.isSupported());
    }
}
