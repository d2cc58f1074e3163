/*
 * Stores bitmaps and raw streams as files in a size- and count-limited LRU disk cache, keyed by
 * names that the FileNameGenerator hashes from each key. The constructor validates its arguments
 * and opens the cache, switching to the reserve directory if the primary cannot be opened. Every
 * later read, write and remove goes through the single diskLruCache field. Writes go through an
 * editor that is committed only when the write reports success, and aborted otherwise. close()
 * sets that field to null, so no other method may be called after it.
 */
package unnamed;

import android.graphics.Bitmap;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class BitmapDiskCache implements DiskCache {

    public static final int DEFAULT_BUFFER_SIZE = 32 * 1024; // 32 Kb
    public static final Bitmap.CompressFormat DEFAULT_COMPRESS_FORMAT = Bitmap.CompressFormat.PNG;
    public static final int DEFAULT_COMPRESS_QUALITY = 100;

    private static final String NULL_ARG_MESSAGE = " argument must be not null";
    private static final String NOT_POSITIVE_ARG_MESSAGE = " argument must be positive number";

    public DiskLruCache diskLruCache;
    public final FileNameGenerator fileNameGenerator;
    /**
     * bufferSize sets both the output buffer size and the chunk size passed to StreamUtils.copy;
     * changing it through the setter affects only writes started afterwards.
     */
    public int bufferSize = DEFAULT_BUFFER_SIZE;
    public Bitmap.CompressFormat compressFormat = DEFAULT_COMPRESS_FORMAT;
    public int compressQuality = DEFAULT_COMPRESS_QUALITY;

    /**
     * Kept so that clear() can reopen the cache with the same fallback directory.
     */
    private File reserveDir;


    public BitmapDiskCache(File cacheDir, FileNameGenerator fileNameGenerator, long cacheMaxSize) throws IOException {
        this(cacheDir, null, fileNameGenerator, cacheMaxSize, 0);
    }

    public BitmapDiskCache(File cacheDir, File reserveCacheDir, FileNameGenerator fileNameGenerator, long cacheMaxSize, int cacheMaxFileCount) throws IOException {
        if (cacheDir == null) {
            throw new IllegalArgumentException("cacheDir" + NULL_ARG_MESSAGE);
        }
        if (cacheMaxSize < 0) {
            throw new IllegalArgumentException("cacheMaxSize" + NOT_POSITIVE_ARG_MESSAGE);
        }
        if (cacheMaxFileCount < 0) {
            throw new IllegalArgumentException("cacheMaxFileCount" + NOT_POSITIVE_ARG_MESSAGE);
        }
        if (fileNameGenerator == null) {
            throw new IllegalArgumentException("fileNameGenerator" + NULL_ARG_MESSAGE);
        }

        // A zero limit means no limit: it is replaced by the type's maximum before the cache
        // opens, while negative values were already rejected above.
        if (cacheMaxSize == 0) {
            cacheMaxSize = Long.MAX_VALUE;
        }
        if (cacheMaxFileCount == 0) {
            cacheMaxFileCount = Integer.MAX_VALUE;
        }
        this.reserveDir = reserveCacheDir;
        this.fileNameGenerator = fileNameGenerator;
        openCache(cacheDir, reserveCacheDir, cacheMaxSize, cacheMaxFileCount);
    }

    /**
     * Tries cacheDir first and, on failure, retries once with the reserve directory, passing null
     * so the nested call cannot recurse again. If the reserve also fails during construction, the
     * nested call throws its own exception. The original exception is rethrown only when no cache
     * object is held, so a failed reopen from clear() leaves the previous instance in place
     * without throwing.
     */
    private void openCache(File cacheDir, File reserveCacheDir, long cacheMaxSize, int cacheMaxFileCount) throws IOException {
        IOException openCacheException = null;
        try {
            diskLruCache = DiskLruCache.open(cacheDir, 1, 1, cacheMaxSize, cacheMaxFileCount);
        } catch (IOException e) {
            openCacheException = e;
            Logger3.error(e);
        }

        if (openCacheException != null && reserveCacheDir != null) {
            openCache(reserveCacheDir, null, cacheMaxSize, cacheMaxFileCount);
        }

        if (openCacheException != null && diskLruCache == null) throw openCacheException;
    }

    @Override
    public File getDirectory() {
        return diskLruCache.getDirectory();
    }

    @Override
    public File get(String key) {
        // Returns the entry's file at index 0, or null when the entry is absent or an IOException
        // occurs; the snapshot is closed in finally and only the File path is handed back.
        DiskLruCache.Snapshot snapshot = null;
        try {
            snapshot = diskLruCache.get(generateFileName(key));
            return snapshot != null ? snapshot.getFile(0) : null;
        } catch (IOException e) {
            Logger3.error(e);
            return null;
        } finally {
            if (snapshot != null) snapshot.close();
        }
    }

    @Override
    public boolean putBitmap(String key, Bitmap bitmap) throws IOException {
        DiskLruCache.Editor editor = diskLruCache.edit(generateFileName(key));
        if (editor == null) {
            return false;
        }

        // Closing the buffered stream in finally flushes its last bytes to the editor before
        // commit or abort decides the entry's fate.
        BufferedOutputStream outStream = new BufferedOutputStream(editor.newOutputStream(0), bufferSize);
        boolean savedSuccessfully;
        try {
            savedSuccessfully = bitmap.compress(compressFormat, compressQuality, outStream);
        } finally {
            StreamUtils.closeQuietly(outStream);
        }
        // When compress returns false the edit is aborted, so a partly written file never becomes
        // a cache entry.
        if (savedSuccessfully) {
            editor.commit();
        } else {
            editor.abort();
        }
        return savedSuccessfully;
    }

    @Override
    public boolean putStream(String key, InputStream in, StreamUtils.ProgressListener streamProgressListener) throws IOException {
        DiskLruCache.Editor editor = diskLruCache.edit(generateFileName(key));
        if (editor == null) {
            return false;
        }
        BufferedOutputStream outStream = new BufferedOutputStream(editor.newOutputStream(0), bufferSize);
        boolean savedSuccessfully = false;
        try {
            savedSuccessfully = StreamUtils.copy(in, outStream, streamProgressListener, bufferSize);
        } finally {
            StreamUtils.closeQuietly(outStream);
            // Commit or abort sits in finally, so an exception from copy leaves savedSuccessfully
            // false and still aborts the edit before the exception propagates.
            if (savedSuccessfully) {
                editor.commit();
            } else {
                editor.abort();
            }
        }
        return savedSuccessfully;
    }

    @Override
    public boolean remove(String key) {
        try {
            return diskLruCache.remove(generateFileName(key));
        } catch (IOException e) {
            Logger3.error(e);
            return false;
        }
    }

    @Override
    public void close() {
        try {
            diskLruCache.close();
        } catch (IOException e) {
            Logger3.error(e);
        }
        diskLruCache = null;
    }

    @Override
    public void clear() {
        // Deletes the cache contents, then reopens the same directory with the size and count
        // limits read back from the old instance; errors from either step are logged, not thrown.
        try {
            diskLruCache.delete();
        } catch (IOException e) {
            Logger3.error(e);
        }
        try {
            openCache(diskLruCache.getDirectory(), reserveDir, diskLruCache.getMaxSize(), diskLruCache.getMaxFileCount());
        } catch (IOException e) {
            Logger3.error(e);
        }
    }

    public void setBufferSize(int bufferSize) {
        this.bufferSize = bufferSize;
    }

    public void setCompressFormat(Bitmap.CompressFormat compressFormat) {
        this.compressFormat = compressFormat;
    }

    public void setCompressQuality(int compressQuality) {
        this.compressQuality = compressQuality;
    }


    /**
     * Every key-taking method passes the key through here before touching diskLruCache, so get,
     * put and remove with the same key reach the same entry.
     */
    private String generateFileName(String imageUri) {
        return fileNameGenerator.hash(imageUri);
    }
}
