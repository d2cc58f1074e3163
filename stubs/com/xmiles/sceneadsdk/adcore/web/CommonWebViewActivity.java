// Stand-in for com.xmiles.sceneadsdk.adcore.web.CommonWebViewActivity (the maker's ad SDK, not served): the SDK's
// web page screen.
package com.xmiles.sceneadsdk.adcore.web;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.lorvaria.cleaner.module.web.BaseWebView;

import org.json.JSONObject;

import unnamed.WebPageHost;

/**
 * A screen that shows a web page: the web address among the intent's extras (the page the link named) is loaded
 * in the app's {@link BaseWebView}, which fills the screen and whose page calls act on this screen as its host: a
 * loading page over it, and a container for the page's banner ad.
 */
public class CommonWebViewActivity extends Activity implements WebPageHost {

    private BaseWebView webView;
    private ProgressBar loadingPage;
    private FrameLayout bannerContainer;
    private boolean onBackPressedEnabled;
    private boolean onResumeOnPauseEnabled;
    private boolean pullToRefreshEnabled;
    private boolean reloadWhenLoginEnabled;
    private boolean uploadAdSdkStatisticEnabled;
    private String actionButtons;
    private JSONObject coveredActionBar;
    private int tipStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout screen = new FrameLayout(this);
        webView = new BaseWebView(this, this);
        webView.setWebViewClient(new WebViewClient());
        screen.addView(webView);
        bannerContainer = new FrameLayout(this);
        screen.addView(bannerContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        loadingPage = new ProgressBar(this);
        loadingPage.setVisibility(View.GONE);
        screen.addView(loadingPage, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(screen);
        String url = findPageUrl();
        if (url != null) {
            webView.loadWebUrl(url);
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

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void reload() {
        webView.reload();
    }

    @Override
    public void enableOnBackPressed(boolean enable) {
        onBackPressedEnabled = enable;
    }

    @Override
    public void enableOnResumeOnPause(boolean enable) {
        onResumeOnPauseEnabled = enable;
    }

    @Override
    public void enablePullToRefresh(boolean enable) {
        pullToRefreshEnabled = enable;
    }

    @Override
    public void enableReloadWhenLogin(boolean enable) {
        reloadWhenLoginEnabled = enable;
    }

    @Override
    public void enableUploadAdSdkStatistic(boolean enable) {
        uploadAdSdkStatisticEnabled = enable;
    }

    /** The page asks for a refresh: the screen has no pull-to-refresh view, so it reloads the page. */
    @Override
    public void pullToRefresh() {
        reload();
    }

    /** The page's refresh is done: there is no refresh view to stop. */
    @Override
    public void onRefreshComplete() {
    }

    @Override
    public void showLoadingPage() {
        loadingPage.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoadingPage() {
        loadingPage.setVisibility(View.GONE);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return bannerContainer;
    }

    @Override
    public int[] getWebViewLocationOnScreen() {
        int[] location = new int[2];
        webView.getLocationOnScreen(location);
        return location;
    }

    @Override
    public void setActionButtons(String buttons) {
        actionButtons = buttons;
    }

    @Override
    public void updateCoveredActionBar(JSONObject data) {
        coveredActionBar = data;
    }

    @Override
    public void updateTipStatus(int status) {
        tipStatus = status;
    }
}
