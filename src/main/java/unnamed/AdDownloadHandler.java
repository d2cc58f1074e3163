/*
 * Handles a JSON deep link that describes an app download. handleUrl parses the link and checks
 * its type field against a looked-up value. On a match it reads a nested download description. If
 * that app is already installed, it launches the app and reports a package event to
 * AdDownloadManager. If not, it either opens an app-market page for the package or passes the
 * description to handleDownload. handleDownload shows a confirmation screen or starts the download
 * task at once.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.xmiles.sceneadsdk.adcore.ad.adsources.zhike_ad.view.ConfirmDownloadActivity;
import com.xmiles.sceneadsdk.adcore.core.launch.strategy.data.CommonAdDownloadInfo;

import org.json.JSONObject;

public class AdDownloadHandler extends UrlHandler {

    @Override
    public boolean handleUrl(Context context, String deepLink) {
        try {

            // A deep link that is not valid JSON throws here; the outer catch logs it and the
            // method returns false.
            JSONObject jsonObject = new JSONObject(deepLink);

            String type = jsonObject.optString(StringLookup.decodeText(""));
            // Only links whose type field equals the looked-up value are claimed; any other type
            // returns false so that another handler can try the link.
            if (!TextUtils.isEmpty(type) && type.equals(StringLookup.decodeText(""))) {

                // optString returns an empty string when the field is absent, so parsing then
                // works on empty text rather than null.
                String downloadInfo = jsonObject.optString(StringLookup.decodeText(""));

                CommonAdDownloadInfo adDownloadInfo = JSON.parseObject(downloadInfo, CommonAdDownloadInfo.class);

                if (adDownloadInfo != null) {

                    boolean isInstalled = AppUtils2.isPackageInstalled(context, adDownloadInfo.getPackageName());
                    if (isInstalled) {
                        //应用已安装，就是启动应用
                        AppUtils2.launchApp(context, adDownloadInfo.getPackageName());
                        //通知，下载管理
                        AdDownloadManager.getInstance(context).onPackageEvent(StringLookup.decodeText(""), adDownloadInfo.getPackageName());

                    } else {
                        //应用未安装
                        if (adDownloadInfo.isJumpMarket()) {       //跳转应用市场
                            try {
                                Uri uri = Uri.parse(StringLookup.decodeText("") + adDownloadInfo.getPackageName());
                                Intent intent = new Intent(StringLookup.decodeText(""), uri);
                                // NEW_TASK is needed because the given Context need not be an
                                // Activity.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                                // If no activity can open the market URI, or starting it fails in
                                // any other way, the download path is used instead.
                                handleDownload(context, adDownloadInfo);
                            }
                        } else {
                            handleDownload(context, adDownloadInfo);
                        }
                    }
                }
                // The link counts as handled once the type matches, even when the download
                // description parsed to null and nothing was started.
                return true;
            } else {
                //类型不匹配，返回false
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void handleDownload(Context context, CommonAdDownloadInfo info) {

        //文件不存在且需要提示时才弹框，否则直接下载
        if (!DownloadManager3.isFileExists(info.getDownloadUrl()) && info.isNeedNotify()) {
            // If a download for this URL is already running, nothing is opened and nothing new is
            // started.
            if (!DownloadManager3.isDownloadActive(info.getDownloadUrl())) {
                Intent intent = new Intent();
                intent.setClass(context, ConfirmDownloadActivity.class);
                intent.putExtra(StringLookup.decodeText(""), info);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppUtils2.startActivitySafely(context, intent);
            }
            // Returning here leaves starting the download to the confirmation screen.
            return;
        }

        //直接下载
        AdDownloadManager.getInstance(context).startDownloadTask(
                info.getDownloadUrl(),
                info.getAppName(),
                info.getPackageName(),
                info.isNeedNotify());
    }
}
