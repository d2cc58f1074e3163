/*
 * Checks the signing helpers. A signed url carries a millisecond timestamp and an MD5 sign of
 * path, timestamp and key. A signed body wraps the params' JSON text as data, with an MD5 sign of
 * that text and the key.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The config request's url and body carry the signature of their content, time and sign key. */
@RunWith(RobolectricTestRunner.class)
public class ReportUtils2Test {

    @Test
    public void signsTheUrlWithPathTimeAndKey() {
        long before = System.currentTimeMillis();
        Uri url = Uri.parse(ReportUtils2.buildSignedUrl("api/config", "https://host/", "k3y"));
        String timestamp = url.getQueryParameter("timestamp");
        assertEquals("/api/config", url.getPath());
        // The timestamp must be no earlier than the time taken just before the call.
        assertTrue(Long.parseLong(timestamp) >= before);
        assertEquals(FileHasher.md5("api/config" + timestamp + "k3y"), url.getQueryParameter("sign"));

        String withQuery = ReportUtils2.buildSignedUrl("api/config?x=1", "https://host/", "k3y");
        // When the path already has a query, the timestamp is appended with & instead of ?.
        assertTrue(withQuery, withQuery.contains("?x=1&timestamp="));
    }

    @Test
    public void signsTheBodyWithItsTextAndKey() throws Exception {
        JSONObject params = new JSONObject().put("device", "d1").put("n", 2);
        JSONObject body = new JSONObject(ReportUtils2.buildSignedParam(params, "k3y"));
        assertEquals(params.toString(), body.getString("data"));
        // The sign covers the exact data text, so the data must match what JSONObject.toString
        // gives.
        assertEquals(FileHasher.md5(params.toString() + "k3y"), body.getString("sign"));
    }
}
