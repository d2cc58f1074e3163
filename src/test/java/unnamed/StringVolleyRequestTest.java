/*
 * Builds a StringVolleyRequest through its Builder and checks the Volley request it creates: a GET
 * of the given url whose success and fail listeners receive the delivered answer and error.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.android.volley.ExecutorDelivery;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The plain-text request is a GET of its url that hands its answer or error to the builder's listeners; it needs a url. */
@RunWith(RobolectricTestRunner.class)
public class StringVolleyRequestTest {

    @Test
    public void getsTheUrlAndDeliversAnswerAndError() {
        List<Object> delivered = new ArrayList<>();
        Request<?> request = new StringVolleyRequest.Builder(RuntimeEnvironment.getApplication(), null)
                .url("http://example.com/cfg.txt").success(delivered::add).fail(delivered::add).build()
                .createRequest("tag", null);
        assertEquals(Request.Method.GET, request.getMethod());
        assertEquals("http://example.com/cfg.txt", request.getUrl());

        // An ExecutorDelivery that runs each task immediately on the calling thread makes delivery
        // synchronous, so the list can be checked straight after.
        ExecutorDelivery delivery = new ExecutorDelivery(Runnable::run);
        delivery.postResponse(request, Response.success("ok", null));
        VolleyError error = new VolleyError("down");
        delivery.postError(request, error);
        // The success listener receives the string and the fail listener receives the same error
        // object, in delivery order.
        assertEquals(Arrays.asList("ok", error), delivered);
    }

    @Test(expected = IllegalArgumentException.class)
    public void aRequestNeedsAUrl() {
        // Building with no url set throws IllegalArgumentException.
        new StringVolleyRequest.Builder(RuntimeEnvironment.getApplication(), null).build();
    }
}
