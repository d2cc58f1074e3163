package unnamed;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String PROCESSES_PACKAGE = "com.jaredrummler.android.processes";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final String VERSION_NAME = "";
    public static final int DEFAULT_INT = -1;
}
