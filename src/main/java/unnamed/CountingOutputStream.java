/*
 * Wraps an output stream and counts the bytes passed through it, adding len for each array write
 * and one for each single-byte write.
 */
package unnamed;

import com.google.common.base.Preconditions;

import com.google.common.annotations.Beta;
import com.google.common.annotations.GwtIncompatible;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

@Beta
@GwtIncompatible public final class CountingOutputStream extends FilterOutputStream {
  private long count;

  
  public CountingOutputStream(OutputStream out) {
    super(Preconditions.checkNotNull(out));
  }

  
  public long getCount() {
    return count;
  }

  /**
   * Writes the whole range to the wrapped stream in one call instead of the superclass's
   * byte-by-byte loop, and counts only after the write returns, so a write that throws leaves the
   * count unchanged.
   */
  @Override
  public void write(byte[] b, int off, int len) throws IOException {
    out.write(b, off, len);
    count += len;
  }

  @Override
  public void write(int b) throws IOException {
    out.write(b);
    count++;
  }

  @Override
  public void close() throws IOException {
    out.close();
  }
}
