/*
 * Calls DownloadRequest's Volley hooks directly instead of queueing the request:
 * parseNetworkResponse, deliverResponse and deliverError. Results reach the ResultListener2 only
 * after the Robolectric main looper is idled, so each test checks the file and the recorded
 * answers after that point.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** A file download request writes the answer's bytes to its file (replacing an older one) and reports 100 % on the main thread, or the failure. */
@RunWith(RobolectricTestRunner.class)
public class DownloadRequestTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Each callback appends one line: the progress and path on success, or "failed: " followed by
     * the message.
     */
    private final List<String> answers = new ArrayList<>();
    private final ResultListener2 listener = new ResultListener2() {
        @Override public void onResult(int progress, String filePath) { answers.add(progress + " " + filePath); }
        @Override public void onFail(String message) { answers.add("failed: " + message); }
    };

    @Test
    public void writesTheAnswerToTheFileAndReportsItDone() throws Exception {
        File file = folder.newFile("plugin.dex");
        // The 20000 bytes already in the file are longer than the new answer, so an exact match
        // afterwards shows the file was replaced, not overwritten in place.
        Files.write(file.toPath(), new byte[20000]);
        byte[] body = new byte[3000];
        for (int i = 0; i < body.length; i++) body[i] = (byte) i;
        DownloadRequest request = new DownloadRequest("http://127.0.0.1/plugin.dex", file.getPath(), listener);

        byte[] parsed = request.parseNetworkResponse(new NetworkResponse(body)).result;
        request.deliverResponse(parsed);
        // Nothing is reported before the main looper runs, so the report is posted and not made on
        // this thread.
        assertEquals(List.of(), answers);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("100 " + file.getPath()), answers);
        assertArrayEquals(body, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void reportsAFileThatCannotBeWrittenAndANetworkError() {
        // The parent folder does not exist, so writing the file fails.
        String path = new File(folder.getRoot(), "missing/plugin.dex").getPath();
        DownloadRequest request = new DownloadRequest("http://127.0.0.1/plugin.dex", path, listener);
        request.deliverResponse(new byte[10]);
        request.deliverError(new VolleyError("timed out"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, answers.size());
        // The write failure arrives first, with a message naming the missing path; the network
        // error's message is passed through unchanged.
        assertTrue(answers.get(0), answers.get(0).startsWith("failed: ") && answers.get(0).contains("missing"));
        assertEquals("failed: timed out", answers.get(1));
    }
}
