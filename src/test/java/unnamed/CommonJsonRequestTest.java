/*
 * Builds a CommonJsonRequest with a JSON body and no-op listeners. It checks the body bytes, the
 * encrypt header before and after setEncrypt, and the parsing of a JSON and a non-JSON answer.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

/** The common request sends its body as given, asks for encryption when told, and parses a plain JSON answer. */
@RunWith(RobolectricTestRunner.class)
public class CommonJsonRequestTest {

    @Test
    public void sendsTheBodyAndParsesTheAnswer() throws Exception {
        // The listeners stay empty because the request is never queued; the test calls
        // parseNetworkResponse directly.
        CommonJsonRequest request = new CommonJsonRequest("http://example.com/api", "{\"page\":1}", r -> { }, e -> { });
        assertEquals("{\"page\":1}", new String(request.getBody(), StandardCharsets.UTF_8));
        // The encrypt header is absent until setEncrypt(true), and then it has the value 1.
        assertFalse(request.getHeaders().containsKey("encrypt"));
        request.setEncrypt(true);
        assertEquals("1", request.getHeaders().get("encrypt"));

        Response<JSONObject> ok = request.parseNetworkResponse(
                new NetworkResponse("{\"data\":{\"coins\":30}}".getBytes(StandardCharsets.UTF_8)));
        assertTrue(ok.isSuccess());
        assertEquals(30, ok.result.getJSONObject("data").getInt("coins"));

        Response<JSONObject> bad = request.parseNetworkResponse(new NetworkResponse("<html>".getBytes(StandardCharsets.UTF_8)));
        // A body that is not JSON comes back as a failed response carrying a ParseError rather
        // than as a thrown exception.
        assertTrue(bad.error instanceof ParseError);
    }
}
