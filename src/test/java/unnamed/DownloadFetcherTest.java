package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.liulishuo.filedownloader.exception.FileDownloadGiveUpRetryException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

/** A fetcher copies what one connection (here to a file:// source) serves into the target file from the range's offset. */
@RunWith(RobolectricTestRunner.class)
public class DownloadFetcherTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Sum of the byte counts the fetcher reports through onRetryDelay, compared with the bytes
     * served.
     */
    private long fetchedBytes;
    private int progressCalls;
    private int completeCalls;
    /**
     * When set, the callback pauses this fetcher at its first onRetryDelay report.
     */
    private DownloadFetcher pausedOnFirstBytes;

    private final DownloadCallback callback = new DownloadCallback() {
        @Override public void onProgress(OutputStreamCreator stream, long soFar, long total) { progressCalls++; }
        @Override public void onComplete() { completeCalls++; }
        @Override public void onError(Exception cause) { }
        @Override public boolean shouldRetry(Exception cause) { return false; }
        @Override public void onRetry(Exception previousError) { }
        @Override public void onRetryDelay(long bytes) {
            fetchedBytes += bytes;
            if (pausedOnFirstBytes != null) pausedOnFirstBytes.pause();
        }
    };

    /**
     * Builds a fetcher for a single connection, index -1, with network-policy checks off;
     * contentLength is the number of bytes the fetcher expects to receive.
     */
    private DownloadFetcher fetcher(File source, File target, long offset, long contentLength) throws Exception {
        TaskInfo info = new TaskInfo();
        info.offset = offset;
        info.start = offset;
        info.end = -1;
        info.contentLength = contentLength;
        return new DownloadFetcher.Builder()
                .setConnection(new HttpConnection3(source.toURI().toURL().toString()))
                .setTaskInfo(info).setPath(target.getPath()).setDownloadId(7).setConnectionIndex(-1)
                .setCheckNetworkPolicy(false).setCallback(callback).build();
    }

    @Test
    public void writesTheServedBytesAfterTheOffset() throws Exception {
        byte[] served = new byte[10000];
        Arrays.fill(served, (byte) 7);
        File source = folder.newFile("source.bin");
        Files.write(source.toPath(), served);
        File target = folder.newFile("target.bin");
        // Four bytes ahead of the offset, so the test can see that they are left untouched.
        Files.write(target.toPath(), "HEAD".getBytes());

        DownloadFetcher fetcher = fetcher(source, target, 4, served.length);
        fetcher.fetch2();

        byte[] written = Files.readAllBytes(target.toPath());
        assertEquals("HEAD", new String(written, 0, 4));
        assertArrayEquals(served, Arrays.copyOfRange(written, 4, written.length));
        // currentOffset ends at the offset plus the bytes written: 4 + 10000 = 10004.
        assertEquals(4 + served.length, fetcher.currentOffset);
        assertEquals(served.length, fetchedBytes);
        // A single progress report for the whole 10000-byte fetch.
        assertEquals(1, progressCalls);
    }

    @Test
    public void aSingleConnectionPausedMidwayNeverReportsCompletion() throws Exception {
        File source = folder.newFile("source.bin");
        Files.write(source.toPath(), new byte[10000]);
        File target = folder.newFile("target.bin");

        pausedOnFirstBytes = fetcher(source, target, 0, 10000);
        pausedOnFirstBytes.fetch2();

        // The pause after the first buffer stops the fetch: only BUFFER_SIZE bytes are reported,
        // and neither progress nor completion follows.
        assertEquals(DownloadFetcher.BUFFER_SIZE, fetchedBytes);
        assertEquals(0, completeCalls);
        assertEquals(0, progressCalls);
    }

    @Test
    public void givesUpOnEmptyOrUnexpectedContent() throws Exception {
        File empty = folder.newFile("empty.bin");
        File source = folder.newFile("source.bin");
        Files.write(source.toPath(), new byte[100]);
        File target = folder.newFile("target.bin");

        // An empty source with contentLength 0, and a 100-byte source where 200 bytes were
        // expected, both end in FileDownloadGiveUpRetryException.
        assertThrows(FileDownloadGiveUpRetryException.class, () -> fetcher(empty, target, 0, 0).fetch2());
        assertThrows(FileDownloadGiveUpRetryException.class, () -> fetcher(source, target, 0, 200).fetch2());
        // Neither failing fetch writes to the target or reports progress.
        assertEquals(0, target.length());
        assertEquals(0, progressCalls);
    }
}
