/*
 * Finds and deletes junk files on external storage, reporting each stage to the listener as
 * Message codes through notifyListener. The singleton's constructor starts a HandlerThread whose
 * CommandHandler runs a scan on code 70001 and a deletion on 70015; startCleanup and requestDelete
 * post those codes. A scan walks each root in the static junkPaths list two directory levels deep
 * and sorts directories whose names match one of nine name lists into per-category path sets. A
 * separate thread then lists every file under each set in a fixed order, storing path-to-length
 * maps in sizesByCategory and per-category totals in categorySizes. The trash category runs last,
 * and when it finishes 70002 carries the whole result map.
 */
package unnamed;

import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.lorvaria.base.CommonApp;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.jetbrains.annotations.NotNull;

public class CacheCleaner extends BaseManager {

    /**
     * Built once by getInstance; the private constructor starts the worker thread.
     */
    private static CacheCleaner instance;

    /**
     * Scan roots shared by every instance, filled by addCommonPaths during construction and read
     * by the 70001 command.
     */
    private static ArrayList<String> junkPaths = new ArrayList<>();


    /**
     * Returns the live list rather than a copy, so a caller's changes alter what the next scan
     * visits.
     */
    public static ArrayList getJunkPaths() {
        return junkPaths;
    }

    /**
     * Directory-name lists for classification. scanDirectory tests a directory's exact name
     * against these lists in the order they are declared here, so a name present in two lists
     * lands only in the earlier category.
     */
    private static final List<String> cacheDirNames = Arrays.asList(StringLookup.decodeText(""));
    private static final List<String> appCacheDirNames = Arrays.asList(StringLookup.decodeText(""));
    private static final List<String> thumbnailDirNames = Arrays.asList(StringLookup.decodeText(""));

    private static final List<String> logDirNames = Arrays.asList(StringLookup.decodeText(""),
            StringLookup.decodeText(""));

    private static final List<String> tempDirNames = Arrays.asList(StringLookup.decodeText(""));
    private static final List<String> adDirNames = Arrays.asList(StringLookup.decodeText(""),
            StringLookup.decodeText(""), StringLookup.decodeText(""),
            StringLookup.decodeText(""), StringLookup.decodeText(""));

    private static final List<String> apkDirNames = Arrays.asList(StringLookup.decodeText(""),
            StringLookup.decodeText(""));

    private static final List<String> imageDirNames = Arrays.asList(StringLookup.decodeText(""),
            StringLookup.decodeText(""));

    private static final List<String> trashDirNames = Arrays.asList(StringLookup.decodeText(""),
            StringLookup.decodeText(""));

    /**
     * Absolute paths of matched directories, one set per category. They are synchronized because
     * scanDirectory fills them on the worker thread and the thread started by startScan reads
     * them.
     */
    private Set<String> cacheDirPaths = Collections.synchronizedSet(new HashSet<String>());
    private Set<String> appCachePaths = Collections.synchronizedSet(new HashSet<String>());
    private Set<String> thumbnailPaths = Collections.synchronizedSet(new HashSet<String>());

    private Set<String> logPaths = Collections.synchronizedSet(new HashSet<String>());
    private Set<String> tempPaths = Collections.synchronizedSet(new HashSet<String>());
    private Set<String> adPaths = Collections.synchronizedSet(new HashSet<String>());
    private Set<String> apkPaths = Collections.synchronizedSet(new HashSet<String>());
    private Set<String> imagePaths = Collections.synchronizedSet(new HashSet<String>());
    private Set<String> trashPaths = Collections.synchronizedSet(new HashSet<String>());

    /**
     * Maps each category key to a map of file path to length in bytes; each scan method replaces
     * its category's entry as a whole.
     */
    private ConcurrentHashMap<String, Map<String, Long>> sizesByCategory = new ConcurrentHashMap<>();
    /**
     * Byte sum of each category's map, kept in step with sizesByCategory by updateTotalSize.
     */
    private ConcurrentHashMap<String, Long> categorySizes = new ConcurrentHashMap<>();

    /**
     * Lookup tables filled once by initCategoryMaps.
     */
    private Map<String, Set<String>> categoryPackages = new HashMap<>();
    private Map<String, Set<String>> categoryExtensions = new HashMap<>();
    private Map<String, Set<String>> categoryKeywords = new HashMap<>();

    /**
     * When this queue is non-empty, startCleanup only reports 70004 instead of starting a scan;
     * clearCaches empties it.
     */
    private ConcurrentLinkedQueue pendingTasks = new ConcurrentLinkedQueue();

    private long timeoutMillis = 20000L;

    private Handler handler;
    private HandlerThread workerThread;
    private AppScanner tracker;

    /**
     * The HandlerThread is started before getLooper is called because getLooper returns null for a
     * thread that is not yet alive. The storage roots are added last, after the category maps are
     * filled.
     */
    private CacheCleaner() {
        tracker = new AppScanner();
        workerThread = new HandlerThread(StringLookup.decodeText(""));
        workerThread.start();
        handler = new CacheCleaner.CommandHandler(workerThread.getLooper());
        initCategoryMaps();
        addExternalStoragePaths();
    }

    /**
     * Appends two fixed subdirectories of the given storage root to the static scan-root list, so
     * two storage roots yield four scan roots.
     */
    private void addCommonPaths(String externalStoragePath) {
        ArrayList tempList = CacheCleaner.getJunkPaths();
        tempList.add(externalStoragePath + File.separator + StringLookup.decodeText(""));
        tempList.add(externalStoragePath + File.separator + StringLookup.decodeText(""));
    }

    /**
     * Sums every length in items and stores the sum under category, replacing the earlier total;
     * an empty map stores 0. Example: {a=100, b=250} stores 350.
     */
    private void updateTotalSize(String category, Map<String, Long> items) {
        long total = 0;
        for (String path : items.keySet()) {
            Long size = items.get(path);
            total += size;
        }
        categorySizes.put(category, total);
    }

    /**
     * Keeps the entries whose last path segment begins with startKey. For example, startKey "log"
     * keeps "/x/y/log1.txt" but not "/x/log/a.txt". Null or empty input gives a new empty map.
     */
    private Map<String, Long> filterByFileName(Map<String, Long> items, String startKey) {
        Map<String, Long> filtered = new HashMap<String, Long>();
        if (items != null && !items.isEmpty()) {
            Iterator iterator = items.keySet().iterator();
            while (iterator.hasNext()) {
                String path = (String) iterator.next();
                File file = new File(path);
                String name = file.getName();
                if (name.startsWith(startKey)) {
                    filtered.put(path, items.get(path));
                }
            }
        }
        return filtered;
    }

    /**
     * Matches against the whole path string rather than only the file name, so ".txt" keeps
     * "/x/a.txt". Empty paths are skipped, and null or empty input gives an empty map.
     */
    private Map<String, Long> filterBySuffix(Map<String, Long> items, String endKey) {
        Map<String, Long> filtered = new HashMap<String, Long>();
        if (items != null && !items.isEmpty()) {
            Iterator iterator = items.keySet().iterator();
            while (iterator.hasNext()) {
                String path = (String) iterator.next();
                if (!TextUtils.isEmpty(path) && path.endsWith(endKey)) {
                    filtered.put(path, items.get(path));
                }
            }
        }
        return filtered;
    }

    /**
     * Walks directories only, down to depth maxDepth - 1. With the (0, 2) that callers pass, it
     * inspects the children of path and their children, then stops. A matched directory is
     * recorded and not entered; only unmatched directories are recursed into. A missing root, or
     * one whose listFiles returns null, ends the walk quietly.
     */
    private void scanDirectory(String path, int currentDepth, int maxDepth) {
        if (currentDepth >= maxDepth) return;

        File rootDir = new File(path);
        if (!rootDir.exists() || rootDir.listFiles() == null) return;

        for (File file : rootDir.listFiles()) {
            if (!file.isDirectory()) continue;

            String name = file.getName();
            if (cacheDirNames.contains(name)) {
                cacheDirPaths.add(file.getAbsolutePath());
            } else if (appCacheDirNames.contains(name)) {
                appCachePaths.add(file.getAbsolutePath());
            } else if (thumbnailDirNames.contains(name)) {
                thumbnailPaths.add(file.getAbsolutePath());
            } else if (logDirNames.contains(name)) {
                logPaths.add(file.getAbsolutePath());
            } else if (tempDirNames.contains(name)) {
                tempPaths.add(file.getAbsolutePath());
            } else if (adDirNames.contains(name)) {
                adPaths.add(file.getAbsolutePath());
            } else if (apkDirNames.contains(name)) {
                apkPaths.add(file.getAbsolutePath());
            } else if (imageDirNames.contains(name)) {
                imagePaths.add(file.getAbsolutePath());
            } else if (trashDirNames.contains(name)) {
                trashPaths.add(file.getAbsolutePath());
            } else {
                // Unmatched directories are searched one level deeper, within the depth limit.
                scanDirectory(file.getAbsolutePath(), currentDepth + 1, maxDepth);
            }
        }
    }

    /**
     * Runs on the worker thread for command 70001. Each existing root triggers clearCaches, a
     * 70004 start notice and a two-level directory walk, while missing roots are counted in
     * invalidPaths. When all roots are missing it sends 70003 and stops; otherwise startScan
     * collects the files for all categories.
     */
    private void scanPaths(@NotNull ArrayList<String> paths) {
        HashMap invalidPaths = new HashMap(16);

        if(paths.size() <= 0){
            sendFailure();
        }

        for (String path : paths) {
            File scanPath = new File(path);
            if (!scanPath.exists()) {
                invalidPaths.put(path, false);
                continue;
            }

            clearCaches();
            Message result = new Message();
            result.what = 70004;
            notifyListener(result);
            scanDirectory(path, 0, 2);
        }

        // Example: with three roots of which two are missing, 2 is not equal to 3, so the scan
        // goes on using the one root that exists.
        if(invalidPaths.size() == paths.size()){
            sendFailure();
            return;
        }

        startScan();
    }

    /**
     * Follows the same flow as scanPaths for a single root. A missing root sends 70003 at once;
     * otherwise the caches are cleared, 70004 is sent, and the directory walk and file scan
     * follow.
     */
    private void scanSinglePath(String path) {
        File scanPath = new File(path);
        if (!scanPath.exists()) {
            Message result = new Message();
            result.what = 70003;
            notifyListener(result);
            return;
        }

        clearCaches();
        Message result = new Message();
        result.what = 70004;
        notifyListener(result);
        scanDirectory(path, 0, 2);
        startScan();
    }

    /**
     * Creates the singleton lazily. The second null check inside the lock stops two threads that
     * both passed the first check from building two instances.
     */
    public static CacheCleaner getInstance() {
        if (instance == null) {
            synchronized (CacheCleaner.class) {
                if (instance == null) {
                    instance = new CacheCleaner();
                }
            }
        }
        return instance;
    }

    /**
     * Fills each lookup table with one entry: a four-member package set, an extension set and a
     * keyword set, each keyed by a decoded category name.
     */
    private void initCategoryMaps() {
        Set<String> wxPkgs = new HashSet<String>(Arrays.asList(
                StringLookup.decodeText(""),
                StringLookup.decodeText(""),
                StringLookup.decodeText(""),
                StringLookup.decodeText("")
        ));
        categoryPackages.put(StringLookup.decodeText(""), wxPkgs);

        Set<String> imgExts = new HashSet<String>(Arrays.asList(StringLookup.decodeText("")));
        categoryExtensions.put(StringLookup.decodeText(""), imgExts);

        Set<String> logKws = new HashSet<String>(Arrays.asList(StringLookup.decodeText("")));
        categoryKeywords.put(StringLookup.decodeText(""), logKws);
    }

    /**
     * Runs on the worker thread for command 70015. It reads the category from the message's
     * Bundle, sends 70016 with it, deletes each listed path that is an existing regular file, and
     * then sends 70017 with the category and the summed lengths. Directories and missing paths are
     * skipped, and an exception on one path is printed while the loop moves on. message.obj must
     * be a List<String>, or the cast fails.
     */
    private void deleteFiles(Message message) {
        if (message == null) return;

        String category = null;
        Bundle extras = message.getData();
        if (extras != null) {
            category = extras.getString(StringLookup.decodeText(""));
        }

        Message startMsg = new Message();
        startMsg.what = 70016;
        Bundle startExtras = new Bundle();
        startExtras.putString(StringLookup.decodeText(""), category);
        startMsg.setData(startExtras);
        notifyListener(startMsg);

        List<String> paths = (List<String>) message.obj;
        long totalSize = 0;

        for (String path : paths) {
            try {
                File file = new File(path);
                if (!file.exists() || !file.isFile()) continue;
                // The length is read before deletion because File.length reports 0 for a file that
                // no longer exists.
                long size = file.length();
                file.delete();
                totalSize += size;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        Message doneMsg = new Message();
        doneMsg.what = 70017;
        Bundle doneExtras = new Bundle();
        doneExtras.putString(StringLookup.decodeText(""), category);
        doneExtras.putLong(StringLookup.decodeText(""), totalSize);
        doneMsg.setData(doneExtras);
        notifyListener(doneMsg);
    }

    /**
     * Collects every regular file under root, depth first and with no depth limit. Files whose
     * name starts with a decoded prefix are skipped. Each kept file is appended to fileList and
     * announced with 70014, which carries its absolute path. A root that is itself a file is
     * handled the same way.
     */
    private void collectFiles(File root, ArrayList<File> fileList) {
        if (!root.exists()) return;

        if (root.isFile()) {
            String name = root.getName();
            if (name.startsWith(StringLookup.decodeText(""))) return;

            fileList.add(root);
            Message progress = new Message();
            progress.what = 70014;
            progress.obj = root.getAbsolutePath();
            notifyListener(progress);
            return;
        }

        File[] children = root.listFiles();
        // listFiles returns null for unreadable directories or on I/O errors, so such branches are
        // skipped.
        if (children == null) return;

        for (File child : children) {
            collectFiles(child, fileList);
        }
    }

    /**
     * Builds the storage roots. The primary external storage is always included. On devices whose
     * lowercased manufacturer name contains a decoded marker, the highest-numbered existing
     * directory under each of two prefixes is added as well. Each root then gets its two
     * subdirectories through addCommonPaths. Any exception while probing is swallowed, and the
     * roots already added are kept.
     */
    private void addExternalStoragePaths() {
        String prefix = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
        String mountPrefix = StringLookup.decodeText("");
        String manufacturer = Build.MANUFACTURER;
        ArrayList paths = new ArrayList<>();

        File externalStorage = Environment.getExternalStorageDirectory();
        paths.add(externalStorage.getAbsolutePath());

        try {
            if (!TextUtils.isEmpty(manufacturer)) {
                if (manufacturer.toLowerCase().contains(StringLookup.decodeText(""))) {
                    // Probe numbered directories from 999 down to 6 and keep the first one found
                    StringBuffer buffer = new StringBuffer();
                    int index;
                    // Counts down from 999 to 6 inclusive, at most 994 probes. For example, if
                    // both prefix+12 and prefix+7 exist, only prefix+12 is added, because the loop
                    // breaks at the first hit.
                    for (index = 999; index > 5; --index) {
                        if (buffer.length() != 0) {
                            buffer.delete(0, buffer.length());
                        }
                        buffer.append(prefix);
                        buffer.append(index);
                        if (new File(buffer.toString()).isDirectory()) {
                            paths.add(buffer.toString());
                            break;
                        }
                    }
                    // The second probe uses mountPrefix instead of the storage-root prefix, and at
                    // most one directory is added from it.
                    buffer = new StringBuffer();
                    for (index = 999; index > 5; --index) {
                        if (buffer.length() != 0) {
                            buffer.delete(0, buffer.length());
                        }
                        buffer.append(mountPrefix);
                        buffer.append(index);
                        if (new File(buffer.toString()).isDirectory()) {
                            paths.add(buffer.toString());
                            break;
                        }
                    }
                }
            }
        } catch (Exception ex) {
        }

        for (String path : (ArrayList<String>) paths) {
            addCommonPaths(path);
        }
    }

    /**
     * Drops the results of the previous scan and any pending tasks; the per-category directory
     * sets are left as they are.
     */
    private void clearCaches() {
        sizesByCategory.clear();
        categorySizes.clear();
        pendingTasks.clear();
    }

    /**
     * Runs the nine category scans in a fixed order on a new plain thread, off the worker looper.
     * scanTrash must stay last because it sends the final 70002 with the whole map. The worker
     * thread returns at once, so a delete command can run while this thread is scanning.
     */
    private void startScan() {
        sizesByCategory.clear();
        Thread scanThread = new Thread() {
            @Override
            public void run() {
                scanCache();
                scanAppCache();
                scanThumbnails();
                scanLogs();
                scanTemp();
                scanAds();
                scanApks();
                scanImages();
                scanTrash();
            }
        };
        scanThread.start();
    }

    private void sendFailure() {
        Message failure = new Message();
        failure.what = 70003;
        notifyListener(failure);
    }

    /**
     * Posts the deletion to the worker thread instead of running it on the caller's thread. The
     * paths travel in obj and the category travels in the Bundle under the key that deleteFiles
     * reads back.
     */
    public void requestDelete(List<String> paths, String category) {
        Message deleteMsg = new Message();
        deleteMsg.what = 70015;
        deleteMsg.obj = paths;
        Bundle extras = new Bundle();
        extras.putString(StringLookup.decodeText(""), category);
        deleteMsg.setData(extras);
        handler.sendMessage(deleteMsg);
    }

    /**
     * Adds up every category total; the result is 0 before any scan has run.
     */
    public long getTotalSize() {
        long total = 0;
        Iterator iterator = categorySizes.keySet().iterator();

        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            Long size = categorySizes.get(key);
            total += size;
        }

        return total;
    }

    /**
     * Returns 0 for a category with no total, avoiding unboxing a null.
     */
    public long getSizeOf(String category) {
        return categorySizes.get(category) == null ? 0 : categorySizes.get(category);
    }

    /**
     * Returns the live map from sizesByCategory, or null if that category has not been scanned.
     */
    public Map<String, Long> getCategorySizes(String category) {
        return sizesByCategory.get(category);
    }

    /**
     * Returns the live map, so later scans and removeDeleted change what callers see.
     */
    public Map<String, Map<String, Long>> getAllSizes() {
        return sizesByCategory;
    }

    /**
     * Removes the given files from the category's map, recomputes that category's total, and sends
     * 70017 with the summed lengths of the files. The category must already have been scanned;
     * otherwise currentMap is null and containsKey throws.
     */
    public void removeDeleted(List<File> deletedFiles, String category) {
        Map<String, Long> currentMap = sizesByCategory.get(category);
        long totalSize = 0L;

        for (File file : deletedFiles) {
            totalSize += file.length();
            String path = file.getAbsolutePath();
            if (currentMap.containsKey(path)) {
                currentMap.remove(path);
            }
        }

        updateTotalSize(category, currentMap);

        Message doneMsg = new Message();
        doneMsg.what = 70017;
        Bundle extras = new Bundle();
        extras.putString(StringLookup.decodeText(""), StringLookup.decodeText(""));
        extras.putLong(StringLookup.decodeText(""), totalSize);
        doneMsg.setData(extras);
        notifyListener(doneMsg);
    }

    /**
     * Collects every file under the image directories and records each path with its length. It
     * then refreshes the category total and sends 70012 carrying the map. The other scan methods
     * follow the same three steps, each with its own path set and code.
     */
    public void scanImages() {
        Map<String, Long> results = new ConcurrentHashMap<String, Long>();
        ArrayList files = new ArrayList();
        Iterator iterator = imagePaths.iterator();

        while (iterator.hasNext()) {
            String path = (String) iterator.next();
            File root = new File(path);
            collectFiles(root, files);
        }

        iterator = files.iterator();

        while (iterator.hasNext()) {
            File file = (File) iterator.next();
            // A file reached through two matched directories is stored once, because both entries
            // share the same absolute-path key.
            results.put(file.getAbsolutePath(), file.length());
        }

        sizesByCategory.put(StringLookup.decodeText(""), results);
        updateTotalSize(StringLookup.decodeText(""), results);
        Message msg = new Message();
        msg.what = 70012;
        msg.obj = results;
        notifyListener(msg);
    }

    /**
     * Works as scanImages does, for the application cache directories, and sends 70006.
     */
    public void scanAppCache() {
        Map<String, Long> results = new ConcurrentHashMap<String, Long>();
        ArrayList files = new ArrayList();
        Iterator iterator = appCachePaths.iterator();

        while (iterator.hasNext()) {
            String path = (String) iterator.next();
            File root = new File(path);
            collectFiles(root, files);
        }

        iterator = files.iterator();

        while (iterator.hasNext()) {
            File file = (File) iterator.next();
            results.put(file.getAbsolutePath(), file.length());
        }

        sizesByCategory.put(StringLookup.decodeText(""), results);
        updateTotalSize(StringLookup.decodeText(""), results);
        Message msg = new Message();
        msg.what = 70006;
        msg.obj = results;
        notifyListener(msg);
    }

    /**
     * Works as scanImages does, for the temporary directories, and sends 70009.
     */
    public void scanTemp() {
        Map<String, Long> results = new ConcurrentHashMap<String, Long>();
        ArrayList files = new ArrayList();
        Iterator iterator = tempPaths.iterator();

        while (iterator.hasNext()) {
            String path = (String) iterator.next();
            File root = new File(path);
            collectFiles(root, files);
        }

        iterator = files.iterator();

        while (iterator.hasNext()) {
            File file = (File) iterator.next();
            results.put(file.getAbsolutePath(), file.length());
        }

        sizesByCategory.put(StringLookup.decodeText(""), results);
        updateTotalSize(StringLookup.decodeText(""), results);
        Message msg = new Message();
        msg.what = 70009;
        msg.obj = results;
        notifyListener(msg);
    }

    /**
     * Works as scanImages does, for the log directories, and sends 70008.
     */
    public void scanLogs() {
        Map<String, Long> results = new ConcurrentHashMap<String, Long>();
        ArrayList files = new ArrayList();
        Iterator iterator = logPaths.iterator();

        while (iterator.hasNext()) {
            String path = (String) iterator.next();
            File root = new File(path);
            collectFiles(root, files);
        }

        iterator = files.iterator();

        while (iterator.hasNext()) {
            File file = (File) iterator.next();
            results.put(file.getAbsolutePath(), file.length());
        }

        sizesByCategory.put(StringLookup.decodeText(""), results);
        updateTotalSize(StringLookup.decodeText(""), results);
        Message msg = new Message();
        msg.what = 70008;
        msg.obj = results;
        notifyListener(msg);
    }

    /**
     * Works as scanImages does, for the cache directories, and sends 70005; startScan runs it
     * first.
     */
    public void scanCache() {
        Map<String, Long> results = new ConcurrentHashMap<String, Long>();
        ArrayList files = new ArrayList();
        Iterator iterator = cacheDirPaths.iterator();

        while (iterator.hasNext()) {
            String path = (String) iterator.next();
            File root = new File(path);
            collectFiles(root, files);
        }

        iterator = files.iterator();

        while (iterator.hasNext()) {
            File file = (File) iterator.next();
            results.put(file.getAbsolutePath(), file.length());
        }

        sizesByCategory.put(StringLookup.decodeText(""), results);
        updateTotalSize(StringLookup.decodeText(""), results);
        Message msg = new Message();
        msg.what = 70005;
        msg.obj = results;
        notifyListener(msg);
    }

    /**
     * Works as scanImages does, for the thumbnail directories, and sends 70007.
     */
    public void scanThumbnails() {
        Map<String, Long> results = new ConcurrentHashMap<String, Long>();
        ArrayList files = new ArrayList();
        Iterator iterator = thumbnailPaths.iterator();

        while (iterator.hasNext()) {
            String path = (String) iterator.next();
            File root = new File(path);
            collectFiles(root, files);
        }

        iterator = files.iterator();

        while (iterator.hasNext()) {
            File file = (File) iterator.next();
            results.put(file.getAbsolutePath(), file.length());
        }

        sizesByCategory.put(StringLookup.decodeText(""), results);
        updateTotalSize(StringLookup.decodeText(""), results);
        Message msg = new Message();
        msg.what = 70007;
        msg.obj = results;
        notifyListener(msg);
    }

    /**
     * Works as scanImages does, for the ad directories, and sends 70010.
     */
    public void scanAds() {
        Map<String, Long> results = new ConcurrentHashMap<String, Long>();
        ArrayList files = new ArrayList();
        Iterator iterator = adPaths.iterator();

        while (iterator.hasNext()) {
            String path = (String) iterator.next();
            File root = new File(path);
            collectFiles(root, files);
        }

        iterator = files.iterator();

        while (iterator.hasNext()) {
            File file = (File) iterator.next();
            results.put(file.getAbsolutePath(), file.length());
        }

        sizesByCategory.put(StringLookup.decodeText(""), results);
        updateTotalSize(StringLookup.decodeText(""), results);
        Message msg = new Message();
        msg.what = 70010;
        msg.obj = results;
        notifyListener(msg);
    }

    /**
     * Works as scanImages does, for the apk directories, and sends 70011.
     */
    public void scanApks() {
        Map<String, Long> results = new ConcurrentHashMap<String, Long>();
        ArrayList files = new ArrayList();
        Iterator iterator = apkPaths.iterator();

        while (iterator.hasNext()) {
            String path = (String) iterator.next();
            File root = new File(path);
            collectFiles(root, files);
        }

        iterator = files.iterator();

        while (iterator.hasNext()) {
            File file = (File) iterator.next();
            results.put(file.getAbsolutePath(), file.length());
        }

        sizesByCategory.put(StringLookup.decodeText(""), results);
        updateTotalSize(StringLookup.decodeText(""), results);
        Message msg = new Message();
        msg.what = 70011;
        msg.obj = results;
        notifyListener(msg);
    }

    /**
     * Works as scanImages does, for the trash directories, and sends 70013, then also sends 70002.
     */
    public void scanTrash() {
        Map<String, Long> results = new ConcurrentHashMap<String, Long>();
        ArrayList files = new ArrayList();
        Iterator iterator = trashPaths.iterator();

        while (iterator.hasNext()) {
            String path = (String) iterator.next();
            File root = new File(path);
            collectFiles(root, files);
        }

        iterator = files.iterator();

        while (iterator.hasNext()) {
            File file = (File) iterator.next();
            results.put(file.getAbsolutePath(), file.length());
        }

        sizesByCategory.put(StringLookup.decodeText(""), results);
        updateTotalSize(StringLookup.decodeText(""), results);
        Message msg = new Message();
        msg.what = 70013;
        msg.obj = results;
        notifyListener(msg);
        // Last category done: publish all results
        Message finalMsg = new Message();
        finalMsg.what = 70002;
        // obj is the live sizesByCategory map itself rather than a copy.
        finalMsg.obj = sizesByCategory;
        notifyListener(finalMsg);
    }

    /**
     * Shows a short toast when the network is disconnected but carries on regardless. When tasks
     * are pending it only resends 70004; otherwise it posts 70001 so the worker thread starts a
     * full scan of junkPaths.
     */
    public void startCleanup() {
        if (!DeviceInfo2.isNetworkConnected(CommonApp.getInstance().getContext())) {
            ToastUtils.showShort(StringLookup.decodeText(""));
        }

        if (!pendingTasks.isEmpty()) {
            Message startMsg = new Message();
            startMsg.what = 70004;
            notifyListener(startMsg);
        } else {
            handler.sendEmptyMessage(70001);
        }
    }

    /**
     * Key names for message Bundles, whose values come from StringLookup.
     */
    public interface StorageKeys {
        String KEY_TYPE = StringLookup.decodeText("");
        String KEY_PATH = StringLookup.decodeText("");
        String KEY_SIZE = StringLookup.decodeText("");
    }

    /**
     * Passes the given handler to registerHandler, then removes every queued message and callback
     * on the worker handler, so queued scans or deletions that have not started never run. A scan
     * thread that is already running is not stopped.
     */
    public void release(Handler handler){
        registerHandler(handler);
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }
    }


    /**
     * Runs on the worker looper: 70001 scans the static junk roots, 70015 deletes files, and any
     * other code is ignored.
     */
    public class CommandHandler extends Handler {

        public CommandHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 70001:
                    scanPaths(getJunkPaths());
                    break;
                case 70015:
                    deleteFiles(msg);
                    break;
                default:
                    break;
            }
        }

    }
}
