/*
 * Extends ByteArrayOutputStream to expose its internal array and to copy ByteBuffer contents
 * straight into it. replaceBuffer accepts an array only when its length equals the current
 * capacity, so the count of bytes already written stays within bounds.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public class ExposedByteArrayStream extends ByteArrayOutputStream {
    /**
     * Returns the live internal array, and only its first count bytes hold written data.
     */
    public byte[] getBuffer() {
        return buf;
    }

    public int getCapacity() {
        return buf.length;
    }

    public boolean replaceBuffer(byte[] newBuffer) {
        if (newBuffer == null) {
            return false;
        }
        if (newBuffer.length != buf.length) {
            return false;
        }
        buf = newBuffer;
        return true;
    }

    public void writeBuffer(ByteBuffer buffer) throws IOException {
        writeBufferPart(buffer, buffer.remaining());
    }

    public void writeBufferPart(ByteBuffer buffer, int newCount) throws IOException {
        // If the free capacity holds newCount bytes, they are copied directly into buf and count
        // moves forward. Otherwise they go through a temporary array and write, which grows the
        // buffer. newCount must not exceed buffer.remaining(), or get throws
        // BufferUnderflowException.
        if (buf.length - count >= newCount) {
            buffer.get(buf, count, newCount);
            count += newCount;
        } else {
            byte[] data = new byte[newCount];
            buffer.get(data);
            write(data);
        }
    }

    public ExposedByteArrayStream() {
    }

    public ExposedByteArrayStream(int size) {
        super(size);
    }
}
