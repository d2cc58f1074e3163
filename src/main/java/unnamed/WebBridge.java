/*
 * Links a web page's script calls to plugin download management. dispatchAction reads an action
 * name from a JSON object and passes it to TaskDownloadHelper, first asking for a permission
 * before two of the actions. updatePluginList turns a JSON array into PluginInfo objects for the
 * helper. invoke sends results back by running script in the WebView. The helper gets this bridge
 * as its callback when it is created and is released by destroy.
 */
package unnamed;

import static unnamed.StringLookup.decodeText;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.xmiles.sceneadsdk.adcore.web.appOffer.permission.PermissionRequestActivity;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import wendu.dsbridge.DWebView;

/**
 * js bridge 扩展
 */
public class WebBridge extends BaseJsBridge implements VarargsCallback {

    /**
     * Created in the constructor with this bridge as its callback, and set to null by destroy.
     */
    private TaskDownloadHelper pluginManager;

    public WebBridge(Context context, WebView webView, WebViewContext bridger) {
        super(context, webView, bridger);
        pluginManager = new TaskDownloadHelper(context, this);
    }

    /**
     * With no arguments, a fixed default name is logged; otherwise the first argument is cast to
     * String. The script comes from filling a template with all the arguments.
     */
    @Override
    public void invoke(Object... args) {
        String functionStr;
        if (args.length == 0) {
            functionStr = decodeText("");
        } else {
            functionStr = (String) args[0];
        }
        LogUtils.logd(decodeText(""), functionStr);
        // If the reference no longer holds a view, there is nowhere to run script, so the call is
        // dropped.
        DWebView webView = (DWebView) webViewReference.get();
        if (webView == null) {
            return;
        }
        String js = WebViewUtils.fillPlaceholders(decodeText(""), args);
        WebViewUtils.executeJs(webView, js);
    }

    //////////////////////////////////// BridgeActions /////////////////////////////

    /**
     * js bridge 的信息
     *
     * @param actionInfo actionInfo
     */
    public void dispatchAction(JSONObject actionInfo) {
        LogUtils.logd(decodeText(""), decodeText(""));
        if (actionInfo == null) {
            return;
        }

        String action = actionInfo.optString(decodeText(""));
        if (action == null) {
            return;
        }
        // Action names are compared in order and the first match wins; an action that matches none
        // does nothing.
        if (action.equals(decodeText(""))) {
            // 跳转应用权限设置
            pluginManager.startPackageActivity();
        } else if (action.equals(decodeText(""))) {
            // 申请权限
            String packageName = actionInfo.optString(decodeText(""));
            // A blank package name skips the permission request entirely.
            if (!TextUtils.isEmpty(packageName)) {
                // Passes OooO00o the context, a one-element permission array and a callback that
                // forwards the grant result and the permanent-denial flag to runWithPermission.
                PermissionRequestActivity.OooO00o(
                        mContext,
                        new String[]{decodeText("")},
                        (allGranted, permissionForever) -> runWithPermission(
                                packageName, allGranted, permissionForever
                        )
                );
            }
        } else if (action.equals(decodeText(""))) {
            // 暂停下载
            String packageName = actionInfo.optString(decodeText(""));
            if (!TextUtils.isEmpty(packageName)) {
                pluginManager.pauseDownload(packageName);
            }
        } else if (action.equals(decodeText(""))) {
            // 开始下载
            String packageName = actionInfo.optString(decodeText(""));
            String downloadUrl = actionInfo.optString(decodeText(""));
            // The permission request, and the download after it, start only when both the URL and
            // the package name are present.
            if (!TextUtils.isEmpty(downloadUrl) && !TextUtils.isEmpty(packageName)) {
                PermissionRequestActivity.OooO00o(
                        mContext,
                        new String[]{decodeText("")},
                        (allGranted, permissionForever) -> openWithPermission(
                                packageName, downloadUrl, allGranted, permissionForever
                        )
                );
            }
        } else if (action.equals(decodeText(""))) {
            // 刷新界面
            String packageName = actionInfo.optString(decodeText(""));
            if (!TextUtils.isEmpty(packageName)) {
                pluginManager.refreshTaskStatus(packageName);
            }
        }
    }

    public void updatePluginList(JSONObject jsonObject) {
        LogUtils.logd(decodeText(""), decodeText(""));
        if (jsonObject == null) {
            return;
        }

        JSONArray jsonArray = jsonObject.optJSONArray(decodeText(""));
        if (jsonArray == null) {
            return;
        }

        // The list is sized for the whole array, but null or non-object entries are skipped, so it
        // may end up shorter.
        List<PluginInfo> pluginInfoList = new ArrayList<>(jsonArray.length());
        PluginInfo pluginInfo;
        JSONObject item;
        for (int i = 0; i < jsonArray.length(); i++) {
            item = jsonArray.optJSONObject(i);
            if (item == null) {
                continue;
            }
            pluginInfo = new PluginInfo();
            // Missing fields become empty strings through optString, so each entry always gets all
            // three values set.
            pluginInfo.setName(item.optString(decodeText("")));
            pluginInfo.setOfferId(item.optString(decodeText("")));
            pluginInfo.setIconUrl(item.optString(decodeText("")));

            pluginInfoList.add(pluginInfo);
        }
        // The parsed list is passed on even when it is empty, as long as the array itself was
        // present.
        pluginManager.updateTaskList(pluginInfoList);
    }

    /**
     * 权限通过，进行插件下载或安装
     *
     * @param packageName        包名
     * @param allGranted         是否允许所有权限
     * @param permissionForever  是否永久禁止权限
     */
    private void runWithPermission(String packageName, Boolean allGranted, Boolean permissionForever) {
        // If anything is denied, the result is sent to the page through invoke, with a different
        // name depending on whether the denial is permanent.
        if (allGranted) {
            pluginManager.checkFileMissing(packageName);
        } else {
            invoke(permissionForever ? decodeText("") : decodeText(""));
        }
    }

    /**
     * 权限通过，进行插件下载或安装
     *
     * @param packageName        包名
     * @param downloadUrl        下载地址
     * @param allGranted         是否允许所有权限
     * @param permissionForever  是否永久禁止权限
     */
    private void openWithPermission(String packageName, String downloadUrl, Boolean allGranted, Boolean permissionForever) {
        // Handles the result the same way as runWithPermission, except that a full grant starts
        // the download from the given URL.
        if (allGranted) {
            pluginManager.startDownload(packageName, downloadUrl);
        } else {
            invoke(permissionForever ? decodeText("") : decodeText(""));
        }
    }

    @Override
    public void destroy() {
        // The null check, together with clearing the field, makes sure the helper is released only
        // once, even if destroy is called again.
        if (pluginManager != null) {
            pluginManager.release();
            pluginManager = null;
        }
        super.destroy();
    }
}
