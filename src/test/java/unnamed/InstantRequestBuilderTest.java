/*
 * Checks that the request builder picks a loader by address and that requesting starts an activity
 * with the right data. An oaps address becomes an InstantAppLoader that adds the scene and extras
 * as JSON under the f query parameter and the origin in a base extra. A hap address becomes an
 * AdPreloadLoader that opens it unchanged, and both report code 1 to the callback.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.nearme.instant.router.Instant;
import com.nearme.instant.router.callback.Callback;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/** An instant-app request is built from its address and parameters, opened, and its outcome told to the callback. */
@RunWith(RobolectricTestRunner.class)
public class InstantRequestBuilderTest {

    private final AtomicReference<Callback.Response> heard = new AtomicReference<>();
    private final Callback callback = new Callback() {
        @Override
        public void onResponse(Map<String, Object> params, Response response) {
            heard.set(response);
        }
    };

    @Test
    public void instantAppAddressIsOpenedWithItsParameters() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Instant.Req req = new InstantRequestBuilder("cleaner", "key")
                .setRequestUrl("oaps://instant/app?id=42")
                .setFrom(new InstantParamsBuilder().setScene("home").build())
                .putExtra("channel", "7")
                .setCallback(callback)
                .build();
        assertTrue(req instanceof InstantAppLoader);
        req.request(app);

        Intent opened = shadowOf(app).getNextStartedActivity();
        Uri uri = opened.getData();
        assertEquals("oaps", uri.getScheme());
        assertEquals("instant", uri.getAuthority());
        assertEquals("/app", uri.getPath());
        assertEquals("42", uri.getQueryParameter("id"));
        // The from parameters travel as one JSON string, with the scene under the key m and each
        // extra under its own name.
        JSONObject from = new JSONObject(uri.getQueryParameter("f"));
        assertEquals("home", from.getString("m"));
        assertEquals("7", from.getString("channel"));
        // The origin passed to the builder is sent in a HashMap extra named base.
        assertEquals("cleaner", ((HashMap<?, ?>) opened.getSerializableExtra("base")).get("origin"));
        // Code 1 is what both loaders report once the activity is started.
        assertEquals(1, heard.get().getCode());
    }

    @Test
    public void otherAddressesAreOpenedAsGiven() {
        Application app = RuntimeEnvironment.getApplication();
        Instant.Req req = new InstantRequestBuilder("cleaner", "key")
                .setRequestUrl("hap://app/com.game.demo?from=cleaner")
                .setCallback(callback)
                .build();
        assertTrue(req instanceof AdPreloadLoader);
        req.request(app);

        // Here the address is opened exactly as given, query included, with no f parameter added.
        assertEquals("hap://app/com.game.demo?from=cleaner", shadowOf(app).getNextStartedActivity().getDataString());
        assertEquals(1, heard.get().getCode());
    }
}
