/*
 * Empty implementations of the download lifecycle callbacks, onBefore through onFinish. Subclasses
 * override only the events they need.
 */
package unnamed;

public class SimpleDownloadListener2 extends TaskListener {

    @Override
    public void onBefore(DownloadTask task) {

    }

    @Override
    public void onStart(DownloadTask task) {

    }

    /**
     * The error is dropped here; a subclass must override this callback to see download failures.
     */
    @Override
    public void onError(DownloadTask task, Throwable e) {

    }

    @Override
    public void onProgress(DownloadTask task, int progress, int max) {

    }

    @Override
    public void onPaused(DownloadTask task, int progress, int max) {

    }

    @Override
    public void onCompleted(DownloadTask task, int apkVersionCode, int max) {

    }

    @Override
    public void onFinish(DownloadTask task) {

    }
}
