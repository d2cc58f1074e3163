/*
 * Deflates a whole byte array in one call, draining the compressed output in 1024-byte chunks into
 * a buffer first sized to the input length.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.util.zip.Deflater;

/**
 * Compresses bytes with zlib's deflate at a given level.
 */
public final class ByteCompressor {

    private ByteCompressor() {
    }

    public static byte[] compress(byte[] data, int level) {
        Deflater deflater = new Deflater(level);
        deflater.setInput(data);
        deflater.finish();
        ByteArrayOutputStream out = new ByteArrayOutputStream(data.length);
        byte[] buffer = new byte[1024];
        while (!deflater.finished()) {
            int count = deflater.deflate(buffer);
            out.write(buffer, 0, count);
        }
        // Frees the native zlib memory the deflater holds, once all output is drained.
        deflater.end();
        return out.toByteArray();
    }
}
