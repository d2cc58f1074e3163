/*
 * Abstract byte destination whose subclasses only supply openStream. Each write method opens a
 * fresh stream from it, writes, flushes and closes it before returning, so no stream is held
 * between calls. asCharSink adds character encoding on top of the same openStream.
 * openBufferedStream hands an open stream to the caller, who must close it.
 */
package unnamed;

import com.google.common.base.Preconditions;

import com.google.common.annotations.GwtIncompatible;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

@GwtIncompatible
public abstract class ByteSink2 {
    /**
     * Non-static inner view, so each writer it opens draws a new byte stream from the enclosing
     * sink; closing the OutputStreamWriter also closes that stream.
     */
    public final class CharSinkView extends CharSink {
        private final Charset charset;

        private CharSinkView(Charset charset) {
            this.charset = Preconditions.checkNotNull(charset);
        }

        public Writer openWriter() throws IOException {
            return new OutputStreamWriter(ByteSink2.this.openStream(), this.charset);
        }

        public String toString() {
            return ByteSink2.this.toString() + ".asCharSink(" + this.charset + ")";
        }
    }

    public CharSink asCharSink(Charset charset) {
        return new CharSinkView(charset);
    }

    public OutputStream openBufferedStream() throws IOException {
        OutputStream out = openStream();
        // Reuses a stream that is already buffered instead of wrapping it a second time.
        return out instanceof BufferedOutputStream ? (BufferedOutputStream) out : new BufferedOutputStream(out);
    }

    public void write(byte[] bytes) throws IOException {
        Preconditions.checkNotNull(bytes);
        Closer closer = Closer.create();
        try {
            OutputStream out = closer.register(openStream());
            out.write(bytes);
            out.flush();
        } catch (Throwable th) {
            try {
                throw closer.rethrow(th);
            } finally {
                closer.close();
            }
        }
        closer.close();
    }

    @CanIgnoreReturnValue
    public long writeFrom(InputStream input) throws IOException {
        Preconditions.checkNotNull(input);
        Closer closer = Closer.create();
        long written;
        try {
            OutputStream out = closer.register(openStream());
            // The return value is the count ByteStreams.copy reports; only the output stream is
            // closed here, and the input is left open for the caller.
            written = ByteStreams.copy(input, out);
            out.flush();
        } catch (Throwable th) {
            try {
                throw closer.rethrow(th);
            } finally {
                closer.close();
            }
        }
        closer.close();
        return written;
    }

    public abstract OutputStream openStream() throws IOException;
}
