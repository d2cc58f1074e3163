/*
 * Writes to a stream with a 10-byte threshold and reads it back through getSource after each step.
 * It checks when a backing file appears, and that resetBuffers deletes the file and returns the
 * stream to memory.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;

import org.junit.Test;

/** Written bytes stay in memory up to the threshold, then move to a temp file; the source reads them all back either way. */
public class FileBackedOutputStreamTest {

    /**
     * Reads the whole source in 64-byte chunks until read returns -1.
     */
    private static byte[] read(FileBackedOutputStream stream) throws Exception {
        try (InputStream in = stream.getSource().openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[64];
            for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
            return out.toByteArray();
        }
    }

    @Test
    public void spillsToAFileBeyondTheThresholdAndResetsToMemory() throws Exception {
        FileBackedOutputStream stream = new FileBackedOutputStream(10);
        stream.write(new byte[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10});
        // Exactly 10 bytes, equal to the threshold, stay in memory with no file.
        assertNull(stream.getFile());
        assertArrayEquals(new byte[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10}, read(stream));

        // The 11th byte passes the threshold and moves all the bytes to a file.
        stream.write(11);
        File file = stream.getFile();
        assertNotNull(file);
        stream.flush();
        assertArrayEquals(new byte[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11}, read(stream));

        stream.resetBuffers();
        // resetBuffers deletes the file, and later writes start again in memory from empty.
        assertFalse(file.exists());
        stream.write(42);
        assertArrayEquals(new byte[]{42}, read(stream));
    }
}
