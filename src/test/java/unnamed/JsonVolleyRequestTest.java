/*
 * Sends JsonVolleyRequest objects through a real Volley RequestQueue whose network is a lambda
 * that records each request and either throws the given error or answers with the given body.
 * Tests wait on latches until a listener fires. send skips the builder's own body signing by
 * calling createRequest with a fixed body. The tests then check the request's address, method and
 * body, and the parsed or failed result.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.android.volley.ExecutorDelivery;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.NoCache;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A JSON request goes through its queue to its address with its method and signed body, and the answer is parsed and
 * delivered. (The signed body itself needs the ad service, whose class name is hidden, so a body is given here.)
 */
@RunWith(RobolectricTestRunner.class)
public class JsonVolleyRequestTest {

    /**
     * A copy-on-write list, because the network thread adds to it while the test thread reads it.
     */
    private final List<Request<?>> sent = new CopyOnWriteArrayList<>();
    private RequestQueue queue;

    /**
     * Stops any earlier queue first, so each call gets a fresh queue that answers only with this
     * failure or body. With no cache and one network thread, every request reaches the lambda.
     */
    private JsonVolleyRequest.Builder builderAnswering(VolleyError failure, String body) {
        stopQueue();
        queue = new RequestQueue(new NoCache(), request -> {
            sent.add(request);
            if (failure != null) {
                throw failure;
            }
            return new NetworkResponse(body.getBytes(StandardCharsets.UTF_8));
        }, 1, new ExecutorDelivery(Runnable::run));
        queue.start();
        // The builder is bound to this queue, which send reads back through requestQueue.
        return JsonVolleyRequest.Builder.create(RuntimeEnvironment.getApplication(), queue);
    }

    private void send(JsonVolleyRequest request) {
        // createRequest gets a fixed JSON body in place of a signed one, plus the builder's data,
        // and the resulting request is queued.
        request.requestQueue.add(request.createRequest("{\"signed\":true}", request.buildData()));
    }

    /**
     * Runs after each test and is also called by builderAnswering, so no queue's threads outlive
     * their test or the next setup.
     */
    @After
    public void stopQueue() {
        if (queue != null) {
            queue.stop();
        }
    }

    @Test
    public void sentRequestDeliversTheParsedAnswer() throws Exception {
        AtomicReference<JSONObject> answer = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);
        send(builderAnswering(null, "{\"code\":0,\"data\":{\"name\":\"ok\"}}")
                .setUrl("http://test.local/api/config")
                .setMethod(Request.Method.GET)
                .setParams(new JSONObject().put("page", 1))
                .setListener(response -> { answer.set(response); done.countDown(); })
                .build());

        // Waits up to five seconds for delivery from the network thread.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals("ok", answer.get().getJSONObject("data").getString("name"));
        assertEquals("http://test.local/api/config", sent.get(0).getUrl());
        assertEquals(Request.Method.GET, sent.get(0).getMethod());
        // The sent body is exactly the string given to createRequest, not the params.
        assertEquals("{\"signed\":true}", new String(sent.get(0).getBody(), StandardCharsets.UTF_8));
    }

    @Test
    public void failuresAndUnparsableAnswersGoToTheErrorListener() throws Exception {
        ServerError serverError = new ServerError();
        AtomicReference<VolleyError> failed = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);
        send(builderAnswering(serverError, "")
                .setUrl("http://test.local/api/ad")
                .setErrorListener(error -> { failed.set(error); done.countDown(); })
                .build());
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // The error thrown by the network reaches the error listener as the same instance.
        assertSame(serverError, failed.get());
        // No method was set on this builder, so the request went out as POST.
        assertEquals(Request.Method.POST, sent.get(0).getMethod());

        CountDownLatch parsed = new CountDownLatch(1);
        send(builderAnswering(null, "<html>not json</html>")
                .setUrl("http://test.local/api/ad")
                .setErrorListener(error -> { failed.set(error); parsed.countDown(); })
                .build());
        assertTrue(parsed.await(5, TimeUnit.SECONDS));
        // A body that is not JSON fails to parse and arrives at the error listener as a ParseError
        // instead of a response.
        assertTrue(failed.get() instanceof com.android.volley.ParseError);
    }

    @Test
    public void aRequestWithoutAddressIsRefused() {
        // Building with no url throws IllegalArgumentException; here the queue is also null.
        assertThrows(IllegalArgumentException.class,
                () -> JsonVolleyRequest.Builder.create(RuntimeEnvironment.getApplication(), null).build());
    }
}
