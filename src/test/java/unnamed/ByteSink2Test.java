/*
 * Exercises ByteSink2 through an anonymous subclass whose openStream counts openings, writes bytes
 * into a shared buffer and counts closes. When failure is set, every write throws that preset
 * exception. Each write or writeFrom call opens its own stream and closes it afterwards, even when
 * writing throws, and the exception comes back out as the same instance. asCharSink wraps the byte
 * sink so that text is encoded with the given charset.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

/** A byte sink opens a fresh stream for each write, fills it, and always closes it, also when the write fails. */
public class ByteSink2Test {

    private final ByteArrayOutputStream written = new ByteArrayOutputStream();
    private int opened;
    private int closed;
    /**
     * When non-null, every byte write throws this exact exception, so the test can check that the
     * same instance is rethrown.
     */
    private IOException failure;

    private final ByteSink2 sink = new ByteSink2() {
        @Override public OutputStream openStream() {
            opened++;
            return new OutputStream() {
                @Override public void write(int b) throws IOException {
                    if (failure != null) throw failure;
                    written.write(b);
                }

                @Override public void close() {
                    closed++;
                }
            };
        }
    };

    @Test
    public void writesBytesAndCopiedStreamsAndClosesEachStream() throws IOException {
        sink.write(new byte[]{1, 2});
        long copied = sink.writeFrom(new ByteArrayInputStream(new byte[]{3, 4, 5}));
        // writeFrom returns the number of bytes it copied from the input, here the three bytes 3,
        // 4 and 5.
        assertEquals(3, copied);
        assertArrayEquals(new byte[]{1, 2, 3, 4, 5}, written.toByteArray());
        // The write and the writeFrom each opened and closed their own stream, hence two of each.
        assertEquals(2, opened);
        assertEquals(2, closed);
    }

    @Test
    public void aFailedWriteStillClosesTheStreamAndIsRethrown() {
        failure = new IOException("disk full");
        IOException thrown = assertThrows(IOException.class, () -> sink.write(new byte[]{1}));
        assertSame(failure, thrown);
        // A close count of 1 proves the stream was closed even though the write threw.
        assertEquals(1, closed);
    }

    @Test
    public void itsCharSinkEncodesWithTheGivenCharset() throws IOException {
        try (Writer writer = sink.asCharSink(StandardCharsets.UTF_16BE).openWriter()) {
            writer.write("é");
        }
        // In UTF-16BE "é" (U+00E9) is the two bytes 0x00 and 0xE9, and they reach the sink once
        // the try block closes the writer.
        assertArrayEquals(new byte[]{0x00, (byte) 0xE9}, written.toByteArray());
    }
}
