/*
 * Keeps one process-wide instance holding the init builder passed to setInitConfig and a store
 * created on first request; getDownloadStore is synchronized so callers racing on the first call
 * still share one store, and every later call returns that same object.
 */
package unnamed;

/**
 * Keeps the settings the download engine was started with.
 */
public class DownloadConfig {

    private static final DownloadConfig INSTANCE = new DownloadConfig();

    private InitConfig.Builder initConfig;
    private DownloadStore downloadStore;

    public static DownloadConfig getInstance() {
        return INSTANCE;
    }

    public void setInitConfig(InitConfig.Builder initConfig) {
        this.initConfig = initConfig;
    }

    /** The store of tasks and connection records; the engine keeps them in memory ({@link DownloadStore2}). */
    public synchronized DownloadStore getDownloadStore() {
        if (downloadStore == null) {
            downloadStore = new DownloadStore2();
        }
        return downloadStore;
    }

    /** The engine writes through a random access file ({@link FileUtils2#openSeekableSink}), which can seek. */
    public boolean supportsSeek() {
        return true;
    }
}
