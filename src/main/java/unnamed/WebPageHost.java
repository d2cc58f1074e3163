/*
 * Callback surface that the JS interface uses to drive its hosting page. It covers actions such as
 * close, reload and refresh, toggles for the loading page, feature switches each given as a
 * boolean, and data from the page such as the banner container and the web view's position on
 * screen.
 */
package unnamed;

import android.app.Activity;
import android.view.ViewGroup;

import org.json.JSONObject;

/**
 * The page that hosts a web view and its JS interface: the interface asks it to close, reload, refresh,
 * show or hide its loading page, and hands it the page's settings (back key, pause/resume, pull to refresh,
 * reload on login, title bar, action buttons, tip).
 */
public interface WebPageHost {

    Activity getActivity();

    void close();

    void reload();

    void enableOnBackPressed(boolean enable);

    void enableOnResumeOnPause(boolean enable);

    void enablePullToRefresh(boolean enable);

    void enableReloadWhenLogin(boolean enable);

    void enableUploadAdSdkStatistic(boolean enable);

    void pullToRefresh();

    void onRefreshComplete();

    void showLoadingPage();

    void hideLoadingPage();

    /** The container the page's banner ad is put in, or null. */
    ViewGroup getBannerContainer();

    /** Where the web view is on the screen: x and y in pixels. */
    int[] getWebViewLocationOnScreen();

    void setActionButtons(String buttons);

    void updateCoveredActionBar(JSONObject data);

    void updateTipStatus(int status);
}
