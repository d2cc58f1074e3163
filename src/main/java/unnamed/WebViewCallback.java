/*
 * Callbacks from a web view for a URL change, load progress, completion and a received title.
 */
package unnamed;

public interface WebViewCallback {
    void onUrlChanged(String url);
    void onProgressChanged(int progress);
    void onComplete();
    void onReceivedTitle(String title);
}
