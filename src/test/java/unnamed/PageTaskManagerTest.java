/*
 * Runs a local HTTP server where paths starting with /slow send the first 5000 of 20000 bytes and
 * then block on a latch, while other paths send everything at once. Two downloads start through
 * one PageTaskManager under the keys "slow" and "fast". Once the fast one completes and the slow
 * one's temp file holds its first 5000 bytes, the test pauses "slow" and then releases the server;
 * only that download must stop. Listener events are gathered as "key event" strings and polled
 * while the main looper is idled, so work posted there gets run. The network is faked as connected
 * Wi-Fi before DownloadFacade is set up.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The page's downloads (served here on 127.0.0.1) run under their keys, and a key pauses only its own download. */
@RunWith(RobolectricTestRunner.class)
public class PageTaskManagerTest {

    /**
     * All zero bytes; only the length and the split at 5000 matter.
     */
    private static final byte[] BODY = new byte[20000];

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Holds the slow response after its first 5000 bytes until the test, or stop(), counts it
     * down.
     */
    private final CountDownLatch release = new CountDownLatch(1);
    /**
     * Written from download and listener threads and read by the test thread, hence the
     * copy-on-write list.
     */
    private final List<String> heard = new CopyOnWriteArrayList<>();
    /**
     * A pool instead of the server's default single dispatcher thread, so a blocked slow response
     * cannot hold up the fast one.
     */
    private final ExecutorService handlers = Executors.newCachedThreadPool();
    private HttpServer server;
    private String url;

    @Before
    public void serve() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            boolean slow = exchange.getRequestURI().getPath().startsWith("/slow");
            exchange.sendResponseHeaders(200, BODY.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(BODY, 0, 5000);
                // Flushing pushes the first 5000 bytes to the client before the wait, so the temp
                // file can reach that size while the response is held.
                out.flush();
                if (slow) {
                    // The wait gives up after 10 seconds and then sends the rest, so a handler is
                    // never blocked indefinitely.
                    release.await(10, TimeUnit.SECONDS);
                }
                out.write(BODY, 5000, BODY.length - 5000);
            } catch (Exception ignored) {
            }
        });
        server.setExecutor(handlers);
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort();
        Application app = RuntimeEnvironment.getApplication();
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI,
                0, true, NetworkInfo.State.CONNECTED);
        // The downloads run with a connected Wi-Fi network set as active before initialization.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(wifi);
        DownloadFacade.initialize(app);
    }

    @After
    public void stop() {
        // Counting down first frees any handler still blocked on the latch, so it is not left
        // waiting up to 10 seconds after the server stops.
        release.countDown();
        server.stop(0);
        handlers.shutdownNow();
    }

    private TaskListener listener(String key) {
        return new TaskListener() {
            @Override public void onStart(DownloadTask task) { }
            // Only errors, pauses and completions are recorded, since only those are checked.
            @Override public void onError(DownloadTask task, Throwable ex) { heard.add(key + " error"); }
            @Override public void onProgress(DownloadTask task, int soFarBytes, int totalBytes) { }
            @Override public void onPaused(DownloadTask task, int soFarBytes, int totalBytes) { heard.add(key + " paused"); }
            @Override public void onCompleted(DownloadTask task, int soFarBytes, int totalBytes) { heard.add(key + " completed"); }
            @Override public void onFinish(DownloadTask task) { }
        };
    }

    /**
     * Polls up to 500 times at 20 ms (about 10 seconds), idling the main looper each round; on
     * timeout it returns quietly and the asserts that follow report the failure.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void pausesOnlyTheDownloadOfTheGivenKey() throws Exception {
        PageTaskManager manager = new PageTaskManager();
        File slow = new File(folder.getRoot(), "slow.apk");
        File fast = new File(folder.getRoot(), "fast.apk");
        manager.startDownload(url + "/slow.apk", slow.getPath(), "slow", listener("slow"));
        manager.startDownload(url + "/fast.apk", fast.getPath(), "fast", listener("fast"));
        // The temp file for the slow target; its length shows how much of the slow body was
        // written.
        File slowTemp = new File(FileUtils2.getTempPath(slow.getPath()));
        // Waits until the slow download has written exactly the 5000 bytes sent before the latch,
        // so the pause lands mid-transfer.
        waitFor(() -> heard.contains("fast completed") && slowTemp.length() == 5000);

        manager.pause("slow");
        // Releasing after the pause lets the server send the remaining 15000 bytes; the last
        // assert shows none of them reached the temp file.
        release.countDown();
        waitFor(() -> heard.contains("slow paused"));

        assertTrue(heard.toString(), heard.contains("slow paused"));
        // The fast download is whole, all 20000 bytes.
        assertArrayEquals(BODY, Files.readAllBytes(fast.toPath()));
        assertEquals(5000, slowTemp.length());
    }
}
