/*
 * Downloads a plugin file through DownloadFacade and keeps a 3-second watchdog on a Handler. A
 * pending or completed event starts the watchdog, and if it fires, the result is treated as an
 * error. onStart passes control to verifyOrDownload, which stops the current task first. onError
 * also stops the task, then either starts a new download while retries remain or reports the URL
 * and hands the failure to the parent class. stopDownload ties these paths together by pausing the
 * task, removing its listener and cancelling the watchdog.
 */
package unnamed;

import static unnamed.StringLookup.decodeText;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.xmiles.sceneadsdk.adcore.plugin.data.PluginListBean;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

import java.io.File;

/**
 * 插件下载任务
 *
 */
public class PluginDownloadTask2 extends PluginDownloadTask {

    /**
     * Delay in milliseconds before a scheduled timeout message is delivered.
     */
    private static final long TIMEOUT_MS = 3000;

    /**
     * 超时计时的Handler
     */
    private TimeoutHandler timeoutHandler;

    /**
     * 下载任务
     */
    private DownloadTask downloadTask;

    /**
     * 超时的消息
     */
    private static final int MESSAGE_TIMEOUT = 1;


    /**
     * Built with the no-argument Handler constructor, so it uses the Looper of the thread that
     * creates this task, and that thread must have one.
     */
    public final class TimeoutHandler extends Handler {
        private TimeoutHandler() {
        }

        /**
         * 安排超时
         */
        private void scheduleTimeout() {
            // Removing first leaves at most one pending timeout, so each call restarts the
            // 3-second window instead of adding another.
            removeMessages(MESSAGE_TIMEOUT);
            sendEmptyMessageDelayed(MESSAGE_TIMEOUT, TIMEOUT_MS);
        }

        /**
         * 取消超时
         */
        private void cancelTimeout() {
            removeMessages(MESSAGE_TIMEOUT);
        }

        @Override
        public void handleMessage(Message msg) {
            // 插件下载超时
            if (msg.what == MESSAGE_TIMEOUT) {
                // A timeout goes through the same onError path as a download failure, so the retry
                // rules apply to it too.
                logWarning(decodeText(""));
                onError(decodeText(""));
            }
        }
    }

    /**
     * 停止下载
     */
    private void stopDownload() {
        // Pausing, clearing the listener and cancelling the timeout together separate the current
        // task from this object before verification or a retry starts again.
        downloadTask.pause();
        downloadTask.setListener(null);
        timeoutHandler.cancelTimeout();
    }

    public PluginDownloadTask2(Context context, PluginListBean plugin, String packageSuffix) {
        super(context, plugin, packageSuffix);
        timeoutHandler = new TimeoutHandler();
    }

    @Override
    public void downloadFile(String pluginUrl, String filePath) {
        // Builds and starts the task in one chain and keeps it in downloadTask so stopDownload can
        // reach it. The task asks for Wi-Fi, three retries and a progress interval of 1000.
        File file = new File(filePath);
        final String fileName = file.getName();
        (downloadTask = DownloadFacade.getInstance().createTask(pluginUrl)
                .setPath(filePath, false)
                .setTag(file.getName())
                .setProgressCallbackInterval(1000)
                .setWifiRequired(true)
                .setRetryTimes(3)
                .setListener(new SimpleDownloadListener2() {
                    @Override
                    public void onRetry(DownloadTask task, Throwable ex, int retryingTimes, int totalRetryTimes) {
                        super.onRetry(task, ex, retryingTimes, totalRetryTimes);
                    }

                    @Override
                    public void onStart(DownloadTask task) {
                        super.onStart(task);
                        LogUtils.logi(decodeText(""), fileName + decodeText(""));
                        // Starting immediately hands off to verifyOrDownload, which stops this
                        // same task before running the parent's verification.
                        verifyOrDownload();
                    }

                    @Override
                    public void onError(DownloadTask task, Throwable e) {
                        super.onError(task, e);
                        PluginDownloadTask2.this.onError(e.getMessage());
                    }

                    @Override
                    public void onCompleted(DownloadTask task, int currentLength, int totalLength) {
                        super.onCompleted(task, currentLength, totalLength);
                        // Lengths are divided by 1000 only for the log line; 2500 becomes 2.
                        int currentKB = currentLength / 1000;
                        int totalKB = totalLength / 1000;
                        LogUtils.logi(decodeText(""),
                                fileName + decodeText("") + currentKB + decodeText("") + totalKB + decodeText(""));
                        // Completion and pending both start the watchdog; unless something cancels
                        // it within 3 seconds, the handler reports an error.
                        timeoutHandler.scheduleTimeout();
                    }

                    @Override
                    public void onPending(DownloadTask task) {
                        super.onPending(task);
                        timeoutHandler.scheduleTimeout();
                    }
                })).start();
    }

    @Override
    public void verifyOrDownload() {
        // Stopping first clears the running task and any pending timeout before the parent
        // verifies or downloads again.
        stopDownload();
        super.verifyOrDownload();
    }

    @Override
    public void onError(String msg) {
        stopDownload();
        // While retries remain, a new download starts; otherwise the URL is reported and the
        // parent class handles the failure.
        if(canRetry()){
            LogUtils.logw(decodeText(""), decodeText("") + getRetryCount());
            startDownload();     
        } else{
            LogUtils.loge(decodeText(""), decodeText("") + getRetryCount());
            ReportUtils.reportString(context, getUrl());
            super.onError(msg);
        }
    }
}
