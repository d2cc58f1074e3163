/*
 * Static helpers around WebView: filling argument lists into call templates, running and
 * evaluating script, routing URL schemes, posting a JSON body, and configuring and tearing down
 * views. setupWebView registers each configured view in a list of weak references, and
 * setBlockNetworkImages later walks that list to change image loading on every live view. Both
 * list methods lock on the class and prune references to collected views as they find them.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import wendu.dsbridge.DWebView;

public class WebViewUtils {


    public static String fillFirstPlaceholder(String templet, Object data) {
        if (templet == null || TextUtils.isEmpty(templet.trim()) ||
            data == null) {
            return templet;
        }

        // Only the first occurrence of the decoded marker counts.
        int index = templet.indexOf(StringLookup.decodeText(""));
        if (index == -1) {
            return templet;
        }

        // Strings are wrapped in the decoded prefix and suffix; other objects enter through
        // toString.
        if (data instanceof String) {
            data = StringLookup.decodeText("") + data
                + StringLookup.decodeText("");
        }
        // Data goes right after the marker's first character: with the marker at index 5,
        // characters 0 to 5 are kept, then the data, then character 6 onward.
        templet = templet.substring(0, index + 1) + data +
            templet.substring(index + 1, templet.length());
        return templet;
    }

    public static String fillPlaceholders(String templet, Object... args) {
        if (templet == null || TextUtils.isEmpty(templet.trim()) ||
            args == null) {
            return templet;
        }

        int index = templet.indexOf(StringLookup.decodeText(""));
        if (index == -1) {
            return templet;
        }

        StringBuffer buffer = new StringBuffer();
        buffer.append(templet.substring(0, index + 1));
        // count tracks appended arguments, so separators only come between values actually
        // written: args ("a", null, 7) give wrapped a, a separator, then 7, and all-null args
        // insert nothing.
        int count = 0;
        for (Object data : args) {
            if (data == null) {
                continue;
            }
            if (data instanceof String) {
                data = StringLookup.decodeText("") + data
                    + StringLookup.decodeText("");
            }
            if (count == 0) {
                buffer.append(data);
            } else {
                buffer.append(StringLookup.decodeText(""));
                buffer.append(data);
            }
            count++;
        }
        buffer.append(templet.substring(index + 1, templet.length()));
        return buffer.toString();
    }

    private static ArrayList<WeakReference<WebView>> webViews;

    public static void registerWebView(WebView webView) {
        if (webView == null) {
            return;
        }
        synchronized (WebViewUtils.class) {
            if (webViews == null) {
                webViews = new ArrayList<>();
            }
            // Stale references are collected and removed after the loop, since removing inside the
            // for-each would throw ConcurrentModificationException.
            ArrayList<WeakReference> delList = new ArrayList<WeakReference>();
            for (WeakReference<WebView> ref : webViews) {
                if (ref == null) {
                    delList.add(ref);
                } else {
                    if (ref.get() == null) {
                        delList.add(ref);
                    } else {
                        if (ref.get() == webView) {
                            // Already registered: returns without adding a duplicate and without
                            // pruning.
                            return;
                        }
                    }
                }
            }
            webViews.removeAll(delList);
            webViews.add(new WeakReference<>(webView));
        }
    }

    public static void evaluateJsBoolean(WebView view, String script, final ValueCallback<Boolean> callback) {
        // Only an empty script with a callback short-circuits to false.
        if (TextUtils.isEmpty(script) && callback != null) {
            callback.onReceiveValue(false);
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                // The script is cleaned of two patterns and placed twice into a wrapper; the
                // callback gets true only when the returned result equals the decoded expected
                // string.
                script = script.replaceAll(StringLookup.decodeText(""), "").replaceAll(StringLookup.decodeText(""), "");
                String format = String.format(StringLookup.decodeText(""), script, script);
                view.evaluateJavascript(format, value -> {
                    if (callback != null) {
                        callback.onReceiveValue(TextUtils.equals(StringLookup.decodeText(""), value));
                    }
                });
            } catch (Exception e) {
                // Any failure here, and any release before KitKat, reports true rather than false.
                if (callback != null) {
                    callback.onReceiveValue(true);
                }
            }
        } else if (callback != null) {
            callback.onReceiveValue(true);
        }
    }

    public static void executeJs(DWebView view, String script) {
        try {
            if (view == null || script == null || TextUtils.isEmpty(script.trim())) {
                return;
            }
            // Delegates to the DWebView method; any exception is printed and swallowed.
            view.OooOOO(script);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void destroyWebView(WebView view) {
        if (view != null) {
            // The view is detached from its parent before destroy, because WebView expects to be
            // out of the view hierarchy when it is destroyed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                ViewGroup parent = (ViewGroup) view.getParent();
                if (parent != null) {
                    parent.removeView(view);
                }
            }
            view.removeAllViews();
            view.destroy();
        }
    }

    private static boolean isSkippableUrl(String url) {
        // True for null or for any of four prefixes, which handleUrlScheme consumes without
        // acting.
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
        if (url.startsWith(StringLookup.decodeText(""))) {
            return true;
        }
        return false;
    }

    public static boolean handleUrlScheme(Context context, String url) {
        boolean ret = false;
        // Returns false only for these two prefixes. Skippable URLs give true with no action, and
        // any other URL gives true after an attempt to open it with an Intent, even if starting
        // the activity fails.
        if (url.startsWith(StringLookup.decodeText(""))
            || url.startsWith(StringLookup.decodeText(""))) {
            ret = false;
        } else if (isSkippableUrl(url)) {
            ret = true;
        } else {
            try {
                Intent intent = new Intent(StringLookup.decodeText(""), Uri.parse(url));
                context.startActivity(intent);
            } catch (Exception ignore) {
            }
            ret = true;
        }
        return ret;
    }

    public static void postJson(WebView webView, String url, JSONObject data) {
        JSONObject ret = new JSONObject();
        try {
            // The body wraps data beside two fields set to 0.
            ret.put(StringLookup.decodeText(""), 0);
            ret.put(StringLookup.decodeText(""), 0);
            ret.put(StringLookup.decodeText(""), data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // getBytes uses the platform default charset; the same URL and bytes go to the SensorsData
        // helper after the post.
        byte[] post = ret.toString().getBytes();
        webView.postUrl(url, post);
        SensorsDataAutoTrackHelper.postUrl2(webView, url, post);
    }

    public static void removeJsInterfaces(WebView view) {
        if (view != null) {
            // Only releases below API 17 remove these three interfaces; on 17 and up nothing is
            // removed.
            if (Build.VERSION.SDK_INT < 17) {
                view.removeJavascriptInterface(StringLookup.decodeText(""));
                view.removeJavascriptInterface(StringLookup.decodeText(""));
                view.removeJavascriptInterface(StringLookup.decodeText(""));
            }
        }
    }

    public static void postEvent(int code, String msg) {
        // A null message posts nothing; otherwise the code and message travel in a
        // DownloadCodeException on the default EventBus.
        if (msg == null) {
            return;
        }
        DownloadCodeException message = new DownloadCodeException(code, msg);
        EventBus.getDefault().post(message);
    }

    public static void setBlockNetworkImages(boolean blockNetworkImage) {
        synchronized (WebViewUtils.class) {
            // With no view ever registered, there is nothing to update.
            if (webViews == null) {
                return;
            }
            ArrayList<WeakReference> delList = new ArrayList<>();
            for (WeakReference<WebView> ref : webViews) {
                if (ref == null) {
                    delList.add(ref);
                } else {
                    WebView webView = ref.get();
                    if (webView == null) {
                        delList.add(ref);
                    } else {
                        // Applies to every live registered view; cleared references are removed
                        // after the loop.
                        WebSettings settings = webView.getSettings();
                        if (settings != null) {
                            settings.setBlockNetworkImage(blockNetworkImage);
                        }
                    }
                }
            }
            webViews.removeAll(delList);
        }

    }

    @SuppressLint("SetJavaScriptEnabled")
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void setupWebView(Context context, WebView webView, boolean isDebuggable) {
        if (webView == null || context == null) {
            return;
        }
        // getDir is called on the application context, giving a private app directory for the
        // WebView databases.
        context = context.getApplicationContext();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(isDebuggable);
        }

        WebChromeClient webChromeClient = new WebChromeClient();
        webView.setWebChromeClient(webChromeClient);

        WebSettings settings = webView.getSettings();
        // A null settings object stops setup before registration, so such a view is never
        // registered.
        if (settings == null) {
            return;
        }
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setAllowFileAccess(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setSupportMultipleWindows(false);
        settings.setDatabaseEnabled(true);
        settings.setDatabasePath(context.getDir(StringLookup.decodeText(""), Context.MODE_PRIVATE).getPath());
        settings.setGeolocationEnabled(true);
        // Text zoom is fixed at 100 percent, and file URLs may not reach other file or web
        // origins.
        settings.setTextZoom(100);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setAllowFileAccessFromFileURLs(false);
        WebViewUtils.registerWebView(webView);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Interface removal runs last and only acts below API 17.
        WebViewUtils.removeJsInterfaces(webView);
    }

}
