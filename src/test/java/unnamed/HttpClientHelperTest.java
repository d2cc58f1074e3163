/*
 * Checks HttpClientHelper.requestUrl by swapping its static OkHttpClient for a copy that answers
 * from a fake interceptor. The copy keeps the original's settings and interceptors, adds the fake
 * last so it answers without calling proceed, and uses a dispatcher whose executor runs calls
 * inline. A success therefore reaches the callback before requestUrl returns, while a failure
 * arrives only once the main looper runs. The original client is kept before each test and put
 * back after it, so later tests see the real one.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.xmiles.sceneadsdk.mustangcore.bean.BaseResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * A URL request hands the server's response to the callback, or the failure's message on the main thread. The
 * helper's own client answers here from an in-process fake put after its interceptors, so nothing is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpClientHelperTest {

    /**
     * Holds the helper's private static client field.
     */
    private Field clientField;
    private OkHttpClient original;
    private final List<String> asked = new ArrayList<>();
    private final List<BaseResult<?>> results = new ArrayList<>();
    private final List<String> errors = new ArrayList<>();

    /**
     * Records each outcome, so each test can check that exactly one of the two lists was filled.
     */
    private final HttpResultCallback callback = new HttpResultCallback() {
        @Override public void onResult(BaseResult<?> result) { results.add(result); }
        @Override public void onError(String message) { errors.add(message); }
    };

    /** Runs each call at once on the calling thread. */
    private static final class InlineExecutor extends AbstractExecutorService {
        /**
         * Runs the task on the calling thread, so an enqueued call runs to completion inside
         * requestUrl.
         */
        @Override public void execute(Runnable command) { command.run(); }
        @Override public void shutdown() { }
        @Override public List<Runnable> shutdownNow() { return Collections.emptyList(); }
        /**
         * Never reports shutdown, so the dispatcher keeps handing it calls.
         */
        @Override public boolean isShutdown() { return false; }
        @Override public boolean isTerminated() { return false; }
        @Override public boolean awaitTermination(long timeout, TimeUnit unit) { return true; }
    }

    @Before
    public void keepTheClient() throws Exception {
        HttpClientHelper.getMainHandler();
        clientField = HttpClientHelper.class.getDeclaredField("client");
        clientField.setAccessible(true);
        // Kept so that restoreTheClient can put it back after the test.
        original = (OkHttpClient) clientField.get(null);
    }

    @After
    public void restoreTheClient() throws Exception {
        clientField.set(null, original);
    }

    private void answerWith(Interceptor fake) throws Exception {
        // A new builder copies the original client's setup; the fake is added after its
        // interceptors, and the inline dispatcher makes enqueued calls synchronous.
        clientField.set(null, original.newBuilder()
                .dispatcher(new Dispatcher(new InlineExecutor()))
                .addInterceptor(fake)
                .build());
    }

    @Test
    public void theResponseReachesTheCallback() throws Exception {
        answerWith(chain -> {
            // Records the URL, query included, to show the request went through unchanged.
            asked.add(chain.request().url().toString());
            // Builds the reply here without proceeding down the chain, so nothing reaches the
            // network.
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create(MediaType.parse("text/plain"), "ready")).build();
        });

        HttpClientHelper.requestUrl("http://config.test/switch?id=3", callback);

        assertEquals(Collections.singletonList("http://config.test/switch?id=3"), asked);
        assertEquals(1, results.size());
        // The result's data is the OkHttp Response itself, with its body still unread.
        Response response = (Response) results.get(0).data;
        assertEquals(200, response.code());
        assertEquals("ready", response.body().string());
        assertTrue(errors.isEmpty());
    }

    @Test
    public void aFailureReachesTheCallbackOnTheMainThread() throws Exception {
        answerWith(chain -> {
            // Every call fails with this IOException, whose message is what onError should
            // receive.
            throw new IOException("offline");
        });

        HttpClientHelper.requestUrl("http://config.test/switch", callback);
        // The failure is posted to the main looper, so nothing has arrived before the looper runs.
        assertTrue(errors.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Collections.singletonList("offline"), errors);
        assertTrue(results.isEmpty());
    }
}
