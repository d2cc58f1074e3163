/*
 * Helpers for closing, copying and draining byte streams. copy moves data through a fixed buffer
 * and reports progress to an optional listener before the first read and after each write. When
 * the stream reports no available bytes, a fixed estimate serves as the total. drain reads a
 * stream to its end, discards the data and then closes it.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 流操作工具
 */
public final class StreamUtils {

    /**
     * 32 KiB default buffer for copy and drain.
     */
    public static final int bufferSize = 1024 * 32;

    /**
     * Fallback total of 512000 bytes when available() gives zero or less; progress can then pass
     * 100%.
     */
    public static final int estimatedLength = 500 * 1024;

    /**
     * A cancel request only takes effect below this percentage.
     */
    public static final int progressThreshold = 75;

    private StreamUtils() {
    }

    /**
     * 安全的关闭流，不会抛出异常
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * 复制流
     *
     * @param in       输入流
     * @param out      输出流
     * @param listener 进度监听器
     */
    public static boolean copy(InputStream in, OutputStream out, ProgressListener listener) throws IOException {
        return copy(in, out, listener, bufferSize);
    }

    public static boolean copy(InputStream in, OutputStream out, ProgressListener listener, int bufferSize) throws IOException {
        int size = in.available();
        // available() is only an estimate; a stream reporting 0 gets total 512000 whatever its
        // real length.
        if (size <= 0) {
            size = estimatedLength;
        }
        int current = 0;
        byte[] buffer = new byte[bufferSize];

        // 初始进度
        if (shouldCancel(listener, current, size)) {
            return false;
        }

        int len;
        while ((len = in.read(buffer, 0, bufferSize)) != -1) {
            out.write(buffer, 0, len);
            current += len;

            if (shouldCancel(listener, current, size)) {
                return false;
            }
        }

        // Only a finished copy flushes; a cancelled copy returns false without flushing, and
        // neither path closes the streams.
        out.flush();
        return true;
    }

    public static void drain(InputStream in) {
        byte[] buffer = new byte[bufferSize];
        int len;
        try {
            do {
                len = in.read(buffer, 0, bufferSize);
            } while (len != -1);
        } catch (IOException ignore) {
        } finally {
            // The stream is closed even when a read throws.
            closeQuietly(in);
        }
    }

    /**
     * Cancels only when the listener returns false and progress is under progressThreshold.
     * Example: 300000 of 500000 is 60%, so false cancels; at 400000 (80%) the same false is
     * ignored. The long multiply keeps current * 100 from overflowing int.
     */
    private static boolean shouldCancel(ProgressListener listener, int current, int total) {
        // 监听器返回 false 且当前进度小于 progressThreshold% 时取消
        return listener != null && !listener.onBytesCopied(current, total)
                && (current * 100L / total < progressThreshold);
    }

    /**
     * 拷贝进度监听器
     */
    public interface ProgressListener {
        /**
         * 调用时一般应该更新进度，当需要取消时返回 false 即可
         *
         * @param current 当前已读取长度
         * @param total   总长度
         * @return 返回 false 请求取消拷贝过程
         */
        boolean onBytesCopied(int current, int total);
    }
}
