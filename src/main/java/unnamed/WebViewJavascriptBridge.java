/*
 * Registers a WebView with the shared SensorsDataAPI instance so the page's analytics events reach
 * the app's analytics; the class has no instances.
 */
package unnamed;

import android.webkit.WebView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

/**
 * Opens a web view's page to the analytics SDK: the page's events are then sent through the app's analytics.
 */
public final class WebViewJavascriptBridge {

    private WebViewJavascriptBridge() {
    }

    public static void register(WebView webView) {
        SensorsDataAPI.sharedInstance().showUpX5WebView(webView, true);
    }
}
