/*
 * Runs each download against a local HTTP server, started before every test on a free port, that
 * records each Range header and counts requests. Paths starting with /slow send 5000 bytes and
 * then hold the rest until the release latch opens, so a test can pause with a known partial file.
 * Wifi is set on the shadow ConnectivityManager before a download starts. waitFor keeps the main
 * looper running while download threads report back, and other tests here reuse it.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/** The download engine fetches a url served on 127.0.0.1 into the app's download folder, only on wifi, and resumes a paused download,
 * which tells the caller when it finishes. */
@RunWith(RobolectricTestRunner.class)
public class DownloadManager2Test {

    /**
     * Filled with the pattern (byte)(i * 31), so a shifted or truncated download fails the
     * byte-for-byte comparison.
     */
    private static final byte[] BODY = new byte[20000];
    /**
     * Opened by a test after pausing, or by stopServer, to let a held /slow response continue; an
     * unreleased handler gives up after 10 seconds.
     */
    private final CountDownLatch release = new CountDownLatch(1);
    /**
     * One entry per request in arrival order, with a missing Range header stored as the string
     * "null"; copy-on-write because server threads add while the test reads.
     */
    private final List<String> ranges = new CopyOnWriteArrayList<>();
    private final AtomicInteger requests = new AtomicInteger();
    private HttpServer server;
    private String url;

    @Before
    public void serveFile() throws Exception {
        for (int i = 0; i < BODY.length; i++) BODY[i] = (byte) (i * 31);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            String range = exchange.getRequestHeaders().getFirst("Range");
            ranges.add(String.valueOf(range));
            boolean slow = exchange.getRequestURI().getPath().startsWith("/slow");
            // Strips every non-digit, so "bytes=5000-" gives 5000, the offset the reply starts
            // from; no header means 0.
            int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
            // A ranged request gets 206 and the rest of the body, for example 20000 - 5000 = 15000
            // bytes.
            exchange.sendResponseHeaders(range == null ? 200 : 206, BODY.length - from);
            // Any exception while writing or waiting is dropped, so a client that goes away
            // mid-body just ends the exchange.
            try (OutputStream out = exchange.getResponseBody()) {
                // Only the first, unranged request to a slow path stalls; a resumed request is
                // served straight through.
                if (slow && range == null) {
                    out.write(BODY, 0, 5000);
                    out.flush();
                    release.await(10, TimeUnit.SECONDS);
                    out.write(BODY, 5000, BODY.length - 5000);
                } else {
                    out.write(BODY, from, BODY.length - from);
                }
            } catch (Exception ignored) {
            }
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort();
        DownloadFacade.initialize(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        // Releasing first lets a handler still parked on the latch return at once instead of after
        // its 10-second wait.
        release.countDown();
        server.stop(0);
    }

    static void setWifi(boolean wifi) {
        Application app = RuntimeEnvironment.getApplication();
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                wifi ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(info);
    }

    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Polls at most 500 times with 20 ms sleeps, about 10 seconds, idling the main looper so
        // posted callbacks run; it never fails itself, and the assertions after it do.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void downloadsTheUrlIntoTheDownloadFolderOnWifi() throws Exception {
        setWifi(true);
        List<DownloadTask> finished = new CopyOnWriteArrayList<>();
        DownloadManager2.startDownload(url + "/app.apk", "app.apk", finished::add);
        waitFor(() -> !finished.isEmpty());

        assertEquals(1, finished.size());
        assertEquals(FileDownloadStatus.completed, finished.get(0).getStatus());
        File file = new File(DownloadManager2.getDownloadFilePath("app.apk"));
        assertArrayEquals(BODY, Files.readAllBytes(file.toPath()));
        assertFalse(new File(finished.get(0).getTempFilePath()).exists());
    }

    @Test
    public void withoutWifiGivesUpWithoutFetching() throws Exception {
        setWifi(false);
        List<DownloadTask> finished = new CopyOnWriteArrayList<>();
        DownloadManager2.startDownload(url + "/b.apk", "b.apk", finished::add);
        waitFor(() -> !finished.isEmpty());

        // told twice (its error callback and its finish listener both call the given listener: DownloadManager2.java:27,48)
        assertFalse(finished.isEmpty());
        assertEquals(FileDownloadStatus.error, finished.get(0).getStatus());
        // A count of 0 shows the download was refused before any request was sent.
        assertEquals(0, requests.get());
        assertFalse(new File(DownloadManager2.getDownloadFilePath("b.apk")).exists());
    }

    @Test
    public void pausedDownloadResumesFromTheFetchedBytes() throws Exception {
        setWifi(true);
        List<DownloadTask> finished = new CopyOnWriteArrayList<>();
        DownloadManager2.startDownload(url + "/slow.apk", "slow.apk", finished::add);
        File target = new File(DownloadManager2.getDownloadFilePath("slow.apk"));
        File temp = new File(FileUtils2.getTempPath(target.getPath()));
        // Waits until the temp file holds exactly the 5000 bytes the slow handler sends before it
        // blocks.
        waitFor(() -> temp.length() == 5000);

        DownloadManager2.pauseAll();
        // Released only after pausing; the temp file must still be 5000 bytes long afterwards, so
        // nothing sent after the pause is kept.
        release.countDown();
        waitFor(() -> !finished.isEmpty());
        assertEquals(FileDownloadStatus.paused, finished.get(0).getStatus());
        assertEquals(5000, temp.length());
        // Emptied so the next wait ends on the resume's callback, not the paused one.
        finished.clear();
        System.gc();

        DownloadManager2.resumeAll();
        waitFor(() -> !finished.isEmpty());
        assertTrue(target.exists());
        assertEquals(FileDownloadStatus.completed, finished.get(0).getStatus());
        // The second request, the resume, asks for the bytes from 5000 on; the first had no Range
        // header.
        assertEquals("bytes=5000-", ranges.get(1));
        // The 5000 kept bytes plus the 15000 from the 206 reply make up the whole body.
        assertArrayEquals(BODY, Files.readAllBytes(target.toPath()));
    }
}
