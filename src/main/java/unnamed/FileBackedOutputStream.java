package unnamed;

import com.google.common.annotations.Beta;
import com.google.common.annotations.GwtIncompatible;
import com.google.common.annotations.VisibleForTesting;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

@Beta
@GwtIncompatible
public final class FileBackedOutputStream extends OutputStream {
    // If the data is bigger than this, start writing to the file
    private final int fileThreshold;

    // Whether or not to delete the file on reset or finalize
    private final boolean resetOnFinalize;

    // The supplier that returns the source of the data
    private final StreamSource source;

    private OutputStream out;

    // Non null when we're using a file
    private File file;

    // Non null when we're not using a file
    private MemoryBuffer memoryBuffer;

    /**
     * Creates a new instance that uses the given file threshold, and does not reset the data when the {@link
     * StreamSource} returned by {@link #getSource} is finalized.
     *
     * @param fileThreshold the number of bytes before the stream should switch to buffering to a file
     */
    public FileBackedOutputStream(int fileThreshold) {
        this(fileThreshold, false);
    }

    /**
     * Opens an input stream over the data buffered by the given {@link FileBackedOutputStream}.
     */
    private static InputStream openInputStream(FileBackedOutputStream supplier) throws IOException {
        return supplier.getInputStream();
    }

    private synchronized InputStream getInputStream() throws IOException {
        if (file != null) {
            return new FileInputStream(file);
        } else {
            return new ByteArrayInputStream(memoryBuffer.getBuffer(), 0, memoryBuffer.getCount());
        }
    }

    /**
     * Checks if writing {@code len} bytes would go over threshold, and switches to file buffering if so.
     */
    private void update(int len) throws IOException {
        if (file == null && (memoryBuffer.getCount() + len > fileThreshold)) {
            File temp = File.createTempFile("FileBackedOutputStream", null);
            if (resetOnFinalize) {
                // Finalizers are not guaranteed to be called on system shutdown;
                // this is insurance.
                temp.deleteOnExit();
            }
            FileOutputStream transfer = new FileOutputStream(temp);
            transfer.write(memoryBuffer.getBuffer(), 0, memoryBuffer.getCount());
            transfer.flush();

            // We've successfully transferred the data; switch to writing to file.
            out = transfer;
            file = temp;
            memoryBuffer = null;
        }
    }

    /**
     * Returns the source that reads the data written to this stream.
     */
    public StreamSource getSource() {
        return source;
    }

    /**
     * Returns the file holding the data (possibly null).
     */
    @VisibleForTesting
    public synchronized File getFile() {
        return file;
    }

    /**
     * Calls {@link #close} if not already closed, and then resets this object back to its initial state, for reuse. If
     * data was buffered to a file, it will be deleted.
     *
     * @throws IOException if an I/O error occurred
     */
    public synchronized void resetBuffers() throws IOException {
        try {
            close();
        } finally {
            if (memoryBuffer == null) {
                memoryBuffer = new MemoryBuffer();
            } else {
                memoryBuffer.reset();
            }
            out = memoryBuffer;
            if (file != null) {
                File deleteMe = file;
                file = null;
                if (!deleteMe.delete()) {
                    throw new IOException("Could not delete: " + deleteMe);
                }
            }
        }
    }

    @Override
    public synchronized void close() throws IOException {
        out.close();
    }

    @Override
    public synchronized void flush() throws IOException {
        out.flush();
    }

    @Override
    public synchronized void write(int b) throws IOException {
        update(1);
        out.write(b);
    }

    /**
     * Creates a new instance that uses the given file threshold, and optionally resets the data when the {@link
     * StreamSource} returned by {@link #getSource} is finalized.
     *
     * @param fileThreshold  the number of bytes before the stream should switch to buffering to a file
     * @param resetOnFinalize if true, the {@link #resetBuffers()} method will be called when the {@link StreamSource}
     *                        returned by {@link #getSource} is finalized
     */
    public FileBackedOutputStream(int fileThreshold, boolean resetOnFinalize) {
        this.fileThreshold = fileThreshold;
        this.resetOnFinalize = resetOnFinalize;
        memoryBuffer = new MemoryBuffer();
        out = memoryBuffer;
        if (resetOnFinalize) {
            this.source = new StreamSource() {

                @Override
                public InputStream openStream() throws IOException {
                    return openInputStream(FileBackedOutputStream.this);
                }

                @Override
                public void finalize() {
                    try {
                        FileBackedOutputStream.this.resetBuffers();
                    } catch (Throwable t) {
                        t.printStackTrace(System.err);
                    }
                }
            };
        } else {
            this.source = new StreamSource() {

                @Override
                public InputStream openStream() throws IOException {
                    return openInputStream(FileBackedOutputStream.this);
                }
            };
        }
    }

    @Override
    public synchronized void write(byte[] b) throws IOException {
        write(b, 0, b.length);
    }

    @Override
    public synchronized void write(byte[] b, int off, int len) throws IOException {
        update(len);
        out.write(b, off, len);
    }

    public static class MemoryBuffer extends ByteArrayOutputStream {
        private MemoryBuffer() {
        }

        public byte[] getBuffer() {
            return buf;
        }

        public int getCount() {
            return count;
        }
    }
}
