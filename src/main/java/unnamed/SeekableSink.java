/*
 * Random-access write target that can write bytes, seek, resize, flush with sync and close; seek
 * and setLength may also throw IllegalAccessException.
 */
package unnamed;

import java.io.IOException;

/**
 * 支持文件操作
 */
public interface SeekableSink {
    void close() throws IOException;
    void flushAndSync()throws IOException;
    void seek(long offset) throws IOException, IllegalAccessException;
    void setLength(long newLength) throws IOException, IllegalAccessException;
    void write(byte[] dataBuffer, int offset, int byteCount) throws IOException;
}
