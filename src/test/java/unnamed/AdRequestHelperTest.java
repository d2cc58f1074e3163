/*
 * Runs AdRequestHelper against Robolectric's package manager and a local content provider. preload
 * only checks whether some activity resolves a VIEW intent for the address. It answers -1 with
 * empty params when none does, and 1 with the given params once one is registered. request also
 * starts that activity, with the address as data and the base map as a serializable extra.
 * getResponse queries a content address and turns the code and msg columns of the row into a
 * response, or into -1 and null when there is no row.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.nearme.instant.router.callback.Callback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/** The instant-app helper opens or probes an address with its parameter maps as extras and reads the platform's answer back from a content address. */
@RunWith(RobolectricTestRunner.class)
public class AdRequestHelperTest {

    /**
     * The address only has to match the intent registered for resolving; no real app opens it.
     */
    private static final String URL = "hap://app/org.example.game";

    /** Answers one row at the "answered" path and nothing elsewhere. */
    public static class AnswerProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The column names are the ones getResponse reads. Any path other than /answered gets
            // an empty cursor, which is the no-row case.
            MatrixCursor cursor = new MatrixCursor(new String[]{"code", "msg"});
            if ("/answered".equals(uri.getPath())) {
                cursor.addRow(new Object[]{7, "opened"});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Keeps only the last params and response passed to the callback, so each check reads what the
     * most recent call reported.
     */
    private static final class Heard extends Callback {
        Map<String, Object> params;
        Response response;

        @Override
        public void onResponse(Map<String, Object> params, Response response) {
            this.params = params;
            this.response = response;
        }
    }

    @Test
    public void opensAndProbesTheAddress() {
        Application app = RuntimeEnvironment.getApplication();
        Map<String, String> params = new HashMap<>();
        params.put("id", "9");
        Map<String, String> base = new HashMap<>();
        base.put("channel", "c1");

        Heard probe = new Heard();
        // Nothing is registered to resolve the address yet, so the answer is -1 with an empty
        // params map. The params argument is null here.
        AdRequestHelper.preload(app, URL, null, base, null, null, probe);
        assertEquals(-1, probe.response.getCode());
        assertEquals(0, probe.params.size());

        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "org.example.platform";
        info.activityInfo.name = "org.example.platform.Main";
        // Registers an activity for exactly this VIEW intent and data, which is what lets the next
        // calls resolve the address.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(URL)), info);
        AdRequestHelper.preload(app, URL, params, base, null, null, probe);
        assertEquals(1, probe.response.getCode());
        // Once the address resolves, the callback gets back the same params map that was passed
        // in.
        assertEquals("9", probe.params.get("id"));

        Heard opened = new Heard();
        // request answers 1 with the address as the message, and starts an activity, which the
        // checks below examine.
        AdRequestHelper.request(app, URL, params, base, null, null, opened);
        assertEquals(1, opened.response.getCode());
        assertEquals(URL, opened.response.getMsg());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Uri.parse(URL), started.getData());
        // The base map travels as the "base" extra. With the remaining map arguments null, no
        // "extra" extra is set.
        assertEquals("c1", ((Map<?, ?>) started.getSerializableExtra("base")).get("channel"));
        assertNull(started.getSerializableExtra("extra"));
    }

    @Test
    public void readsTheAnswerAtTheCallbackAddress() {
        // Registers the provider under the authority used in the content addresses below, so the
        // helper's queries reach it.
        Robolectric.setupContentProvider(AnswerProvider.class, "org.example.answers");
        Application app = RuntimeEnvironment.getApplication();

        Callback.Response answered = AdRequestHelper.getResponse(app, Uri.parse("content://org.example.answers/answered"));
        assertEquals(7, answered.getCode());
        assertEquals("opened", answered.getMsg());

        // The /none path gets an empty cursor, so getResponse falls back to code -1 and a null
        // message.
        Callback.Response empty = AdRequestHelper.getResponse(app, Uri.parse("content://org.example.answers/none"));
        assertEquals(-1, empty.getCode());
        assertNull(empty.getMsg());
    }
}
