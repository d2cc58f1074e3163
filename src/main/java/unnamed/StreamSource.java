/*
 * Subclasses implement only openStream; read, copyTo and asCharSource all build on it, opening a
 * new stream on each call. read and copyTo close the stream they opened in finally, even when
 * reading or writing fails.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.nio.charset.Charset;

/**
 * A readable source of bytes (a URL, a buffered stream's data): opens a fresh stream each time, reads all its bytes, or
 * is read as characters in a given character set.
 */
public abstract class StreamSource {

    public abstract InputStream openStream() throws IOException;

    public byte[] read() throws IOException {
        InputStream in = openStream();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // Copies in 8192-byte chunks until read reports -1 at the end of the stream; an empty
            // source gives an empty array.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /** Copies all the bytes to the given stream; answers how many were copied. */
    public long copyTo(OutputStream out) throws IOException {
        // The output stream is only written to here; closing and flushing it stay with the caller.
        InputStream in = openStream();
        try {
            long total = 0;
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                // total is a long, so sources larger than 2 GB are counted without overflow.
                total += n;
            }
            return total;
        } finally {
            in.close();
        }
    }

    public TextSource asCharSource(final Charset charset) {
        return new TextSource() {
            @Override
            public Reader openStream() throws IOException {
                // Every reader opened calls openStream again, so the character view can be read as
                // often as the byte source.
                return new InputStreamReader(StreamSource.this.openStream(), charset);
            }
        };
    }
}
