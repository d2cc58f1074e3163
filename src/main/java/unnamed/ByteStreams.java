package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Helpers for byte streams.
 */
public final class ByteStreams {

    private ByteStreams() {
    }

    /** Copies all bytes of the input to the output, closing neither; returns the number of bytes copied. */
    public static long copy(InputStream from, OutputStream to) throws IOException {
        byte[] buf = new byte[8192];
        long total = 0;
        int n;
        while ((n = from.read(buf)) != -1) {
            to.write(buf, 0, n);
            total += n;
        }
        return total;
    }
}
