/*
 * Fetches one plugin file to a local path and checks it against the MD5 from its PluginListBean,
 * leaving the transfer itself to subclasses through downloadFile. verifyOrDownload is the decision
 * point: a missing, unreadable or mismatched file is deleted and downloaded again while retries
 * remain. Otherwise the id and path go to the callback set by onStateChanged, and once retries run
 * out onError reports failure. Every download passes through startDownload and onComplete, which
 * count the attempt first.
 */
package unnamed;

import android.content.Context;

import com.xmiles.sceneadsdk.adcore.plugin.data.PluginListBean;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

import java.io.File;

public abstract class PluginDownloadTask implements Plugin {

    private static final String TAG = StringLookup.decodeText("");
    public static final int MAX_RETRY_COUNT = 3;

    private PluginListBean pluginBean;
    private StringCallback callback;
    private int retryCount;
    private String filePath;

    public Context context;

    public PluginDownloadTask(Context context, PluginListBean bean, String filePath) {
        this.filePath = filePath;
        this.pluginBean = bean;
        this.context = context;
        this.retryCount = 0;
    }

    public String getPluginId() {
        return pluginBean.getId();
    }

    @Override
    public void onComplete() {
        // Counting before downloading means canRetry allows four downloads: the checks at counts
        // 0, 1, 2 and 3 pass, and the check at 4 fails.
        retryCount++;
        downloadFile(getUrl(), filePath);
    }

    @Override
    public void onStateChanged(StringCallback callback) {
        this.callback = callback;
    }

    public boolean canRetry() {
        return retryCount <= MAX_RETRY_COUNT;
    }

    public boolean isFileValid() {
        boolean validFlag = true;
        File file = new File(filePath);
        // A missing or unreadable file is invalid; otherwise the computed MD5 must match the
        // bean's value, ignoring letter case.
        if (file.exists() && file.canRead()) {
            String md5 = PluginFiles.computeMd5(file);
            if (!getMd5().equalsIgnoreCase(md5)) {
                validFlag = false;
            }
        }
        else {
            validFlag = false;
        }
        return validFlag;
    }

    public void deleteFile() {
        File file = new File(filePath);
        if (file.exists() && file.canWrite()) {
            file.delete();
        }
    }

    public int getRetryCount() {
        return retryCount;
    }

    public String getMd5() {
        return pluginBean.getMd5();
    }

    public String getUrl() {
        return pluginBean.getUrl();
    }


    public void logInfo(String msg) {
        LogUtils.logi(StringLookup.decodeText(""), msg);
    }

    public void logWarning(String msg) {
        LogUtils.logw(StringLookup.decodeText(""), msg);
    }

    public void verifyOrDownload() {

        boolean canRetry = canRetry();
        boolean isTaskAvailable = false;

        if (!isFileValid()) {
            deleteFile();

            if (canRetry) {
                isTaskAvailable = true;
                startDownload();
            }
        }

        // Reached with a valid file, or with an invalid one once retries are spent; a valid file
        // is only passed on while canRetry still holds, and otherwise ends in onError.
        if (!isTaskAvailable) {
            if (canRetry) {
                if (callback != null) {
                    callback.onMessagePair(getPluginId(), filePath);
                }
            } else {
                onError(StringLookup.decodeText(""));
            }
        }

    }

    public void onError(String errorCodes) {
        logWarning(StringLookup.decodeText("") + getUrl());
        if (callback != null) {
            callback.onMessage(errorCodes);
        }
    }

    public void startDownload() {
        onComplete();
    }

    public abstract void downloadFile(String url, String filePath);
}
