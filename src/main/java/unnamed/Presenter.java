/*
 * Four callbacks, each given the package name, one for each stage of installing an app the SDK
 * offers.
 */
package unnamed;

/**
 * Receives the install steps of an app package the SDK offers: downloading, not installed, installing, finished.
 */
public interface Presenter {

    void onDownloading(String packageName);

    void onNotInstalled(String packageName);

    void onInstalling(String packageName);

    void onFinished(String packageName);
}
