/*
 * Checks the download engine's static helpers in FileUtils2. Response headers are faked with a
 * dynamic proxy of HttpConnection2 that answers only getHeaderField, so any other call the helpers
 * make fails the test. Lengths come from Content-Length or, for a ranged part, from the
 * Content-Range start and end. shouldSync needs both thresholds passed. Ids come from a digest of
 * url and path, and the seekable sink writes at any offset of a file whose length is set first.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;

/** The download engine's file helpers: content lengths from the response headers, when to sync, download ids and the seekable file. */
public class FileUtils2Test {

    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    /**
     * The proxy looks headers up by exact name, giving null for absent ones, and throws
     * UnsupportedOperationException for every other method.
     */
    private static HttpConnection2 headers(Map<String, String> values) {
        return (HttpConnection2) Proxy.newProxyInstance(HttpConnection2.class.getClassLoader(),
                new Class<?>[]{HttpConnection2.class}, (proxy, method, args) -> {
                    if (method.getName().equals("getHeaderField")) return values.get((String) args[0]);
                    throw new UnsupportedOperationException(method.getName());
                });
    }

    @Test
    public void readsTheContentLengthOfTheResponse() {
        // Surrounding spaces are trimmed; a value that is not a number and a missing header both
        // give -1.
        assertEquals(1000, FileUtils2.getContentLength(headers(Collections.singletonMap("Content-Length", " 1000 "))));
        assertEquals(-1, FileUtils2.getContentLength(headers(Collections.singletonMap("Content-Length", "many"))));
        assertEquals(-1, FileUtils2.getContentLength(headers(Collections.emptyMap())));

        HttpConnection2 part = headers(Collections.singletonMap("Content-Range", "bytes 500-1499/4000"));
        // For bytes 500-1499 the length is 1499 - 500 + 1 = 1000. A negative index gives -1 even
        // with a valid header, and so do an unknown range written as * and a missing header.
        assertEquals(1000, FileUtils2.getContentLengthFromIndex(2, part));
        assertEquals(-1, FileUtils2.getContentLengthFromIndex(-1, part));
        assertEquals(-1, FileUtils2.getContentLengthFromIndex(0, headers(Collections.singletonMap("Content-Range", "bytes */4000"))));
        assertEquals(-1, FileUtils2.getContentLengthFromIndex(0, headers(Collections.emptyMap())));
    }

    @Test
    public void syncsOnlyAfterEnoughBytesAndTime() {
        // Both bounds are strict: 65537 bytes after 2001 ms syncs, but exactly 65536 bytes or
        // exactly 2000 ms does not, however large the other value is.
        assertTrue(FileUtils2.shouldSync(65537, 2001));
        assertFalse(FileUtils2.shouldSync(65536, 5000));
        assertFalse(FileUtils2.shouldSync(1 << 20, 2000));
    }

    @Test
    public void namesDownloadsByUrlAndPath() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", FileUtils2.digest("abc"));
        // digest gives 32 lowercase hex digits. The id is the hashCode of the digest of url and
        // path joined with no separator, so changing only the path changes the id. The temp path
        // just appends .temp.
        assertEquals(FileUtils2.digest("http://h/a.apkp/sd/a.apk").hashCode(), FileUtils2.generateId("http://h/a.apk", "/sd/a.apk"));
        assertNotEquals(FileUtils2.generateId("http://h/a.apk", "/sd/a.apk"), FileUtils2.generateId("http://h/a.apk", "/sd/b.apk"));
        assertEquals("/sd/a.apk.temp", FileUtils2.getTempPath("/sd/a.apk"));
    }

    @Test
    public void writesTheFileAtAnyOffset() throws Exception {
        File file = new File(folder.getRoot(), "part.bin");
        SeekableSink sink = FileUtils2.openSeekableSink(file.getPath());
        // The file is set to 6 bytes first. Offset 2 is never written and stays 0, and only the
        // first 3 bytes of "xyz!" land at offset 3.
        sink.setLength(6);
        sink.seek(3);
        sink.write("xyz!".getBytes(StandardCharsets.US_ASCII), 0, 3);
        sink.seek(0);
        sink.write("ab".getBytes(StandardCharsets.US_ASCII), 0, 2);
        sink.flushAndSync();
        sink.close();
        assertArrayEquals(new byte[]{'a', 'b', 0, 'x', 'y', 'z'}, Files.readAllBytes(file.toPath()));
    }
}
