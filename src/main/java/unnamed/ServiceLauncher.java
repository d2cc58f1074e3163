/*
 * Static-only utility with a private constructor. stopService asks the DownloadManager4 singleton
 * to unbind, passing the application context held by AppContextHolder2.
 */
package unnamed;

/**
 * Starts and stops the download service for {@link DownloadFacade}.
 */
public final class ServiceLauncher {

    private ServiceLauncher() {
    }

    /**
     * Stops the download service, which ends the downloads it runs: the way to pause them all when it is
     * not connected and so cannot be asked to.
     */
    public static void stopService() {
        DownloadManager4.getInstance().unbindService(AppContextHolder2.getContext());
    }
}
