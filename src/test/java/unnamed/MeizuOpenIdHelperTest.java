/*
 * The helper is a singleton, so the before method clears its static instance field by reflection,
 * and each test gets a helper that has looked for the provider afresh. One test registers a
 * provider under the authority the helper queries. The other registers none, and the helper must
 * report the provider missing and return null instead of throwing.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** On a Meizu phone the open id of a package is read from Flyme's id provider; without the provider there is none. */
@RunWith(RobolectricTestRunner.class)
public class MeizuOpenIdHelperTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** Flyme's id provider: one row whose "value" is the id of the package asked about, none for an unknown one. */
    public static class FlymeIdProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Two columns, code and value. The expected ids come from the value column.
            MatrixCursor cursor = new MatrixCursor(new String[]{"code", "value"});
            // selectionArgs[0] carries the package asked about. For com.unknown the cursor comes
            // back empty, which the helper must turn into null.
            if (!"com.unknown".equals(selectionArgs[0])) {
                cursor.addRow(new Object[]{0, "oaid-of-" + selectionArgs[0]});
            }
            return cursor;
        }

        /**
         * The write and type operations are not exercised and return empty results.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] selectionArgs) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) { return 0; }
    }

    @Before
    public void freshHelper() throws Exception {
        Field instance = MeizuOpenIdHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void readsThePackagesIdFromFlymesProvider() {
        // Registering under this authority makes the provider reachable through the content
        // resolver before getInstance runs.
        Robolectric.setupContentProvider(FlymeIdProvider.class, "com.meizu.flyme.openidsdk");
        MeizuOpenIdHelper helper = MeizuOpenIdHelper.getInstance(context);
        assertEquals("oaid-of-com.lorvaria.cleaner", helper.getOpenId("com.lorvaria.cleaner"));
        assertNull(helper.getOpenId("com.unknown"));
    }

    @Test
    public void withoutTheProviderThereIsNoId() {
        MeizuOpenIdHelper helper = MeizuOpenIdHelper.getInstance(context);
        // With nothing registered, the availability check is false and the lookup returns null.
        assertFalse(helper.isProviderAvailable());
        assertNull(helper.getOpenId("com.lorvaria.cleaner"));
    }
}
