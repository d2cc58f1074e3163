/*
 * The tests call the static factory methods and read back the snapshots' getters. Paused snapshots
 * are built from a dynamic proxy of DownloadTask that answers only the id, current-bytes and
 * total-bytes calls. Any other call the factory makes throws an UnsupportedOperationException
 * naming the method. Files for the reused-file case come from a TemporaryFolder rule, which
 * deletes them after each test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.liulishuo.filedownloader.message.MessageSnapshot;
import com.liulishuo.filedownloader.model.FileDownloadModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;

/**
 * The download engine's state messages: a reused file is a completed message of its length, a paused task is read
 * small or large by its size, a model's state becomes the message of that state, and only a completed message becomes
 * a block-completed one.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageSnapshotFactoryTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The lambda returns the captured int and longs boxed. The proxy unboxes them to the
     * interface's return types.
     */
    private static DownloadTask task(int id, long current, long total) {
        return (DownloadTask) Proxy.newProxyInstance(DownloadTask.class.getClassLoader(), new Class<?>[]{DownloadTask.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getId": return id;
                        case "getCurrentBytes": return current;
                        case "getTotalBytes": return total;
                        default: throw new UnsupportedOperationException(method.getName());
                    }
                });
    }

    @Test
    public void aReusedFileIsACompletedMessageThatMayBecomeBlockCompleted() throws Exception {
        File file = folder.newFile();
        // Writes 1234 zero bytes. The completed snapshot takes its total from the file's length,
        // since no size is passed.
        Files.write(file.toPath(), new byte[1234]);
        MessageSnapshot completed = MessageSnapshotFactory.createCompletedSnapshot(7, file, false);
        // -3 is the status a completed snapshot carries. The block-completed snapshot built from
        // it carries 4 and keeps the id 7.
        assertEquals(-3, completed.getStatus());
        assertEquals(1234, completed.getSmallTotalBytes());
        assertTrue(completed.isReusedDownloadedFile());

        MessageSnapshot block = MessageSnapshotFactory.createBlockCompleteSnapshot(completed);
        assertEquals(4, block.getStatus());
        assertEquals(7, block.getId());

        MessageSnapshot error = MessageSnapshotFactory.createErrorSnapshot(7, 10, new RuntimeException("x"));
        assertEquals(-1, error.getStatus());
        IllegalStateException refused = assertThrows(IllegalStateException.class,
                () -> MessageSnapshotFactory.createBlockCompleteSnapshot(error));
        // The refusal message ends with the id and the status, here 7 and -1, so an error snapshot
        // cannot become block-completed.
        assertTrue(refused.getMessage(), refused.getMessage().endsWith("7 -1"));
    }

    @Test
    public void aPausedTaskIsReadAsSmallOrLargeBySize() {
        MessageSnapshot small = MessageSnapshotFactory.createPausedSnapshot(task(3, 40, 100));
        assertEquals(-2, small.getStatus());
        assertFalse(small.isLargeFile());
        assertEquals(40, small.getSmallSofarBytes());
        assertEquals(100, small.getSmallTotalBytes());

        // MAX_VALUE + 10 does not fit in an int, so the paused snapshot switches to the large form
        // and keeps both counts as longs. The 40-of-100 task stays small.
        long big = Integer.MAX_VALUE + 10L;
        MessageSnapshot large = MessageSnapshotFactory.createPausedSnapshot(task(4, big - 5, big));
        assertTrue(large.isLargeFile());
        assertEquals(4, large.getId());
        assertEquals(big - 5, large.getLargeSofarBytes());
        assertEquals(big, large.getLargeTotalBytes());
    }

    @Test
    public void aModelsStateCarriesTheProcessingInfoAndAWarnIsRefused() {
        FileDownloadModel model = new FileDownloadModel();
        model.setId(9);
        model.setSoFar(30);
        model.setTotal(300);
        model.setETag("etag-1");

        // ProcessingInfo(true, null, 0) marks the connection as resuming, with no cause and no
        // retries. The snapshot also copies the total and the ETag from the model.
        MessageSnapshot connected = MessageSnapshotFactory.createSnapshot((byte) 2, model,
                new StatusCallback.ProcessingInfo(true, null, 0));
        assertTrue(connected.isResuming());
        assertEquals(300, connected.getSmallTotalBytes());
        assertEquals("etag-1", connected.getEtag());

        Exception cause = new Exception("reset");
        // With a cause and a retry count of 2, the snapshot carries both, along with the model's
        // 30 bytes so far.
        MessageSnapshot retry = MessageSnapshotFactory.createSnapshot((byte) 5, model,
                new StatusCallback.ProcessingInfo(false, cause, 2));
        assertEquals(2, retry.getRetryingTimes());
        assertSame(cause, retry.getThrowable());
        assertEquals(30, retry.getSmallSofarBytes());

        MessageSnapshot pending = MessageSnapshotFactory.createSnapshotWithoutCause((byte) 1, model);
        assertEquals(1, pending.getStatus());
        assertEquals(300, pending.getSmallTotalBytes());

        // createSnapshotWithoutCause refuses status -4, the status that createWarnSnapshot gives.
        // A warn snapshot is therefore built only through its own method.
        assertThrows(IllegalStateException.class, () -> MessageSnapshotFactory.createSnapshotWithoutCause((byte) -4, model));
        MessageSnapshot warn = MessageSnapshotFactory.createWarnSnapshot(9, 30, 300, false);
        assertEquals(-4, warn.getStatus());
    }
}
