/*
 * Runs a local HttpServer whose answer is read from a field, points the app's secure base URL at
 * it, calls fetchPushConfig and waits until the result shows in PushConfigRegistry or
 * InterProcessKvStore. Setup records the registry's interval. Teardown stops the server, turns the
 * debug gate off and restores the interval, the kept configuration and the registry's private map.
 * All of these are static and would otherwise carry over into later tests.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.Utils;
import com.overseas.notification.data.ConfigData;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.function.Function;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The push configuration fetched from the server (here on 127.0.0.1) is kept and filed in the push registry;
 * an answer without one forgets the kept one. */
@RunWith(RobolectricTestRunner.class)
public class PeriodicNotifierTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private HttpServer server;
    /**
     * Path of the latest request, written on the server's thread.
     */
    private String requested;
    private long savedInterval;
    /**
     * Read on the server's thread for each request; the second test swaps it for an answer whose
     * data is null.
     */
    private volatile String answer = "{\"data\":{\"minTime\":15,\"config\":[{\"pushType\":2,\"msgType\":2}]}}";

    @Before
    public void serve() throws Exception {
        Utils.init(RuntimeEnvironment.getApplication());
        savedInterval = PushConfigRegistry.getIntervalMinutes();
        server = serveAsSecureBase(context, path -> {
            requested = path.getPath();
            return answer;
        });
    }

    /** Serves the body (null: an error) for each request on 127.0.0.1, and points the app's secure base URL there
     * through its debug setting. */
    static HttpServer serveAsSecureBase(Context context, Function<URI, String> answer) throws Exception {
        // Port 0 lets the system choose a free port, which is read back below to build the URL; a
        // backlog of 0 uses the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String text = answer.apply(exchange.getRequestURI());
            // String.valueOf turns a null answer into the text "null", which is sent with status
            // 500; any other answer goes out with 200 and its exact byte length.
            byte[] body = String.valueOf(text).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(text == null ? 500 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // The server starts before the URL is stored, so its port is known; commit writes
        // synchronously, so the override is in place before the caller fetches.
        DebugGate.setEnabled(true);
        context.getSharedPreferences("debug_network_overrides", Context.MODE_PRIVATE).edit()
                .putString("secure_base_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/").commit();
        return server;
    }

    static void stopSecureBase(Context context, HttpServer server) {
        server.stop(0);
        DebugGate.setEnabled(false);
        context.getSharedPreferences("debug_network_overrides", Context.MODE_PRIVATE).edit().clear().commit();
    }

    @After
    public void stop() throws Exception {
        stopSecureBase(context, server);
        InterProcessKvStore.removeValue("DATA_CACHE_CONFIG");
        PushConfigRegistry.setIntervalMinutes(savedInterval);
        // remotePushConfig is a private static map, so it is reached and emptied by reflection.
        Field field = PushConfigRegistry.class.getDeclaredField("remotePushConfig");
        field.setAccessible(true);
        ((Map<?, ?>) field.get(null)).clear();
    }

    @Test
    public void keepsAndFilesTheFetchedConfiguration() throws Exception {
        new PeriodicNotifier().fetchPushConfig();
        // The fetch is asynchronous: the loop polls up to 100 times, 50 ms apart (5 s in all),
        // idling the main looper each time so callbacks posted there run.
        for (int i = 0; i < 100 && PushConfigRegistry.getRemotePushConfig("CLEAN") == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("/tool-activity-service/api/clean/push/config/list", requested);
        assertNotNull(PushConfigRegistry.getRemotePushConfig("CLEAN"));
        assertNull(PushConfigRegistry.getRemotePushConfig("BOOST"));
        // The answer's minTime of 15 became the registry's interval.
        assertEquals(15, PushConfigRegistry.getIntervalMinutes());
        // The kept value is JSON of the data object, so it parses back to a ConfigData whose first
        // entry has msgType 2.
        ConfigData kept = JSON.parseObject(InterProcessKvStore.getString("DATA_CACHE_CONFIG"), ConfigData.class);
        assertEquals(2, kept.getConfig().get(0).getMsgType());
    }

    @Test
    public void anAnswerWithoutConfigurationForgetsTheKeptOne() throws Exception {
        InterProcessKvStore.putString("DATA_CACHE_CONFIG", "{\"minTime\":15}");
        answer = "{\"data\":null}";
        new PeriodicNotifier().fetchPushConfig();
        // The fetch runs in the background; the assertion after the wait fails the test if the
        // kept value is still there.
        DownloadManager2Test.waitFor(() -> InterProcessKvStore.getString("DATA_CACHE_CONFIG", null) == null);

        assertNull(InterProcessKvStore.getString("DATA_CACHE_CONFIG", null));
    }
}
