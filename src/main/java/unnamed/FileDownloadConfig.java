/*
 * Loads downloader settings once from an optional filedownloader.properties asset and exposes them
 * as final public fields on a lazily created singleton. The constructor reads eight keys. It
 * accepts only exactly "true" or "false" for the boolean keys, clamps the numeric ones, and uses
 * defaults for any key that is absent or when the asset cannot be read. getInstance defers to
 * InstanceHolder, so the file is read on first access. By then AppContextHolder2 must already
 * return an application, or construction fails with IllegalStateException.
 */
package unnamed;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The configs of FileDownloader.
 *
 */

public class FileDownloadConfig {

    /**
     * Keys looked up in the properties file; a missing key leaves its field at the default chosen
     * in the constructor.
     */
    private static final String HTTP_LENIENT_KEY = "http.lenient";
    private static final String NON_SEPARATE_PROCESS_KEY = "process.non-separate";
    private static final String MIN_PROGRESS_STEP_KEY = "download.min-progress-step";
    private static final String MIN_PROGRESS_TIME_KEY = "download.min-progress-time";
    private static final String NON_PRE_ALLOCATION_KEY = "file.non-pre-allocation";
    private static final String MAX_NETWORK_THREAD_COUNT_KEY = "download.max-network-thread-count";
    private static final String BROADCAST_COMPLETED_KEY = "broadcast.completed";
    private static final String TRIAL_CONNECTION_HEAD_METHOD_KEY = "download.trial-connection-head-method";
    private static final String FALSE_VALUE = "false";
    private static final String TRUE_VALUE = "true";
    /**
     * Bounds used by adjustNetworkThreadCount; configured values outside 1 to 12 are pulled to the
     * nearest bound.
     */
    private static final int MAX_NETWORK_THREAD_COUNT = 12;
    private static final int MIN_NETWORK_THREAD_COUNT = 1;

    public final boolean httpLenient;
    public final boolean nonSeparateProcess;
    /**
     * Never negative: a configured value is raised to 0 by Math.max, and the default is 65536.
     */
    public final int minProgressStep;
    /**
     * Never negative by the same rule; the default is 2000.
     */
    public final long minProgressTime;
    /**
     * Always within 1 to 12; the default is 3.
     */
    public final int maxNetworkThreadCount;
    public final boolean nonPreAllocation;
    public final boolean broadcastCompleted;
    public final boolean trialConnectionHeadMethod;

    /**
     * INSTANCE is created when the JVM first initializes this holder class, which it does once and
     * thread-safely. If the constructor throws there, the first access gets
     * ExceptionInInitializerError and later accesses get NoClassDefFoundError.
     */
    public static class InstanceHolder {
        private static final FileDownloadConfig INSTANCE = new FileDownloadConfig();

        public static FileDownloadConfig getInstance() {
            return INSTANCE;
        }
    }

    public static FileDownloadConfig getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Clamps to the valid range and logs a warning only when it changes the value. For example, 20
     * returns 12, 0 or -3 return 1, and 5 comes back unchanged.
     */
    public static int adjustNetworkThreadCount(int count) {
        if (count > MAX_NETWORK_THREAD_COUNT) {
            FileDownloadLogger.warn(FileDownloadConfig.class, "require the count of network thread  is %d, what is more than the max valid count(%d), so adjust to %d auto"
                    , count, MAX_NETWORK_THREAD_COUNT, MAX_NETWORK_THREAD_COUNT);
            return MAX_NETWORK_THREAD_COUNT;
        }

        if (count < MIN_NETWORK_THREAD_COUNT) {
            FileDownloadLogger.warn(FileDownloadConfig.class, "require the count of network thread  is %d, what is less than the min valid count(%d), so adjust to %d auto"
                    , count, MIN_NETWORK_THREAD_COUNT, MIN_NETWORK_THREAD_COUNT);
            return MIN_NETWORK_THREAD_COUNT;
        }

        return count;
    }

    private FileDownloadConfig() {
        // Assets are opened through the application, so this check runs before any file access.
        if (AppContextHolder2.getApplication() == null) {
            throw new IllegalStateException("Please invoke the 'FileDownloader#setup' before using FileDownloader. If you want to register some components on FileDownloader please invoke the 'FileDownloader#setupOnApplicationOnCreate' on the 'Application#onCreate' first.");
        }
        // start only feeds the elapsed time reported in the info log at the end.
        long start = System.currentTimeMillis();
        Properties properties = new Properties();
        InputStream inputStream = null;
        // Each raw value stays null unless the asset loads and contains its key; null selects the
        // default further down.
        String httpLenient = null;
        String separateRocess = null;
        String minProgressStep = null;
        String minProgressTime = null;
        String maxNetworkThreadCount = null;
        String nonPreAllocation = null;
        String broadcastCompleted = null;
        String trialConnectionHeadMethod = null;
        try {
            // The keys are read only after load succeeds, so any failure while opening or loading
            // leaves every raw value null and every field at its default.
            inputStream = AppContextHolder2.getApplication().getAssets().open("filedownloader.properties");
            if (inputStream != null) {
                properties.load(inputStream);

                httpLenient = properties.getProperty(HTTP_LENIENT_KEY);

                separateRocess = properties.getProperty(NON_SEPARATE_PROCESS_KEY);

                minProgressStep = properties.getProperty(MIN_PROGRESS_STEP_KEY);

                minProgressTime = properties.getProperty(MIN_PROGRESS_TIME_KEY);

                maxNetworkThreadCount = properties.getProperty(MAX_NETWORK_THREAD_COUNT_KEY);

                nonPreAllocation = properties.getProperty(NON_PRE_ALLOCATION_KEY);

                broadcastCompleted = properties.getProperty(BROADCAST_COMPLETED_KEY);

                trialConnectionHeadMethod = properties.getProperty(TRIAL_CONNECTION_HEAD_METHOD_KEY);
            }

        } catch (IOException e) {
            // A missing file is expected and logged only at debug level when logging is on. Other
            // read errors print a stack trace, and the constructor carries on either way.
            if (e instanceof FileNotFoundException) {
                if (FileDownloadLogger.enabled) {
                    FileDownloadLogger.debug(FileDownloadConfig.class, "not found filedownloader.properties");
                }
            } else {
                e.printStackTrace();
            }
        } finally {
            // Closed in finally so the stream is released whether loading worked or not; a failure
            // to close is printed and ignored.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                    ignored.printStackTrace();
                }
            }
        }

        if (httpLenient != null) {
            // The comparison is exact and case-sensitive, so a value such as "TRUE" or "yes"
            // throws IllegalStateException instead of counting as false.
            if (!httpLenient.equals(TRUE_VALUE) && !httpLenient.equals(FALSE_VALUE)) {
                throw new IllegalStateException(FileUtils2.formatString("the value of '%s' must be '%s' or '%s'",
                        HTTP_LENIENT_KEY, TRUE_VALUE, FALSE_VALUE));
            }
            this.httpLenient = httpLenient.equals(TRUE_VALUE);
        } else {
            this.httpLenient = false;
        }

        if (separateRocess != null) {
            if (!separateRocess.equals(TRUE_VALUE) && !separateRocess.equals(FALSE_VALUE)) {
                throw new IllegalStateException(FileUtils2.formatString("the value of '%s' must be '%s' or '%s'",
                        NON_SEPARATE_PROCESS_KEY, TRUE_VALUE, FALSE_VALUE));
            }
            this.nonSeparateProcess = separateRocess.equals(TRUE_VALUE);
        } else {
            this.nonSeparateProcess = false;
        }

        if (minProgressStep != null) {
            // A non-numeric value makes Integer.valueOf throw NumberFormatException, which is not
            // caught here. A negative number becomes 0, for example "-5" gives 0.
            this.minProgressStep = Math.max(0, Integer.valueOf(minProgressStep));
        } else {
            this.minProgressStep = 65536;
        }

        if (minProgressTime != null) {
            // Parsed as a long under the same rules: "500" gives 500 and "-1" gives 0.
            this.minProgressTime = Math.max(0, Long.valueOf(minProgressTime));
        } else {
            this.minProgressTime = 2000;
        }

        if (maxNetworkThreadCount != null) {
            // Out-of-range values are clamped rather than rejected, so "20" yields 12 with a
            // warning.
            this.maxNetworkThreadCount = adjustNetworkThreadCount(Integer.valueOf(maxNetworkThreadCount));
        } else {
            this.maxNetworkThreadCount = 3;
        }

        if (nonPreAllocation != null) {
            if (!nonPreAllocation.equals(TRUE_VALUE) && !nonPreAllocation.equals(FALSE_VALUE)) {
                throw new IllegalStateException(FileUtils2.formatString("the value of '%s' must be '%s' or '%s'",
                        NON_PRE_ALLOCATION_KEY, TRUE_VALUE, FALSE_VALUE));
            }
            this.nonPreAllocation = nonPreAllocation.equals(TRUE_VALUE);
        } else {
            this.nonPreAllocation = false;
        }

        if (broadcastCompleted != null) {
            if (!broadcastCompleted.equals(TRUE_VALUE) && !broadcastCompleted.equals(FALSE_VALUE)) {
                throw new IllegalStateException(FileUtils2.formatString("the value of '%s' must be '%s' or '%s'",
                        BROADCAST_COMPLETED_KEY, TRUE_VALUE, FALSE_VALUE));
            }
            this.broadcastCompleted = broadcastCompleted.equals(TRUE_VALUE);
        } else {
            this.broadcastCompleted = false;
        }

        if (trialConnectionHeadMethod != null) {
            if (!trialConnectionHeadMethod.equals(TRUE_VALUE) && !trialConnectionHeadMethod.equals(FALSE_VALUE)) {
                throw new IllegalStateException(FileUtils2.formatString("the value of '%s' must be '%s' or '%s'",
                        TRIAL_CONNECTION_HEAD_METHOD_KEY, TRUE_VALUE, FALSE_VALUE));
            }
            this.trialConnectionHeadMethod = trialConnectionHeadMethod.equals(TRUE_VALUE);
        } else {
            this.trialConnectionHeadMethod = false;
        }

        long total = System.currentTimeMillis() - start;
        // %B prints booleans as TRUE or FALSE. The log shows the final values after defaults and
        // clamping, not the raw strings.
        if (FileDownloadLogger.enabled) {
            FileDownloadLogger.info(FileDownloadConfig.class,
                    "init properties %d\n load properties: %s=%B; %s=%B; %s=%d; %s=%d; %s=%d; %s=%B; %s=%B; %s=%B",
                    total, HTTP_LENIENT_KEY, this.httpLenient, NON_SEPARATE_PROCESS_KEY, this.nonSeparateProcess, MIN_PROGRESS_STEP_KEY, this.minProgressStep

                    , MIN_PROGRESS_TIME_KEY, this.minProgressTime, MAX_NETWORK_THREAD_COUNT_KEY, this.maxNetworkThreadCount, NON_PRE_ALLOCATION_KEY, this.nonPreAllocation,
                    BROADCAST_COMPLETED_KEY, this.broadcastCompleted, TRIAL_CONNECTION_HEAD_METHOD_KEY, this.trialConnectionHeadMethod

            );
        }

    }

}
