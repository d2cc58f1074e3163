package unnamed;

/**
 * Keeps the settings the download engine was started with.
 */
public class DownloadConfig {

    private static final DownloadConfig INSTANCE = new DownloadConfig();

    private InitConfig.Builder initConfig;

    public static DownloadConfig getInstance() {
        return INSTANCE;
    }

    public void setInitConfig(InitConfig.Builder initConfig) {
        this.initConfig = initConfig;
    }
}
