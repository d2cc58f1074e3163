package unnamed;

import static unnamed.Checks.checkArgument;
import static unnamed.Checks.checkNotNull;
import static unnamed.Checks.checkPositionIndexes;

import com.google.common.annotations.GwtIncompatible;

import java.io.IOException;
import java.io.Reader;
import java.nio.CharBuffer;

/**
 * A {@link Reader} that reads characters from a character sequence such as a String or a StringBuilder.
 */
@GwtIncompatible
public final class CharSequenceReader extends Reader {

  private CharSequence sequence;      // not final so we can null it after close()
  private int readPos;
  private int markPos;

  public CharSequenceReader(CharSequence sequence) {
    this.sequence = checkNotNull(sequence);
  }

  /** Throws IOException only if closed. */
  private void checkNotClosed() throws IOException {
    if (sequence == null) {
      throw new IOException("reader closed");
    }
  }

  private boolean hasRemaining() {
    return remaining() > 0;
  }

  private int remaining() {
    return sequence.length() - readPos;
  }

  @Override
  public synchronized void close() throws IOException {
    sequence = null;
  }

  @Override
  public synchronized void mark(int readAheadLimit) throws IOException {
    checkArgument(readAheadLimit >= 0, "readAheadLimit (%s) may not be negative", readAheadLimit);
    checkNotClosed(); // not required to fulfill contract, but nice to
    markPos = readPos;
  }

  @Override
  public boolean markSupported() {
    return true;
  }

  @Override
  public synchronized int read() throws IOException {
    checkNotClosed();
    return hasRemaining() ? (int) sequence.charAt(readPos++) : -1;
  }

  /** Note: Specified by {@code read(char[])} to throw NPE if {@code cbuf} is null. */
  @Override
  public synchronized int read(char[] cbuf, int off, int len) throws IOException {
    checkPositionIndexes(off, off + len, cbuf.length);
    checkNotClosed();
    if (!hasRemaining()) {
      return -1;
    }
    int charsToRead = Math.min(len, remaining());
    for (int i = 0; i < charsToRead; i++) {
      cbuf[off + i] = sequence.charAt(readPos++);
    }
    return charsToRead;
  }

  @Override
  public synchronized int read(CharBuffer target) throws IOException {
    checkNotNull(target);
    checkNotClosed();
    if (!hasRemaining()) {
      return -1;
    }
    int charsToRead = Math.min(target.remaining(), remaining());
    for (int i = 0; i < charsToRead; i++) {
      target.put(sequence.charAt(readPos++));
    }
    return charsToRead;
  }

  @Override
  public synchronized boolean ready() throws IOException {
    checkNotClosed();
    return true;
  }

  @Override
  public synchronized void reset() throws IOException {
    checkNotClosed();
    readPos = markPos;
  }

  @Override
  public synchronized long skip(long n) throws IOException {
    checkArgument(n >= 0, "n (%s) may not be negative", n);
    checkNotClosed();
    int charsToSkip = (int) Math.min(remaining(), n);    // safe cast b/c remaining() >= 0
    readPos += charsToSkip;
    return charsToSkip;
  }
}
