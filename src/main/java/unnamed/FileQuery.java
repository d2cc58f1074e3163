/*
 * Walks folders with File.listFiles, either collecting files whose names end with a suffix or
 * adding up byte lengths recursively.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Finds files under a folder by the end of their names, and measures files and folders.
 */
public final class FileQuery {

    private FileQuery() {
    }

    /**
     * The files at every level under the folder whose names end with the suffix; null when the folder is missing.
     */
    public static List<File> findFiles(File dir, String suffix) {
        if (dir == null || !dir.isDirectory()) {
            return null;
        }
        List<File> result = new ArrayList<>();
        // The result list is filled depth first, in the order listFiles returns entries. An empty
        // list means the folder exists but nothing matched.
        collect(dir, suffix, result);
        return result;
    }

    private static void collect(File dir, String suffix, List<File> result) {
        File[] children = dir.listFiles();
        // listFiles returns null when a folder cannot be read; that branch is skipped rather than
        // failing the search.
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // Folders are never added themselves, even when their names end with the suffix.
                collect(child, suffix, result);
            } else if (child.getName().endsWith(suffix)) {
                result.add(child);
            }
        }
    }

    /**
     * The size in bytes of a file, or of everything under a folder; 0 when it is missing.
     */
    public static long sizeText(File file) {
        if (file == null || !file.exists()) {
            return 0L;
        }
        if (file.isFile()) {
            return file.length();
        }
        // For a folder, each child counts once: a 10-byte file plus a subfolder holding a 5-byte
        // file gives 15.
        long total = 0L;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                total += sizeText(child);
            }
        }
        return total;
    }
}
