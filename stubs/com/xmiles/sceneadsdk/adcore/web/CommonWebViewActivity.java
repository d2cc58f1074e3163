// Stand-in for com.xmiles.sceneadsdk.adcore.web.CommonWebViewActivity (the maker's ad SDK, not served): the SDK's
// web page screen.
package com.xmiles.sceneadsdk.adcore.web;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A screen that shows a web page: the web address among the intent's extras (the page the link named) is loaded
 * in a web view that fills the screen.
 */
public class CommonWebViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        String url = findPageUrl();
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    private String findPageUrl() {
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            return null;
        }
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            if (value instanceof String && URLUtil.isNetworkUrl((String) value)) {
                return (String) value;
            }
        }
        return null;
    }
}
