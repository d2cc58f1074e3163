/*
 * Drives the DownloadManager3 singleton against a loopback HttpServer that always sends the whole
 * body with status 200, holding a /slow request after 5000 bytes until release opens. The
 * singleton's private instance field is cleared by reflection before and after each test, so each
 * test gets a manager built on its own application and listener. The listener turns each callback
 * into a labelled string in heard, and the tests wait for those labels and assert on them.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;

import com.liulishuo.filedownloader.services.FileDownloadService;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/** The ad download manager fetches an ad's apk on wifi only into its local path, gives its progress, pauses it on cancel and tells its listeners how it goes. */
@RunWith(RobolectricTestRunner.class)
public class DownloadManager3Test {

    /**
     * Filled with i * 7 so the bytes differ by position; with 30000 bytes, the 5000-byte first
     * chunk is 16 % of the total.
     */
    private static final byte[] BODY = new byte[30000];
    private final CountDownLatch release = new CountDownLatch(1);
    private final AtomicInteger requests = new AtomicInteger();
    private final List<String> heard = new CopyOnWriteArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The labels do not follow the callback names: onStart records "done", onPause "error",
     * onResume "paused" and onStop "pending", and the assertions look for the labels.
     */
    private final ProgressListener2 listener = new ProgressListener2() {
        @Override public void onStart(String url) { heard.add("done " + url); }
        @Override public void onPause(String url) { heard.add("error " + url); }
        @Override public void onResume(String url) { heard.add("paused " + url); }
        @Override public void onProgress(String url, int percent, long retries) { heard.add("progress " + percent); }
        @Override public void onStop(String url) { heard.add("pending " + url); }
    };
    private HttpServer server;
    private String base;
    private DownloadManager3 manager;

    @Before
    public void serveApk() throws Exception {
        for (int i = 0; i < BODY.length; i++) BODY[i] = (byte) (i * 7);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            // The handler ignores Range and always replies 200 with the full length.
            exchange.sendResponseHeaders(200, BODY.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(BODY, 0, 5000);
                out.flush();
                if (exchange.getRequestURI().getPath().startsWith("/slow")) {
                    release.await(10, TimeUnit.SECONDS);
                }
                out.write(BODY, 5000, BODY.length - 5000);
            } catch (Exception ignored) {
            }
        });
        server.start();
        base = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort();
        DownloadFacade.initialize(app);
        // Robolectric would connect the download service with a null binder; it stays unbound, as before it connects
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, FileDownloadService.SeparateProcessService.class));
        // Clears any manager left by an earlier test before getInstance builds a new one.
        setInstance(null);
        manager = DownloadManager3.getInstance(app);
        manager.addListener(listener);
    }

    @After
    public void stopServer() throws Exception {
        manager.removeListener(listener);
        // Clearing again after removing the listener keeps this manager out of later tests.
        setInstance(null);
        release.countDown();
        server.stop(0);
    }

    /**
     * Writes the private static instance field directly; null makes the next getInstance create a
     * fresh manager.
     */
    private static void setInstance(DownloadManager3 value) throws Exception {
        Field field = DownloadManager3.class.getDeclaredField("instance");
        field.setAccessible(true);
        field.set(null, value);
    }

    @Test
    public void withoutWifiTellsAnErrorWithoutFetching() throws Exception {
        DownloadManager2Test.setWifi(false);
        String url = base + "/other.apk";
        manager.startDownload(url, "Other", false);
        DownloadManager2Test.waitFor(() -> heard.contains("error " + url));

        assertTrue(heard.contains("error " + url));
        assertFalse(heard.contains("done " + url));
        // No request arrives, so the wifi check comes before any connection.
        assertEquals(0, requests.get());
        // Nothing is left at the ad's local path.
        assertFalse(DownloadManager3.isFileExists(url));
    }

    @Test
    public void cancellingPausesTheDownload() throws Exception {
        DownloadManager2Test.setWifi(true);
        String url = base + "/slow.apk";
        manager.startDownload(url, "Slow", false);
        File temp = new File(FileUtils2.getTempPath(DownloadManager3.getLocalPath(url)));
        // Waits until both the temporary file and the manager's reported size reach 5000, so the
        // size, total and percent checks read settled values.
        DownloadManager2Test.waitFor(() -> temp.length() == 5000 && DownloadManager3.getDownloadedSize(url) == 5000);
        assertTrue(DownloadManager3.isDownloadActive(url));
        assertEquals(5000, DownloadManager3.getDownloadedSize(url));
        assertEquals(BODY.length, DownloadManager3.getTotalSize(url));
        // 5000 of 30000 bytes is 16.7 %, reported as 16, so the percent is truncated.
        assertEquals(16, DownloadManager3.getDownloadPercent(url));

        // The cancel comes before release, so the download stops while the handler is still held
        // after its first chunk.
        manager.cancelDownload(url);
        release.countDown();
        DownloadManager2Test.waitFor(() -> heard.contains("paused " + url));
        assertTrue(heard.contains("paused " + url));
        assertFalse(heard.contains("done " + url));
        assertFalse(DownloadManager3.isDownloadActive(url));
        // The temporary file keeps the first 5000 bytes after the cancel.
        assertEquals(5000, temp.length());
        // Before the "paused" label only "pending" and progress labels may appear, so no error or
        // completion was reported first.
        for (String event : heard.subList(0, heard.indexOf("paused " + url))) {
            assertTrue(event, event.matches("pending .*|progress \\d+"));
        }
    }
}
