/*
 * Downloads a plugin file through the system DownloadManager instead of the parent's own transfer.
 * downloadFile logs the target and builds a hidden request to the given path. It then obtains the
 * manager on first use, enqueues the request and, only if that worked, registers completeReceiver.
 * Each broadcast the receiver gets queries the stored downloadId: success hands off to
 * verifyOrDownload, failure reports onError, and both unregister the receiver. The manager and the
 * id are fields shared between these two steps, so the status query relies on downloadFile having
 * run first.
 */
package unnamed;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.xmiles.sceneadsdk.adcore.plugin.data.PluginListBean;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

import java.io.File;

public class DownloadManagerTask extends PluginDownloadTask {

    private DownloadManager downloadManager;

    /**
     * Id returned by enqueue; a later downloadFile call overwrites it, so the receiver then checks
     * only the newest request.
     */
    private long downloadId;

    private String title = StringLookup.decodeText("");

    private String description = StringLookup.decodeText("");

    /**
     * Optional listener for error text; every use is guarded by a null check.
     */
    private StringCallback callback2;

    /**
     * 广播接收者，收到广播后查询下载状态
     */
    private BroadcastReceiver completeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            // Each matching broadcast triggers a fresh status query for downloadId.
            disposeStateReceive(DownloadManagerTask.this);
        }
    };

    public static void disposeStateReceive(DownloadManagerTask downloadManagerTask) {
        downloadManagerTask.queryDownloadStatus();
    }

    /**
     * 查询下载状态
     */
    private void queryDownloadStatus() {
        // 用id作为参数构造查询条件查询
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);

        Cursor cursor = downloadManager.query(query);
        // A missing row, or a status other than successful or failed, does nothing and leaves the
        // receiver registered for the next broadcast.
        if (cursor.moveToFirst()) {
            int status = cursor.getInt(cursor.getColumnIndex(StringLookup.decodeText("")));
            if(status == DownloadManager.STATUS_SUCCESSFUL) {
                cursor.close();
                verifyOrDownload();
                // Unregistering after handling stops later broadcasts from re-running the query
                // for a finished download.
                if (context != null && completeReceiver != null) {
                    context.unregisterReceiver(completeReceiver);
                }
            } else if(status == DownloadManager.STATUS_FAILED){
                LogUtils.logw(StringLookup.decodeText(""), StringLookup.decodeText(""));
                cursor.close();
                onError(StringLookup.decodeText(""));
                if (context != null && completeReceiver != null) {
                    context.unregisterReceiver(completeReceiver);
                }
            }
        }
    }

    /**
     * 构造DownloadManagerTask
     *
     * @param context 上下文
     */
    public DownloadManagerTask(@NonNull Context context, PluginListBean listBean, @NonNull String calledType) {
        super(context, listBean, calledType);
    }

    @Override
    public String getUrl() {
        String url = super.getUrl();
        // String.replace swaps every literal occurrence, not just the first.
        return url.replace(StringLookup.decodeText(""), StringLookup.decodeText(""));
    }

    @Override
    public void downloadFile(String url, String path) {
        StringBuilder msg1 = new StringBuilder();
        msg1.append(StringLookup.decodeText(""));
        msg1.append(url);
        msg1.append(StringLookup.decodeText(""));
        msg1.append(path);
        logInfo(msg1.toString());
        // Cleared when the manager is unavailable or enqueue throws, so no receiver is registered
        // for a request that never started.
        boolean downloadManagerSuccess = true;
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setAllowedOverRoaming(false);
        //通知栏不可见
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
        request.setTitle(title);// 设置下载中通知栏提示的标题
        request.setDescription(description); // 设置下载中通知栏提示的介绍
        request.setVisibleInDownloadsUi(false); // 设置是否显示下载界面
        File file = new File(path);
        StringBuilder msg = new StringBuilder();
        msg.append(StringLookup.decodeText(""));
        msg.append(file.getAbsolutePath());
        logInfo(msg.toString());
        request.setDestinationUri(Uri.fromFile(file));
        // Fetched on first use and kept for later calls and for the status query.
        if (downloadManager == null) {
            // 获取系统服务，实现对DownloadMnanager的调用
            downloadManager = (DownloadManager) context.getSystemService(StringLookup.decodeText(""));
            if (downloadManager == null) {
                downloadManagerSuccess = false;
                if (callback2 != null) {
                    callback2.onMessage(StringLookup.decodeText(""));
                }
                onError(StringLookup.decodeText(""));
            }
        }
        // 进行下载
        if (downloadManager != null) {
            try {
                // If enqueue throws, the exception message goes to callback2 and onError.
                downloadId = downloadManager.enqueue(request);
            } catch (Exception e) {
                e.printStackTrace();
                downloadManagerSuccess = false;
                if (callback2 != null) {
                    callback2.onMessage(e.getMessage());
                }
                onError(e.getMessage());
            }
        }
        if (downloadManagerSuccess) {
            // 注册系列事件并接受
            IntentFilter intentFilter = new IntentFilter(StringLookup.decodeText(""));
            context.registerReceiver(completeReceiver, intentFilter);
        }
    }
}
