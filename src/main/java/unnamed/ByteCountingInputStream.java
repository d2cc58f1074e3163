/*
 * Wraps an input stream and keeps a running count of the bytes taken from it through read and
 * skip, which getBytesRead reports. mark saves the current count next to the delegate's mark, and
 * reset restores both, so the count follows the stream back after a rewind.
 */
package unnamed;

import com.google.common.annotations.Beta;
import com.google.common.annotations.GwtIncompatible;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

@Beta
@GwtIncompatible
public final class ByteCountingInputStream extends FilterInputStream {

  private long bytesRead;

  /**
   * -1 means no mark has been taken yet; reset refuses to run while it holds this value.
   */
  private long markedBytesRead = -1L;

  public ByteCountingInputStream(final InputStream delegate) {
    super(Checks.checkNotNull(delegate));
  }

  /** Returns the number of bytes read. */
  public long getBytesRead() {
    return this.bytesRead;
  }

  @Override
  public synchronized void mark(final int markLimit) {
    this.in.mark(markLimit);
    this.markedBytesRead = this.bytesRead;
  }

  @Override
  public int read() throws IOException {
    final int result = this.in.read();
    // The -1 that signals end of stream is not a byte, so it leaves the count unchanged.
    if (result != -1) {
      this.bytesRead++;
    }
    return result;
  }

  @Override
  public int read(final byte[] b, final int off, final int len) throws IOException {
    final int result = this.in.read(b, off, len);
    // Adds the number of bytes the delegate actually filled, which can be fewer than len.
    if (result != -1) {
      this.bytesRead += result;
    }
    return result;
  }

  @Override
  public synchronized void reset() throws IOException {
    if (!this.in.markSupported()) {
      throw new IOException("Mark not supported");
    }
    // Checked after markSupported, so a stream without mark support reports that problem first.
    if (this.markedBytesRead == -1) {
      throw new IOException("Mark not set");
    }

    this.in.reset();
    this.bytesRead = this.markedBytesRead;
  }

  @Override
  public long skip(final long n) throws IOException {
    final long result = this.in.skip(n);
    // Adds what the delegate reports as skipped, which may be less than n.
    this.bytesRead += result;
    return result;
  }
}
