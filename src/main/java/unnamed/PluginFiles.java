/*
 * Manages plugin files on device storage. It picks a base directory, preferring the app's external
 * Downloads files directory and otherwise the internal files directory, and copies bundled assets
 * into a temp directory after pruning files that no longer match an asset. It also downloads
 * plugins through PluginFactory. downloadPlugin reuses an existing file whose digest matches the
 * expected one. Otherwise it downloads into a file named with TEMP_SUFFIX, which finalizeFile
 * renames to the final path once the download reports success. Results go to a DownloadCallback.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.xmiles.sceneadsdk.adcore.plugin.data.PluginListBean;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

public class PluginFiles {
    /**
     * Decoded once at class load; PLUGIN_DIR names both the asset folder and the storage
     * subdirectory.
     */
    private static final String PLUGIN_DIR = StringLookup.decodeText("");
    private static final String TEMP_DIR = StringLookup.decodeText("");
    private static final String TEMP_SUFFIX = StringLookup.decodeText("");
    public static final String FILE_SUFFIX = StringLookup.decodeText("");

    private PluginFiles() {
    }

    /**
     * Uses the external directory (index 0) when it is non-empty, otherwise the internal one. If
     * the resulting TEMP_DIR cannot be read, it returns PLUGIN_DIR under the internal files
     * directory instead.
     */
    public static String getTempDir(Context context) {
        String[] storageDirs = getStorageDirs(context);
        String dir = storageDirs[1];
        if (!TextUtils.isEmpty(storageDirs[0]))
            dir = storageDirs[0];
        String separator = File.separator;
        dir = dir + separator + TEMP_DIR;
        File file = new File(dir);
        // mkdir creates only the last path segment, and its result is not checked; canRead below
        // decides whether the path is used.
        if (!file.exists())
            file.mkdir();
        String fallbackDir = dir;
        if (!file.canRead()) {
            // Falls back to the internal files directory when external storage is unreadable
            fallbackDir = storageDirs[1] + separator + PLUGIN_DIR;
            file = new File(fallbackDir);
            dir = fallbackDir;
            if (!file.exists()) {
                file.mkdir();
                dir = fallbackDir;
            }
        }
        Log.i(StringLookup.decodeText(""), StringLookup.decodeText("") + dir);
        return dir;
    }

    public static String finalizeFile(String tempPath) {
        return PluginFiles.renameWithoutTempSuffix(tempPath);
    }

    public static void copyAssets(Context context) {
        // Passing null means no completion callback is posted.
        copyAssetsAsync(context, null);
    }

    public static void copyAssetsAsync(final Context context, final Runnable onDone) {
        MainHandler.execute2(() -> copyAssetsInBackground(context, onDone));
    }

    // Copies bundled plugin assets that are not yet on disk; only runs in the main process
    private static void copyAssetsInBackground(Context context, Runnable onDone) {
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        // In any other process this returns without running onDone at all.
        if (!isMainProcess(context))
            return;
        AssetManager assetManager = context.getAssets();
        try {
            String[] assetNames = assetManager.list(PLUGIN_DIR);
            // Pruning uses the raw asset list, so a null or empty listing deletes every file in
            // the temp directory before copying.
            cleanOldFiles(context, assetNames);
            if (assetNames != null) {
                String str = getTempDir(context);
                int i = assetNames.length;
                int j = 0;
                while (true) {
                    if (j < i) {
                        String assetName = assetNames[j];
                        File file = new File(str + File.separator + assetName);
                        // A file that already exists is skipped without comparing its content, so
                        // a changed asset with the same name is not copied again.
                        if (!file.exists()) {
                            file.createNewFile();
                            LogUtils.logi(StringLookup.decodeText(""), StringLookup.decodeText("") + file.getAbsolutePath());
                            inputStream = assetManager.open(PLUGIN_DIR + File.separator + assetName);
                            outputStream = new FileOutputStream(file);
                            // Copies in 1 KB chunks until read returns -1.
                            byte[] buffer = new byte[1024];
                            while (true) {
                                int k = inputStream.read(buffer);
                                if (k != -1) {
                                    outputStream.write(buffer, 0, k);
                                    continue;
                                }
                                break;
                            }
                            outputStream.flush();
                        } else {
                            LogUtils.logi(StringLookup.decodeText(""), StringLookup.decodeText("") + file.getAbsolutePath() + StringLookup.decodeText(""));
                        }
                        j++;
                        continue;
                    }
                    break;
                }
            }
        } catch (IOException iOException) {
            iOException.printStackTrace();
        } finally {
            closeQuietly(outputStream);
            closeQuietly(inputStream);
            // onDone runs on the main thread through MainHandler after both success and failure.
            if (onDone != null)
                MainHandler.runOnMainThread(onDone);
        }
    }

    /**
     * Close failures are printed and swallowed so cleanup never throws.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null)
            try {
                closeable.close();
                return;
            } catch (Exception exception) {
                exception.printStackTrace();
                return;
            }
    }

    public static void downloadPlugin(Context context, PluginListBean plugin, final DownloadCallback callback) {
        String str2 = plugin.getUrl();
        String expectedMd5 = plugin.getMd5();
        String id = plugin.getId();
        // The file name is the URL text after the last '/'. For a URL ending in '/', it is empty
        // and fails early. With no '/', lastIndexOf gives -1, so the whole URL is used.
        String str = str2.substring(str2.lastIndexOf('/') + 1);
        if (TextUtils.isEmpty(str)) {
            if (callback != null)
                callback.onFailure(StringLookup.decodeText(""));
            return;
        }
        String str3 = str;
        // Names lacking the decoded marker get FILE_SUFFIX appended. Names ending with the decoded
        // ending have every occurrence of it replaced by FILE_SUFFIX.
        if (str.indexOf(StringLookup.decodeText("")) == -1) {
            str3 = str + FILE_SUFFIX;
        } else {
            str3 = str;
            if (str.endsWith(StringLookup.decodeText("")))
                str3 = str.replace(StringLookup.decodeText(""), FILE_SUFFIX);
        }
        str = getPluginDir(context) + File.separator + str3;
        File file = new File(str);
        if (file.exists()) {
            LogUtils.logw(StringLookup.decodeText(""), StringLookup.decodeText("") + file.getName());
            str2 = computeMd5(file);
            // Comparison ignores case. Because computeMd5 returns an empty string on failure, an
            // unreadable file counts as a mismatch and is deleted.
            if (expectedMd5.toLowerCase().equals(str2.toLowerCase())) {
                if (callback != null) {
                    LogUtils.logw(StringLookup.decodeText(""), StringLookup.decodeText("") + file.getName());
                    // fresh is false here because the verified file on disk is reused without
                    // downloading.
                    callback.onSuccess(id, str, false);
                }
                return;
            }
            LogUtils.logw(StringLookup.decodeText(""), StringLookup.decodeText("") + file.getName());
            file.delete();
        }
        // The download writes to the final path plus TEMP_SUFFIX, and a leftover writable temp
        // file from an earlier attempt is removed first.
        str3 = str + TEMP_SUFFIX;
        file = new File(str3);
        if (file.exists() && file.canWrite())
            file.delete();
        Plugin taskListener = PluginFactory.create(context, plugin, str3);
        // The result listener is registered before onComplete is invoked on the task.
        taskListener.onStateChanged(new StringCallback() {
            @Override
            public void onMessage(String error) {
                if (callback != null)
                    callback.onFailure(error);
            }

            @Override
            public void onMessagePair(String pluginId, String tempPath) {
                // Strips TEMP_SUFFIX so the reported path is the final name, and reports fresh as
                // true.
                String path = PluginFiles.finalizeFile(tempPath);
                LogUtils.logi(StringLookup.decodeText(""), StringLookup.decodeText("") + path);
                if (callback != null)
                    callback.onSuccess(pluginId, path, true);
            }
        });
        LogUtils.logi(StringLookup.decodeText(""), StringLookup.decodeText("") + plugin.getUrl());
        taskListener.onComplete();
    }

    // Deletes files in the temp dir that no longer correspond to a bundled asset
    private static void cleanOldFiles(Context context, String[] assetNames) {
        // Does nothing when the directory is missing, unwritable or empty.
        String str = getTempDir(context);
        File file = new File(str);
        if (file.exists() && file.isDirectory()) {
            if (!file.canWrite())
                return;
            if (file.list().length <= 0)
                return;
            File[] files = file.listFiles();
            // With no asset names, every file in the directory is deleted.
            if (assetNames == null || assetNames.length == 0) {
                int i = files.length;
                int index = 0;
                while (true) {
                    if (index < i) {
                        files[index].delete();
                        index++;
                        continue;
                    }
                    break;
                }
                LogUtils.logw(StringLookup.decodeText(""), StringLookup.decodeText(""));
            } else {
                List<File> list = new ArrayList<>();
                StringBuilder stringBuilder = new StringBuilder();
                int j = files.length;
                int i = 0;
                while (true) {
                    if (i < j) {
                        File file1 = files[i];
                        boolean stale = true;
                        int k = assetNames.length;
                        int assetIndex = 0;
                        while (true) {
                            if (assetIndex >= k)
                                break;
                            String assetName = assetNames[assetIndex];
                            String fileName = file1.getName();
                            // A file survives if its name equals any asset name or the fixed
                            // decoded name. The fixed-name check runs inside the asset loop, so it
                            // only protects files in this branch.
                            if (StringLookup.decodeText("").equals(fileName) || file1.getName().equals(assetName)) {
                                stale = false;
                                break;
                            }
                            assetIndex++;
                        }
                        if (stale)
                            list.add(file1);
                        i++;
                        continue;
                    }
                    break;
                }
                // Stale files are collected first and deleted afterwards, and their names are
                // joined for a single log line.
                for (File file1 : list) {
                    stringBuilder.append(file1.getName()).append(StringLookup.decodeText(""));
                    file1.delete();
                }
                if (list.size() > 0) {
                    LogUtils.logw(StringLookup.decodeText(""), StringLookup.decodeText("") + stringBuilder.toString());
                } else {
                    LogUtils.logi(StringLookup.decodeText(""), StringLookup.decodeText(""));
                }
            }
        }
    }

    /**
     * Streams the file in 8 KB chunks into the decoded digest algorithm and renders the result as
     * lowercase hex. Any exception, such as a missing file or an unknown algorithm, yields an
     * empty string.
     */
    public static String computeMd5(File file) {
        FileInputStream fileInputStream = null;
        try {
            byte[] bytes = new byte[8192];
            MessageDigest messageDigest = MessageDigest.getInstance(StringLookup.decodeText(""));
            fileInputStream = new FileInputStream(file);
            while (true) {
                int i = fileInputStream.read(bytes);
                if (i != -1) {
                    messageDigest.update(bytes, 0, i);
                    continue;
                }
                break;
            }
            bytes = messageDigest.digest();
            StringBuilder stringBuilder = new StringBuilder(bytes.length * 2);
            int j = bytes.length;
            for (int b = 0; b < j; b++) {
                // Masking turns the signed byte -1 into 255, which prints as "ff". Values below
                // 16, such as 10, get the decoded prefix before "a", so every byte takes two
                // characters.
                int k = bytes[b] & 0xFF;
                if (k < 16)
                    stringBuilder.append(StringLookup.decodeText(""));
                stringBuilder.append(Integer.toHexString(k));
            }
            return stringBuilder.toString();
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            closeQuietly(fileInputStream);
        }
        return "";
    }

    /**
     * Index 0 holds the external Downloads files directory, or an empty string when it is
     * unavailable. Index 1 holds the internal files directory.
     */
    public static String[] getStorageDirs(Context context) {
        String[] storageDirs = new String[2];
        File file = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (file == null) {
            storageDirs[0] = "";
        } else {
            storageDirs[0] = file.getAbsolutePath();
        }
        storageDirs[1] = context.getFilesDir().getAbsolutePath();
        return storageDirs;
    }

    /**
     * Picks the base directory the same way as getTempDir, but for PLUGIN_DIR. If that directory
     * is unreadable, it falls back to PLUGIN_DIR under the internal files directory.
     */
    public static String getPluginDir(Context context) {
        String[] storageDirs = getStorageDirs(context);
        String baseDir = storageDirs[1];
        if (!TextUtils.isEmpty(storageDirs[0]))
            baseDir = storageDirs[0];
        String separator = File.separator;
        String pluginDir = baseDir + separator + PLUGIN_DIR;
        File file = new File(pluginDir);
        if (!file.exists())
            file.mkdir();
        String str = pluginDir;
        if (!file.canRead()) {
            str = storageDirs[1] + separator + PLUGIN_DIR;
            file = new File(str);
            if (!file.exists())
                file.mkdir();
        }
        LogUtils.logi(StringLookup.decodeText(""), StringLookup.decodeText("") + str);
        return str;
    }

    public static boolean isMainProcess(Context context) {
        String str = ProcessUtils.getCurrentProcessName(context);
        boolean bool = true;
        // A null process name never equals the package name, so it counts as not the main process.
        if (!TextUtils.equals(str, context.getPackageName()))
            bool = false;
        return bool;
    }

    /**
     * Returns the path unchanged when the file is not writable. Otherwise it removes every
     * occurrence of TEMP_SUFFIX anywhere in the path and returns that target path whether or not
     * renameTo succeeded.
     */
    private static String renameWithoutTempSuffix(String path) {
        File file = new File(path);
        if (file.exists()) {
            if (!file.canWrite())
                return file.getAbsolutePath();
            path = path.replace(TEMP_SUFFIX, "");
            File file1 = new File(path);
            file.renameTo(file1);
            path = file1.getAbsolutePath();
        } else {
            path = file.getAbsolutePath();
        }
        return path;
    }

    /**
     * onSuccess's fresh flag distinguishes a new download (true) from a reused, digest-matched
     * file (false).
     */
    public static interface DownloadCallback {
        void onFailure(String message);

        void onSuccess(String pluginId, String path, boolean fresh);
    }
}
