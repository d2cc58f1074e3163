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
    private static final String PLUGIN_DIR = StringLookup.decodeText("");
    private static final String TEMP_DIR = StringLookup.decodeText("");
    private static final String TEMP_SUFFIX = StringLookup.decodeText("");
    public static final String FILE_SUFFIX = StringLookup.decodeText("");

    private PluginFiles() {
    }

    public static String getTempDir(Context paramContext) {
        String[] arrayOfString = getStorageDirs(paramContext);
        String dir = arrayOfString[1];
        if (!TextUtils.isEmpty(arrayOfString[0]))
            dir = arrayOfString[0];
        String separator = File.separator;
        dir = dir + separator + TEMP_DIR;
        File file = new File(dir);
        if (!file.exists())
            file.mkdir();
        String fallbackDir = dir;
        if (!file.canRead()) {
            // Falls back to the internal files directory when external storage is unreadable
            fallbackDir = arrayOfString[1] + separator + PLUGIN_DIR;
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

    public static String finalizeFile(String paramString) {
        return PluginFiles.renameWithoutTempSuffix(paramString);
    }

    public static void copyAssets(Context paramContext) {
        copyAssetsAsync(paramContext, null);
    }

    public static void copyAssetsAsync(final Context paramContext, final Runnable paramRunnable) {
        MainHandler.execute2(() -> copyAssetsInBackground(paramContext, paramRunnable));
    }

    // Copies bundled plugin assets that are not yet on disk; only runs in the main process
    private static void copyAssetsInBackground(Context paramContext, Runnable paramRunnable) {
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        if (!isMainProcess(paramContext))
            return;
        AssetManager assetManager = paramContext.getAssets();
        try {
            String[] arrayOfString = assetManager.list(PLUGIN_DIR);
            cleanOldFiles(paramContext, arrayOfString);
            if (arrayOfString != null) {
                String str = getTempDir(paramContext);
                int i = arrayOfString.length;
                int j = 0;
                while (true) {
                    if (j < i) {
                        String assetName = arrayOfString[j];
                        File file = new File(str + File.separator + assetName);
                        if (!file.exists()) {
                            file.createNewFile();
                            LogUtils.logi(StringLookup.decodeText(""), StringLookup.decodeText("") + file.getAbsolutePath());
                            inputStream = assetManager.open(PLUGIN_DIR + File.separator + assetName);
                            outputStream = new FileOutputStream(file);
                            byte[] arrayOfByte = new byte[1024];
                            while (true) {
                                int k = inputStream.read(arrayOfByte);
                                if (k != -1) {
                                    outputStream.write(arrayOfByte, 0, k);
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
            if (paramRunnable != null)
                MainHandler.runOnMainThread(paramRunnable);
        }
    }

    private static void closeQuietly(Closeable paramCloseable) {
        if (paramCloseable != null)
            try {
                paramCloseable.close();
                return;
            } catch (Exception exception) {
                exception.printStackTrace();
                return;
            }
    }

    public static void downloadPlugin(Context paramContext, PluginListBean paramPluginListBean, final DownloadCallback callback) {
        String str2 = paramPluginListBean.getUrl();
        String expectedMd5 = paramPluginListBean.getMd5();
        String id = paramPluginListBean.getId();
        String str = str2.substring(str2.lastIndexOf('/') + 1);
        if (TextUtils.isEmpty(str)) {
            if (callback != null)
                callback.onFailure(StringLookup.decodeText(""));
            return;
        }
        String str3 = str;
        if (str.indexOf(StringLookup.decodeText("")) == -1) {
            str3 = str + FILE_SUFFIX;
        } else {
            str3 = str;
            if (str.endsWith(StringLookup.decodeText("")))
                str3 = str.replace(StringLookup.decodeText(""), FILE_SUFFIX);
        }
        str = getPluginDir(paramContext) + File.separator + str3;
        File file = new File(str);
        if (file.exists()) {
            LogUtils.logw(StringLookup.decodeText(""), StringLookup.decodeText("") + file.getName());
            str2 = computeMd5(file);
            if (expectedMd5.toLowerCase().equals(str2.toLowerCase())) {
                if (callback != null) {
                    LogUtils.logw(StringLookup.decodeText(""), StringLookup.decodeText("") + file.getName());
                    callback.onSuccess(id, str, false);
                }
                return;
            }
            LogUtils.logw(StringLookup.decodeText(""), StringLookup.decodeText("") + file.getName());
            file.delete();
        }
        str3 = str + TEMP_SUFFIX;
        file = new File(str3);
        if (file.exists() && file.canWrite())
            file.delete();
        Plugin taskListener = PluginFactory.create(paramContext, paramPluginListBean, str3);
        taskListener.onStateChanged(new StringCallback() {
            @Override
            public void onMessage(String param1String) {
                if (callback != null)
                    callback.onFailure(param1String);
            }

            @Override
            public void onMessagePair(String param1String1, String param1String2) {
                String path = PluginFiles.finalizeFile(param1String2);
                LogUtils.logi(StringLookup.decodeText(""), StringLookup.decodeText("") + path);
                if (callback != null)
                    callback.onSuccess(param1String1, path, true);
            }
        });
        LogUtils.logi(StringLookup.decodeText(""), StringLookup.decodeText("") + paramPluginListBean.getUrl());
        taskListener.onComplete();
    }

    // Deletes files in the temp dir that no longer correspond to a bundled asset
    private static void cleanOldFiles(Context paramContext, String[] paramArrayOfString) {
        String str = getTempDir(paramContext);
        File file = new File(str);
        if (file.exists() && file.isDirectory()) {
            if (!file.canWrite())
                return;
            if (file.list().length <= 0)
                return;
            File[] arrayOfFile = file.listFiles();
            if (paramArrayOfString == null || paramArrayOfString.length == 0) {
                int i = arrayOfFile.length;
                int index = 0;
                while (true) {
                    if (index < i) {
                        arrayOfFile[index].delete();
                        index++;
                        continue;
                    }
                    break;
                }
                LogUtils.logw(StringLookup.decodeText(""), StringLookup.decodeText(""));
            } else {
                List<File> list = new ArrayList<>();
                StringBuilder stringBuilder = new StringBuilder();
                int j = arrayOfFile.length;
                int i = 0;
                while (true) {
                    if (i < j) {
                        File file1 = arrayOfFile[i];
                        boolean stale = true;
                        int k = paramArrayOfString.length;
                        int assetIndex = 0;
                        while (true) {
                            if (assetIndex >= k)
                                break;
                            String assetName = paramArrayOfString[assetIndex];
                            String fileName = file1.getName();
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

    public static String computeMd5(File paramFile) {
        FileInputStream fileInputStream = null;
        try {
            byte[] arrayOfByte = new byte[8192];
            MessageDigest messageDigest = MessageDigest.getInstance(StringLookup.decodeText(""));
            fileInputStream = new FileInputStream(paramFile);
            while (true) {
                int i = fileInputStream.read(arrayOfByte);
                if (i != -1) {
                    messageDigest.update(arrayOfByte, 0, i);
                    continue;
                }
                break;
            }
            arrayOfByte = messageDigest.digest();
            StringBuilder stringBuilder = new StringBuilder(arrayOfByte.length * 2);
            int j = arrayOfByte.length;
            for (int b = 0; b < j; b++) {
                int k = arrayOfByte[b] & 0xFF;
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

    public static String[] getStorageDirs(Context paramContext) {
        String[] arrayOfString = new String[2];
        File file = paramContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (file == null) {
            arrayOfString[0] = "";
        } else {
            arrayOfString[0] = file.getAbsolutePath();
        }
        arrayOfString[1] = paramContext.getFilesDir().getAbsolutePath();
        return arrayOfString;
    }

    public static String getPluginDir(Context paramContext) {
        String[] arrayOfString = getStorageDirs(paramContext);
        String baseDir = arrayOfString[1];
        if (!TextUtils.isEmpty(arrayOfString[0]))
            baseDir = arrayOfString[0];
        String separator = File.separator;
        String pluginDir = baseDir + separator + PLUGIN_DIR;
        File file = new File(pluginDir);
        if (!file.exists())
            file.mkdir();
        String str = pluginDir;
        if (!file.canRead()) {
            str = arrayOfString[1] + separator + PLUGIN_DIR;
            file = new File(str);
            if (!file.exists())
                file.mkdir();
        }
        LogUtils.logi(StringLookup.decodeText(""), StringLookup.decodeText("") + str);
        return str;
    }

    public static boolean isMainProcess(Context paramContext) {
        String str = ProcessUtils.getCurrentProcessName(paramContext);
        boolean bool = true;
        if (!TextUtils.equals(str, paramContext.getPackageName()))
            bool = false;
        return bool;
    }

    private static String renameWithoutTempSuffix(String paramString) {
        File file = new File(paramString);
        if (file.exists()) {
            if (!file.canWrite())
                return file.getAbsolutePath();
            paramString = paramString.replace(TEMP_SUFFIX, "");
            File file1 = new File(paramString);
            file.renameTo(file1);
            paramString = file1.getAbsolutePath();
        } else {
            paramString = file.getAbsolutePath();
        }
        return paramString;
    }

    public static interface DownloadCallback {
        void onFailure(String param1String);

        void onSuccess(String param1String1, String param1String2, boolean param1Boolean);
    }
}
