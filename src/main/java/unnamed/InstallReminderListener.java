/*
 * Reacts to download callbacks from the ad SDK's TTAppDownloadListener so that an app downloaded
 * through an ad can be tracked for an install reminder. The constructor copies placement,
 * resource, source and type from the AdLoader into an InstallAppData; the first active-progress
 * callback of a download stores the file path and hands that data to InstallReminderManager to
 * scan.
 */
package unnamed;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.xmiles.sceneadsdk.adcore.ad.loader.AdLoader;
import com.xmiles.sceneadsdk.adcore.installReminder.InstallReminderManager;
import com.xmiles.sceneadsdk.adcore.installReminder.data.InstallAppData;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

public class InstallReminderListener implements TTAppDownloadListener {
    private InstallAppData installData;
    /**
     * Guards against repeated progress callbacks: onDownloadActive scans only while this is false,
     * and failure or finish clears it so a later download scans again.
     */
    private boolean downloadStarted = false;

    public InstallReminderListener(AdLoader adLoader) {
        // A null loader leaves installData null; callbacks then skip the scan step but still
        // toggle the flag.
        if (adLoader != null) {
            installData = new InstallAppData();
            installData.setAdPlacement(adLoader.getSceneAdId());
            installData.setAdResourceId(adLoader.getPositionId());
            if (adLoader.getSource() != null) {
                installData.setAdSource(adLoader.getSource().getSourceType());
            }
            installData.setAdType(String.valueOf(adLoader.getAdType()));
        }
    }

    @Override
    public void onIdle() {
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        if (!downloadStarted) {
            downloadStarted = true;
            recordDownload(fileName, appName);
            if (installData != null) {
                installData.setFilePath(fileName);
                InstallReminderManager.getInstance().scan(installData);
            }
        }
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        // 不记录
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        downloadStarted = false;
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        recordDownload(fileName, appName);
        downloadStarted = false;
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        LogUtils.loge(StringLookup.decodeText(""), fileName + StringLookup.decodeText("") + appName);
    }

    private void recordDownload(String fileName, String appName) {
    }
}
