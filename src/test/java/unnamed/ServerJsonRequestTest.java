/*
 * Builds requests with different tokens and feeds raw bytes straight to parseNetworkResponse, so
 * headers and parsing are checked without any network call.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/** The server request sends its token as its one header (none when empty) and parses a JSON answer, anything else being a parse error. */
@RunWith(RobolectricTestRunner.class)
public class ServerJsonRequestTest {

    /**
     * POST with an empty JSON body and listeners that do nothing; only the token changes between
     * calls.
     */
    private static ServerJsonRequest request(String token) {
        return new ServerJsonRequest(Request.Method.POST, "http://example.com/api", new JSONObject(), token, r -> { }, e -> { });
    }

    @Test
    public void sendsTheTokenAndParsesTheAnswer() throws Exception {
        Map<String, String> headers = request("tok-1").getHeaders();
        assertEquals(1, headers.size());
        // Only the header's value is checked, not its name.
        assertTrue(headers.containsValue("tok-1"));
        assertTrue(request("").getHeaders().isEmpty());
        // An empty token and a null token both leave the header map empty.
        assertTrue(request(null).getHeaders().isEmpty());

        Response<JSONObject> ok = request("tok-1").parseNetworkResponse(
                new NetworkResponse("{\"data\":{\"coins\":5}}".getBytes(StandardCharsets.UTF_8)));
        assertTrue(ok.isSuccess());
        assertEquals(5, ok.result.getJSONObject("data").getInt("coins"));
        Response<JSONObject> bad = request("tok-1").parseNetworkResponse(new NetworkResponse("<html>".getBytes(StandardCharsets.UTF_8)));
        // Bytes that are not JSON come back as a failed Response carrying a ParseError, not as an
        // exception.
        assertTrue(bad.error instanceof ParseError);
    }
}
