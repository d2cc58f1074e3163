/*
 * Base for JS bridge objects. It keeps the web view and its host through weak references, which
 * destroy clears. The context is held strongly.
 */
package unnamed;

import android.content.Context;
import android.webkit.WebView;

import java.lang.ref.WeakReference;

/**
 * The base of the objects a web page calls through the JS bridge: keeps the context, the web view and the page's
 * host weakly, and lets them go on {@link #destroy}.
 */
public class BaseJsBridge {

    protected Context mContext;
    protected WeakReference<WebView> webViewReference;
    protected WeakReference<WebViewContext> bridgerReference;

    public BaseJsBridge(Context context, WebView webView, WebViewContext bridger) {
        this.mContext = context;
        this.webViewReference = new WeakReference<>(webView);
        this.bridgerReference = new WeakReference<>(bridger);
    }

    /** Lets go of the web view and its host. */
    public void destroy() {
        // After this both references return null from get(), so subclass code must check before
        // using either one.
        webViewReference.clear();
        bridgerReference.clear();
    }
}
