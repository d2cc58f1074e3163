package unnamed;

/**
 * The settings the download engine is started with ({@link DownloadFacade#createConfigBuilder}).
 */
public class InitConfig {

    /** Collects the settings; the engine's defaults hold for all of them. */
    public static class Builder {
    }
}
