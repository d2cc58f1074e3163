/*
 * Walks a folder tree recursively on the calling thread. Each matching file is reported through
 * onFile as soon as it matches. The whole grouped map goes to onResult once the walk ends. The map
 * starts with one empty inner map per suffix, so collect can add to it without checks and onResult
 * sees every suffix even when nothing matched.
 */
package unnamed;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Walks a folder tree and collects the files whose names end with the given suffixes (comma separated),
 * as suffix -> (path -> size).
 */
public class AppScanner {

    /**
     * Receives each file found as it is found, then all of them grouped by suffix.
     */
    public interface ScanCallback {
        void onResult(ConcurrentHashMap<String, HashMap<String, Long>> pathsMap);

        void onFile(File file);
    }

    public void scan(String rootDir, String suffixes, ScanCallback callback) {
        ConcurrentHashMap<String, HashMap<String, Long>> pathsMap = new ConcurrentHashMap<>();
        // Suffixes are not trimmed: "apk, zip" yields " zip", which no name ending in "zip"
        // matches. An empty string yields one empty suffix that matches every file.
        String[] wanted = suffixes.split(",");
        for (String suffix : wanted) {
            pathsMap.put(suffix, new HashMap<>());
        }
        collect(new File(rootDir), wanted, pathsMap, callback);
        callback.onResult(pathsMap);
    }

    private void collect(File dir, String[] suffixes, ConcurrentHashMap<String, HashMap<String, Long>> pathsMap,
                         ScanCallback callback) {
        File[] files = dir.listFiles();
        // listFiles gives null for a path that is not a readable folder, so such a root leaves
        // every inner map empty.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                collect(file, suffixes, pathsMap, callback);
                continue;
            }
            String name = file.getName().toLowerCase();
            // Matching ignores case, but map keys keep the caller's spelling. A file matching two
            // suffixes, such as "a.tar.gz" for "gz" and "tar.gz", is recorded under both and
            // reported twice.
            for (String suffix : suffixes) {
                if (name.endsWith(suffix.toLowerCase())) {
                    pathsMap.get(suffix).put(file.getPath(), file.length());
                    callback.onFile(file);
                }
            }
        }
    }
}
