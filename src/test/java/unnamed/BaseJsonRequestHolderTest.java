/*
 * Runs a real Volley RequestQueue whose network is a lambda. The lambda records each request, then
 * either throws the given VolleyError or answers with the given string. Listeners append to heard,
 * and the latch opens on the cache or error listener. The test thread waits on the latch and then
 * checks what each listener got and in what order.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.android.volley.DefaultRetryPolicy;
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

/**
 * A request with a cache listener: once the server answers, the network listener gets the data that was sent and the
 * cache listener the answer; a failure goes to the error listener only.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseJsonRequestHolderTest {

    /**
     * Copy-on-write lists, because the network dispatcher thread writes them while the test thread
     * reads them.
     */
    private final List<Request<?>> sent = new CopyOnWriteArrayList<>();
    private final List<Object> heard = new CopyOnWriteArrayList<>();
    /**
     * Opened by whichever of the cache or error listener ends the exchange, so one count is enough
     * for either outcome.
     */
    private final CountDownLatch done = new CountDownLatch(1);
    private RequestQueue queue;

    @After
    public void stopQueue() {
        // Stops the queue's dispatcher threads, so they do not outlive the test.
        queue.stop();
    }

    private BaseJsonRequestHolder.Builder builder(VolleyError failure, String answer) throws Exception {
        queue = new RequestQueue(new NoCache(), request -> {
            sent.add(request);
            // Throwing here makes Volley treat the request as failed and deliver this error.
            if (failure != null) throw failure;
            return new NetworkResponse(answer.getBytes(StandardCharsets.UTF_8));
        }, 1, new ExecutorDelivery(Runnable::run));
        queue.start();
        return new BaseJsonRequestHolder.Builder(RuntimeEnvironment.getApplication())
                .setTag("http://test.local/api/stat")
                .setBody(new JSONObject().put("page", 1))
                .setCacheListener(answer1 -> { heard.add("cache " + answer1); done.countDown(); })
                .setNetworkListener(data -> heard.add(data))
                .setErrorListener(error -> { heard.add(error); done.countDown(); });
    }

    private Request<?> send(BaseJsonRequestHolder holder) {
        // The holder's queue is swapped for the test queue, and the request is built and added
        // here directly, so the test sets its tag.
        holder.requestQueue = queue;
        Request<?> request = holder.createRequest("tag-1", holder.buildData());
        queue.add(request);
        return request;
    }

    @Test
    public void theSentDataAndThenTheAnswerAreHandedOver() throws Exception {
        // The value given to setCount is checked below as the request's HTTP method.
        BaseJsonRequestHolder holder = builder(null, "{\"code\":0}").setCount(Request.Method.PUT).build();
        Request<?> request = send(holder);
        assertTrue(done.await(5, TimeUnit.SECONDS));

        // The network listener got the object getLastResponse returns, and it came before the
        // cache listener's "cache "-prefixed answer. Its text equals the body sent, so the network
        // listener receives the data that was sent.
        JSONObject data = BaseJsonRequestHolder.getLastResponse(holder);
        assertSame(data, heard.get(0));
        assertEquals("cache {\"code\":0}", heard.get(1));
        assertEquals(data.toString(), new String(sent.get(0).getBody(), StandardCharsets.UTF_8));
        assertEquals(Request.Method.PUT, sent.get(0).getMethod());
        assertEquals("tag-1", request.getTag());
        // With no policy set, the request gets a 30000 ms timeout and no retries.
        assertEquals(30000, request.getRetryPolicy().getCurrentTimeout());
        assertEquals(0, request.getRetryPolicy().getCurrentRetryCount());
    }

    @Test
    public void aFailureReachesOnlyTheErrorListener() throws Exception {
        ServerError failure = new ServerError();
        // Zero retries, so the single ServerError goes straight to the error listener. The
        // assertion below checks that this exact object is on the request.
        DefaultRetryPolicy policy = new DefaultRetryPolicy(1234, 0, 1);
        Request<?> request = send(builder(failure, "").setRetryPolicy(policy).build());
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // The list holds only the failure: neither the network listener nor the cache listener
        // runs when the request fails.
        assertEquals(List.of(failure), heard);
        assertSame(policy, request.getRetryPolicy());
    }
}
