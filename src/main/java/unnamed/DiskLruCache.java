/*
 * Keeps entries in an access-ordered map whose front is the least recently used key, with running
 * totals of bytes and files for committed values. open checks the limits, rebuilds entries from
 * the files on disk and trims. edit hands out one Editor per key; its writes go to temporary files
 * until commit renames them over the live ones and trims again, or until abort deletes them.
 * remove and trimming delete live files and lower the totals, and after close, get, edit and
 * remove throw.
 */
package unnamed;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A cache of files in one directory, each key holding {@code valueCount} files ({@code key.0}, {@code key.1}, ...),
 * bounded by a total size and a file count; the least recently used entries go first. Writes go through an
 * {@link Editor} (to {@code .tmp} files, made visible on commit); reads through a {@link Snapshot}.
 * Entries are found again on open from the files in the directory, oldest first.
 */
public final class DiskLruCache implements Closeable {

    private static final String TMP_SUFFIX = ".tmp";

    private final File directory;
    private final int appVersion;
    private final int valueCount;
    private final long maxSize;
    private final int maxFileCount;
    /**
     * The true flag orders by access: each lruEntries.get, including those in edit and remove,
     * moves a key to the end. Iteration therefore begins at the least recently used key, which
     * trimToSize evicts first.
     */
    private final LinkedHashMap<String, Entry> lruEntries = new LinkedHashMap<>(0, 0.75f, true);
    /**
     * size is the sum of the recorded lengths of all live value files; fileCount counts those
     * files, which is valueCount for each complete entry.
     */
    private long size;
    private int fileCount;
    private boolean closed;

    private DiskLruCache(File directory, int appVersion, int valueCount, long maxSize, int maxFileCount) {
        this.directory = directory;
        this.appVersion = appVersion;
        this.valueCount = valueCount;
        this.maxSize = maxSize;
        this.maxFileCount = maxFileCount;
    }

    public static DiskLruCache open(File directory, int appVersion, int valueCount, long maxSize, int maxFileCount)
            throws IOException {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("maxSize <= 0");
        }
        if (maxFileCount <= 0) {
            throw new IllegalArgumentException("maxFileCount <= 0");
        }
        if (valueCount <= 0) {
            throw new IllegalArgumentException("valueCount <= 0");
        }
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("cannot create " + directory);
        }
        DiskLruCache cache = new DiskLruCache(directory, appVersion, valueCount, maxSize, maxFileCount);
        cache.readEntries();
        // Trimming right after reading matters when the directory already holds more than the
        // given limits allow.
        cache.trimToSize();
        return cache;
    }

    private void readEntries() {
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        // Sorting oldest first makes the map's insertion order match file age, so the least
        // recently modified key is evicted first.
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (File file : files) {
            String name = file.getName();
            if (name.endsWith(TMP_SUFFIX)) {
                file.delete();
                continue;
            }
            int dot = name.lastIndexOf('.');
            // Names without a dot, or starting with one, are skipped; otherwise the key is
            // everything before the last dot, so img.png.0 gives the key img.png.
            if (dot <= 0) {
                continue;
            }
            String key = name.substring(0, dot);
            // The first file seen for a key already checked all of that key's values, so its later
            // files are skipped.
            if (lruEntries.containsKey(key)) {
                continue;
            }
            Entry entry = new Entry(key);
            boolean complete = true;
            for (int i = 0; i < valueCount; i++) {
                if (!entry.getCleanFile(i).isFile()) {
                    complete = false;
                }
            }
            // An incomplete set is deleted: with valueCount 2 and only k.0 on disk, k.0 is
            // removed. A stray file such as notes.txt is left alone, because only notes.0 and
            // notes.1 are deleted.
            if (!complete) {
                for (int i = 0; i < valueCount; i++) {
                    entry.getCleanFile(i).delete();
                }
                continue;
            }
            for (int i = 0; i < valueCount; i++) {
                entry.lengths[i] = entry.getCleanFile(i).length();
                size += entry.lengths[i];
                fileCount++;
            }
            entry.readable = true;
            lruEntries.put(key, entry);
        }
    }

    public synchronized Snapshot get(String key) throws IOException {
        checkNotClosed();
        Entry entry = lruEntries.get(key);
        if (entry == null || !entry.readable) {
            return null;
        }
        File[] files = new File[valueCount];
        for (int i = 0; i < valueCount; i++) {
            files[i] = entry.getCleanFile(i);
            // If a value file was removed from disk behind the cache, the whole read gives null.
            if (!files[i].exists()) {
                return null;
            }
        }
        // The lengths are copied, but the files are only paths. A later commit to the same key
        // changes what getFile points at, while getLength keeps the old length.
        return new Snapshot(key, files, entry.lengths.clone());
    }

    public synchronized Editor edit(String key) throws IOException {
        checkNotClosed();
        Entry entry = lruEntries.get(key);
        // A new key gets an unreadable placeholder entry right away; a second edit on a key
        // already being edited gets null.
        if (entry == null) {
            entry = new Entry(key);
            lruEntries.put(key, entry);
        } else if (entry.currentEditor != null) {
            return null;
        }
        Editor editor = new Editor(entry);
        entry.currentEditor = editor;
        return editor;
    }

    private synchronized void completeEdit(Editor editor, boolean success) throws IOException {
        Entry entry = editor.entry;
        if (entry.currentEditor != editor) {
            throw new IllegalStateException();
        }
        // A first commit needs every value. For example, with valueCount 2 and only index 0
        // written, the editor aborts instead: its temporary files are deleted, the entry is
        // dropped, and commit returns without an error. An entry that was readable before may
        // update only some of its indexes.
        if (success && !entry.readable) {
            for (int i = 0; i < valueCount; i++) {
                if (!editor.written[i] || !entry.getDirtyFile(i).exists()) {
                    editor.abort();
                    return;
                }
            }
        }
        for (int i = 0; i < valueCount; i++) {
            File dirty = entry.getDirtyFile(i);
            if (success) {
                if (dirty.exists()) {
                    File clean = entry.getCleanFile(i);
                    // Replacing a live file first subtracts its old recorded length and its file
                    // count, then adds the new ones, which keeps the totals exact.
                    if (clean.exists()) {
                        size -= entry.lengths[i];
                        fileCount--;
                        clean.delete();
                    }
                    dirty.renameTo(clean);
                    entry.lengths[i] = clean.length();
                    size += entry.lengths[i];
                    fileCount++;
                }
            } else {
                dirty.delete();
            }
        }
        entry.currentEditor = null;
        // A failed first write leaves nothing usable, so the entry leaves the map; a failed update
        // keeps the old values.
        if (success || entry.readable) {
            entry.readable = true;
        } else {
            lruEntries.remove(entry.key);
        }
        trimToSize();
    }

    public synchronized boolean remove(String key) throws IOException {
        checkNotClosed();
        Entry entry = lruEntries.get(key);
        if (entry == null || entry.currentEditor != null) {
            return false;
        }
        for (int i = 0; i < valueCount; i++) {
            File file = entry.getCleanFile(i);
            if (file.exists() && !file.delete()) {
                throw new IOException("failed to delete " + file);
            }
            // Recorded lengths are subtracted for each index whether or not the file was still
            // there, so the totals stay in line with the map.
            size -= entry.lengths[i];
            fileCount--;
            entry.lengths[i] = 0;
        }
        lruEntries.remove(key);
        return true;
    }

    private void trimToSize() throws IOException {
        // Iterating a copy lets remove change the map during the loop. For example, with maxSize
        // 100, entry a of 60 bytes and entry b of 50 bytes give a total of 110; removing a leaves
        // 50 and the loop stops.
        Iterator<Map.Entry<String, Entry>> it = new ArrayList<>(lruEntries.entrySet()).iterator();
        while ((size > maxSize || fileCount > maxFileCount) && it.hasNext()) {
            Map.Entry<String, Entry> toEvict = it.next();
            // Entries still being written for the first time are passed over, and remove refuses
            // any entry under edit.
            if (toEvict.getValue().readable) {
                remove(toEvict.getKey());
            }
        }
    }

    public File getDirectory() {
        return directory;
    }

    public synchronized long getMaxSize() {
        return maxSize;
    }

    public synchronized int getMaxFileCount() {
        return maxFileCount;
    }

    public synchronized boolean isClosed() {
        return closed;
    }

    private void checkNotClosed() {
        if (closed) {
            throw new IllegalStateException("cache is closed");
        }
    }

    @Override
    public synchronized void close() throws IOException {
        if (closed) {
            return;
        }
        // A copy is iterated because abort can remove a new entry from the map. Aborting clears
        // each editor, so a later commit or abort on it throws IllegalStateException.
        for (Entry entry : new ArrayList<>(lruEntries.values())) {
            if (entry.currentEditor != null) {
                entry.currentEditor.abort();
            }
        }
        closed = true;
    }

    /** Closes the cache and deletes everything in its directory. */
    public void delete() throws IOException {
        close();
        deleteContents(directory);
    }

    private static void deleteContents(File dir) throws IOException {
        File[] files = dir.listFiles();
        if (files == null) {
            throw new IOException("not a readable directory: " + dir);
        }
        for (File file : files) {
            // Subdirectories are emptied before they are deleted. The first failure stops with an
            // exception, and the cache directory itself remains.
            if (file.isDirectory()) {
                deleteContents(file);
            }
            if (!file.delete()) {
                throw new IOException("failed to delete file: " + file);
            }
        }
    }

    /** The files of one entry as they were when read. */
    public final class Snapshot implements Closeable {
        private final String key;
        private final File[] files;
        private final long[] lengths;

        private Snapshot(String key, File[] files, long[] lengths) {
            this.key = key;
            this.files = files;
            this.lengths = lengths;
        }

        public File getFile(int index) {
            return files[index];
        }

        public long getLength(int index) {
            return lengths[index];
        }

        @Override
        public void close() {
        }
    }

    /** Writes the values of one entry. */
    public final class Editor {
        private final Entry entry;
        private final boolean[] written;

        private Editor(Entry entry) {
            this.entry = entry;
            this.written = new boolean[valueCount];
        }

        public OutputStream newOutputStream(int index) throws IOException {
            synchronized (DiskLruCache.this) {
                if (entry.currentEditor != this) {
                    throw new IllegalStateException();
                }
                // The index is marked before the stream opens; if opening fails, the missing
                // temporary file still makes a first commit abort.
                written[index] = true;
                try {
                    return new FileOutputStream(entry.getDirtyFile(index));
                } catch (FileNotFoundException e) {
                    // The directory may have been removed from under the cache, so it is created
                    // again and the open is tried once more.
                    directory.mkdirs();
                    return new FileOutputStream(entry.getDirtyFile(index));
                }
            }
        }

        public void commit() throws IOException {
            completeEdit(this, true);
        }

        public void abort() throws IOException {
            completeEdit(this, false);
        }
    }

    /**
     * For key abc and index 1, the live file is abc.1 and the temporary one is abc.1.tmp. readable
     * turns true on the first successful commit, and currentEditor is set while an edit is open.
     */
    private final class Entry {
        private final String key;
        private final long[] lengths;
        private boolean readable;
        private Editor currentEditor;

        private Entry(String key) {
            this.key = key;
            this.lengths = new long[valueCount];
        }

        File getCleanFile(int i) {
            return new File(directory, key + "." + i);
        }

        File getDirtyFile(int i) {
            return new File(directory, key + "." + i + TMP_SUFFIX);
        }
    }
}
