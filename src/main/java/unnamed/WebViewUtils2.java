/*
 * Static helpers for Android WebViews: posting a JSON body, inserting arguments into a URL,
 * configuring a DWebView, loading or destroying views, and handing some URLs to other apps through
 * an Intent. The one shared state is webViewRefs, a list of weak references guarded by the class
 * lock. initWebView registers each configured view through addWebView, and setBlockNetworkImage
 * later applies the image setting to every view still alive. Both walks prune references whose
 * view has been collected.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;

import com.lorvaria.cleaner.module.web.BaseWebView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONObject;

import wendu.dsbridge.DWebView;

public class WebViewUtils2 {
    /**
     * Created lazily by addWebView, so it stays null until a view is registered; weak references
     * keep it from holding views alive.
     */
    private static ArrayList<WeakReference<DWebView>> webViewRefs;


    /**
     * Wraps data in a new object alongside two numeric fields set to 0, encodes it with a named
     * charset, and posts the bytes both to the view and to SensorsDataAutoTrackHelper.
     */
    public static void postJson(WebView wv, String url, JSONObject data) {
        JSONObject form = new JSONObject();
        try {
            form.put(StringLookup.decodeText(""), 0);
            form.put(StringLookup.decodeText(""), 0);
            form.put(StringLookup.decodeText(""), data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String jsonData = form.toString();
        try {
            byte[] postData = jsonData.getBytes(StringLookup.decodeText(""));
            wv.postUrl(url, postData);
            SensorsDataAutoTrackHelper.postUrl2(wv, url, postData);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // If the charset is unsupported, the platform default encoding is used instead.
            byte[] postData = jsonData.getBytes();
            wv.postUrl(url, postData);
            SensorsDataAutoTrackHelper.postUrl2(wv, url, postData);
        }
    }

    /**
     * Inserts the non-null arguments into the URL just after the first character of the first
     * match of a marker. Strings are wrapped in a prefix and suffix first, and a separator goes
     * between items. For arguments (null, 5, 7), the null is skipped without being counted, so 5
     * is appended bare and 7 follows a separator.
     */
    public static String format(String url, Object... parms) {
        // A null or blank URL, or a null argument array, comes back unchanged, as does a URL
        // without the marker.
        if (url == null || TextUtils.isEmpty(url.trim()) || parms == null) return url;
        int i = url.indexOf(StringLookup.decodeText(""));
        if (i == -1) return url;
        StringBuffer result = new StringBuffer();
        result.append(url.substring(0, i + 1));
        int idx = 0;
        for (Object v : parms) {
            if (v == null) continue;
            if (v instanceof String) {
                v = StringLookup.decodeText("") + v + StringLookup.decodeText("");
            }
            if (idx == 0) {
                result.append(v);
            } else {
                result.append(StringLookup.decodeText(""));
                result.append(v);
            }
            idx++;
        }
        result.append(url.substring(i + 1, url.length()));
        return result.toString();
    }

    /**
     * Registers a view once, compared by identity, and drops references that are null or cleared
     * along the way.
     */
    public static void addWebView(DWebView webView) {
        if (webView == null) return;
        synchronized (WebViewUtils2.class) {
            if (webViewRefs == null) webViewRefs = new ArrayList<>();
            ArrayList<WeakReference> dirtyRefs = new ArrayList<>();
            for (WeakReference<DWebView> ref : webViewRefs) {
                if (ref == null) {
                    dirtyRefs.add(ref);
                    continue;
                }
                DWebView wv = ref.get();
                if (wv == null) {
                    dirtyRefs.add(ref);
                    continue;
                }
                if (wv == webView) {
                    // Returning here skips the pruning, so cleared references found so far remain
                    // until a later call.
                    return;
                }
            }
            webViewRefs.removeAll(dirtyRefs);
            webViewRefs.add(new WeakReference(webView));
        }
    }

    public static void clearWebStorage() {
        WebStorage webStorage = WebStorage.getInstance();
        webStorage.deleteAllData();
    }

    /**
     * Detaches the view from its parent before clearing its children and destroying it; a null
     * view is ignored.
     */
    public static void destroyWebView(WebView webView) {
        if (webView != null) {
            if (Build.VERSION.SDK_INT >= 15) {
                ViewGroup parent = (ViewGroup) webView.getParent();
                if (parent != null) {
                    parent.removeView(webView);
                }
            }
            webView.removeAllViews();
            webView.destroy();
        }
    }

    /**
     * True for null or for a URL starting with any of four prefixes.
     */
    private static boolean isInvalidUrl(String url) {
        if (url == null) {
            return true;
        }
        if (url.startsWith(StringLookup.decodeText(""))) {
            return true;
        }
        if (url.startsWith(StringLookup.decodeText(""))) {
            return true;
        }
        if (url.startsWith(StringLookup.decodeText(""))) {
            return true;
        }
        return url.startsWith(StringLookup.decodeText(""));
    }

    /**
     * Skips a null view and a null or blank URL, and only prints any exception from loading.
     */
    public static void loadUrl(BaseWebView webView, String url) {
        try {
            if (webView == null) return;
            if (url == null) return;
            if (TextUtils.isEmpty(url.trim())) return;
            webView.loadWebUrl(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * URLs that start with neither of two prefixes are taken over here and true is returned. One
     * that isInvalidUrl rejects is dropped; any other is passed to startActivity in an Intent.
     * False leaves the URL to the caller.
     */
    public static boolean handleExternalUrl(Context context, String url) {
        if (!url.startsWith(StringLookup.decodeText("")) && !url.startsWith(StringLookup.decodeText(""))) {
            if (isInvalidUrl(url)) return true;
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(StringLookup.decodeText(""), uri);
                // A launch failure is ignored, and the URL still counts as handled.
                context.startActivity(intent);
            } catch (Exception ignore) {
            }
            return true;
        }
        return false;
    }

    public static boolean containsKeyword(String name) {
        if (name == null) return false;
        return name.contains(StringLookup.decodeText("")) || name.contains(StringLookup.decodeText(""));
    }

    public static void removeJsInterfaces(WebView webView) {
        // Runs only below API 17; from 17 on, nothing is removed.
        if (webView != null && Build.VERSION.SDK_INT < 17) {
            webView.removeJavascriptInterface(StringLookup.decodeText(""));
            webView.removeJavascriptInterface(StringLookup.decodeText(""));
            webView.removeJavascriptInterface(StringLookup.decodeText(""));
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void initWebView(Context context, DWebView webView, boolean debug) {
        if (webView == null) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Content debugging is a process-wide WebView switch, so this flag affects every
            // WebView in the app.
            WebView.setWebContentsDebuggingEnabled(debug);
        }
        webView.setWebChromeClient(new WebChromeClient());
        WebSettings settings = webView.getSettings();
        // A null settings object ends setup before registration, so that view never joins
        // webViewRefs.
        if (settings == null) return;
        settings.setJavaScriptEnabled(true);//支持加载js
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //启用应用缓存
        settings.setAppCacheEnabled(true);
        //启用或禁用DOM存储
        settings.setDomStorageEnabled(true);
        //将图片调整到适合webview的大小
        settings.setUseWideViewPort(true);
        // 缩放至屏幕的大小
        settings.setLoadWithOverviewMode(true);
        //不支持缩放
        settings.setSupportZoom(false);
        //支持缩放控制
        settings.setBuiltInZoomControls(true);
        //隐藏缩放控制
        settings.setDisplayZoomControls(false);
        //启用或禁用文件权限
        settings.setAllowFileAccess(true);
        //启用或禁用图片
        settings.setLoadsImagesAutomatically(true);
        //设置缓存模式
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        //不支持多窗口
        webView.getSettings().setSupportMultipleWindows(false);
        //启用或禁用数据库缓存
        settings.setDatabaseEnabled(true);
        String dir = context.getDir(StringLookup.decodeText(""), Context.MODE_PRIVATE).getPath();
        settings.setDatabasePath(dir);
        settings.setGeolocationEnabled(true);
        addWebView(webView);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //5.0以上以兼容模式开启混合模式加载
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        removeJsInterfaces(webView);
        WebViewJavascriptBridge.register(webView);
        DeviceUtils2.setChannel(settings.getUserAgentString());
    }


    /**
     * 设置所有已登记的WebView是否阻止加载网络图片
     */
    public static void setBlockNetworkImage(boolean isBlock) {
        // Applies the flag to each registered view still alive and prunes cleared references; does
        // nothing before any view has been registered.
        synchronized (WebViewUtils2.class) {
            if (webViewRefs == null) return;
            ArrayList<WeakReference> dirtyRefs = new ArrayList<>();
            for (WeakReference<DWebView> ref : webViewRefs) {
                if (ref == null) {
                    dirtyRefs.add(ref);
                    continue;
                }
                DWebView wv = ref.get();
                if (wv == null) {
                    dirtyRefs.add(ref);
                    continue;
                }
                WebSettings settings = wv.getSettings();
                if (settings == null) continue;
                settings.setBlockNetworkImage(isBlock);
            }
            webViewRefs.removeAll(dirtyRefs);
        }
    }
}
