/*
 * Resets the LogSender and ShareSdkLogger singletons and Robolectric's captured log, then reports
 * logs through ShareSdkLogger. The results are read in two places. Lines written at once appear in
 * the captured log under the tag "LogSender". Lines held back sit in LogSender's private queue,
 * read by reflection.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The SDK logger passes a registered SDK's log on under its app key, at once or queued by the log's mode, and drops logs of SDKs it doesn't know. */
@RunWith(RobolectricTestRunner.class)
public class ShareSdkLoggerTest {

    private static void clear(Class<?> type) throws Exception {
        Field field = type.getDeclaredField("instance");
        field.setAccessible(true);
        // Setting the static field to null makes the next getInstance build a new object, so one
        // test's registrations do not carry into the next.
        field.set(null, null);
    }

    @SuppressWarnings("unchecked")
    private static List<String> queued() throws Exception {
        Field field = LogSender.class.getDeclaredField("queue");
        field.setAccessible(true);
        // Returns the sender's live list, so it must be read after the reports.
        return (List<String>) field.get(LogSender.getInstance());
    }

    private static List<String> written() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("LogSender")) lines.add(item.msg);
        return lines;
    }

    @Before
    public void setUp() throws Exception {
        clear(LogSender.class);
        clear(ShareSdkLogger.class);
        ShadowLog.clear();
    }

    @Test
    public void passesLogsOfRegisteredSdksByMode() throws Exception {
        ShareSdkLogger logger = ShareSdkLogger.getInstance();
        logger.registerSdk("SMSSDK", 11);
        logger.report("SMSSDK", 1, 1, "t", "now");
        logger.report("SMSSDK", 1, 2, "t", "later");
        logger.report("SMSSDK", 1, 3, "t", "detail");
        logger.report("OTHER", 1, 1, "t", "unknown");
        logger.report("OTHER", 1, 2, "t", "unknown");

        // Mode 1 is written at once as "key mode SDK: message". The unregistered OTHER leaves a
        // line in neither place.
        assertEquals(List.of("11 1 SMSSDK: now"), written());
        // Modes 2 and 3 are queued in report order, each with the registered key 11 in front.
        assertEquals(List.of("11 2 SMSSDK: later", "11 3 SMSSDK: detail"), queued());
    }

    @Test
    public void toolLogsGoUnderTheMobSdkKey() throws Exception {
        ShareSdkLogger logger = ShareSdkLogger.getInstance();
        logger.report("MOBTOOLS", 1, 2, "t", "early");
        logger.registerSdk("MOBSDK", 5);
        logger.report("mobtools", 1, 2, "t", "late");
        // The MOBTOOLS log reported before MOBSDK is registered is still queued, under -999. After
        // registration the lower-case name matches too and goes under key 5, while the line keeps
        // the name as given.
        assertEquals(List.of("-999 2 MOBTOOLS: early", "5 2 mobtools: late"), queued());
    }
}
