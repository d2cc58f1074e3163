/*
 * Requests are built through ApiRequestBuilder with a url and, optionally, a method, a retry
 * policy and a fail listener. The test then inspects the Volley Request that createRequest(token,
 * body) returns. Building without a url throws.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyError;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The API request is built as a POST of its url with the token header and a 30 s retry policy unless given others, and hands errors to the builder's listener. */
@RunWith(RobolectricTestRunner.class)
public class ApiRequestTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void buildsTheServerRequest() throws Exception {
        List<VolleyError> errors = new ArrayList<>();
        // fail(errors::add) collects every error Volley delivers to the request.
        Request<?> request = new ApiRequest.ApiRequestBuilder(context, null).url("http://example.com/api/config")
                .fail(errors::add).build().createRequest("tok-1", new JSONObject());
        assertEquals(Request.Method.POST, request.getMethod());
        assertEquals("http://example.com/api/config", request.getUrl());
        // The token is found among the header values; this test does not pin down the header's
        // name.
        assertTrue(request.getHeaders().containsValue("tok-1"));
        // No policy was given, so the builder's default applies.
        assertEquals(30000, request.getRetryPolicy().getCurrentTimeout());
        VolleyError error = new VolleyError("down");
        // Volley calls deliverError on a failure; here it is called directly, with no network
        // involved.
        request.deliverError(error);
        assertEquals(Collections.singletonList(error), errors);

        // The policy has a 5000 ms timeout, 0 retries and a backoff multiplier of 1.
        DefaultRetryPolicy policy = new DefaultRetryPolicy(5000, 0, 1f);
        Request<?> get = new ApiRequest.ApiRequestBuilder(context, null).url("http://example.com/api/config")
                .method(Request.Method.GET).retryPolicy(policy).build().createRequest("", new JSONObject());
        assertEquals(Request.Method.GET, get.getMethod());
        // The builder uses the given policy object as it is, not a copy.
        assertSame(policy, get.getRetryPolicy());
        // An empty token adds no header at all.
        assertTrue(get.getHeaders().isEmpty());
    }

    @Test(expected = IllegalArgumentException.class)
    public void aRequestNeedsAUrl() {
        // A missing url fails at build() time, before any request is created or sent.
        new ApiRequest.ApiRequestBuilder(context, null).build();
    }
}
