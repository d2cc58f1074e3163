/*
 * Supplies the download engine with stable ids and file paths from MD5 digests, with network and
 * foreground checks through Android system services, and with a buffered random-access file sink.
 * shouldSync decides when that sink should be flushed to disk.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Locale;

/**
 * Helpers of the download engine: task ids, file paths, message formatting, thread names and the state of the
 * network and of the app.
 */
public final class FileUtils2 {

    private FileUtils2() {
    }

    /** The id of the download of the url to the path: the hash of both. */
    public static int generateId(String url, String path) {
        // Url "a" and path "b" are joined as "apb", digested to 32 hex characters, and the id is
        // that string's hashCode, so the same pair always gets the same id.
        return digest(formatString("%sp%s", url, path)).hashCode();
    }

    /** Where a download keeps its data until it is complete. */
    public static String getTempPath(String targetPath) {
        return formatString("%s.temp", targetPath);
    }

    /** The default file of a download of the url: a file named by its hash in the app's cache directory. */
    public static String computePath(String url) {
        Context context = AppContextHolder2.getContext();
        // getExternalCacheDir can be null when external storage is unavailable, so the internal
        // cache directory is used then.
        File root = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        return new File(root, digest(url)).getAbsolutePath();
    }

    public static String formatString(String message, Object... args) {
        // Locale.ENGLISH keeps digits and separators the same on every device locale, so the ids
        // and paths built from this text do not change.
        return String.format(Locale.ENGLISH, message, args);
    }

    public static String buildThreadName(String name) {
        return "FileDownloader-" + name;
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service or no active network counts as not on Wi-Fi.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * Whether the download service must run in the foreground: from Android 8 on, when the app is not in the
     * foreground (a background app may not start a plain service).
     */
    public static boolean needForegroundService(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return false;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        // When the process list is unavailable, the service is run in the foreground.
        if (processes == null) {
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.processName.equals(context.getPackageName())) {
                // The app's own process is matched by package name. Any importance other than
                // foreground means a foreground service is needed, and so does an app process that
                // is not listed.
                return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return true;
    }

    /** Whether the network may not be used now: a download that must go over Wi-Fi stops when Wi-Fi is off. */
    public static boolean isNetworkBlocked() {
        Context context = AppContextHolder2.getContext();
        // With no context set, this gives false, so the network counts as usable.
        return context != null && !isWifiConnected(context);
    }

    /** Whether what was written since the last sync must be synced now: more than 64 KB and more than 2 s later. */
    public static boolean shouldSync(long bytesDelta, long timestampDelta) {
        // Both limits must be passed: 70,000 bytes after 1,500 ms does not sync, while 70,000
        // bytes after 2,500 ms does.
        return bytesDelta > MIN_SYNC_BYTES && timestampDelta > MIN_SYNC_MILLIS;
    }

    /** Opens the file of the path for writing at any offset. */
    public static SeekableSink openSeekableSink(String path) throws IOException {
        return new RandomAccessSink(new File(path));
    }

    /**
     * The length of the content of one connection of a multi-connection download, from its Content-Range header
     * ({@code bytes start-end/total}), or -1 when it has none (a single connection, index < 0, has none).
     */
    public static long getContentLengthFromIndex(int connectionIndex, HttpConnection2 connection) {
        if (connectionIndex < 0) {
            return -1;
        }
        String contentRange = connection.getHeaderField("Content-Range");
        if (contentRange == null) {
            return -1;
        }
        // For "bytes 100-199/1000" the length is 199 - 100 + 1 = 100. A header in another form
        // gives -1.
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("bytes (\\d+)-(\\d+)/\\d+").matcher(contentRange);
        if (matcher.find()) {
            return Long.parseLong(matcher.group(2)) - Long.parseLong(matcher.group(1)) + 1;
        }
        return -1;
    }

    /** The length of the content from the Content-Length header, or -1 when it has none (a chunked response). */
    public static long getContentLength(HttpConnection2 connection) {
        String value = connection.getHeaderField("Content-Length");
        if (value == null) {
            return -1;
        }
        try {
            // Surrounding spaces are trimmed. Text that is not a number gives -1, just as a
            // missing header does.
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * These are the thresholds shouldSync compares against: bytes written and milliseconds passed
     * since the last sync.
     */
    private static final long MIN_SYNC_BYTES = 65536;
    private static final long MIN_SYNC_MILLIS = 2000;

    /** A file written through a buffer at any offset; a sync flushes the buffer and the file to the disk. */
    private static final class RandomAccessSink implements SeekableSink {
        private final RandomAccessFile accessFile;
        private final FileDescriptor fd;
        private final BufferedOutputStream out;

        RandomAccessSink(File file) throws IOException {
            accessFile = new RandomAccessFile(file, "rw");
            fd = accessFile.getFD();
            // The buffered stream writes through the same descriptor as the RandomAccessFile, so
            // it writes at that file's current pointer.
            out = new BufferedOutputStream(new FileOutputStream(fd));
        }

        @Override
        public void close() throws IOException {
            out.close();
            accessFile.close();
        }

        @Override
        public void flushAndSync() throws IOException {
            out.flush();
            // Flushing first moves the buffered bytes to the file, and sync then asks the system
            // to push them to the storage device.
            fd.sync();
        }

        @Override
        public void seek(long offset) throws IOException {
            // Buffered bytes are flushed before the pointer moves, so they land at the old offset
            // and not the new one; setLength flushes first for the same reason.
            out.flush();
            accessFile.seek(offset);
        }

        @Override
        public void setLength(long newLength) throws IOException {
            out.flush();
            accessFile.setLength(newLength);
        }

        @Override
        public void write(byte[] dataBuffer, int offset, int byteCount) throws IOException {
            out.write(dataBuffer, offset, byteCount);
        }
    }

    public static String digest(String text) {
        try {
            // The value is formatted as 32 hex digits with zero padding, because BigInteger drops
            // leading zero bytes and the names would otherwise vary in length.
            byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, hash));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
