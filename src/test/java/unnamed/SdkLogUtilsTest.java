/*
 * Feeds SdkLogUtils.getStackTraceString an ordinary exception, whose text must begin with its
 * class and message and name this test's frames. It also feeds a wrapper whose cause is an
 * UnknownHostException, whose text must be empty.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.net.UnknownHostException;

/** An error's stack trace is written out for the report, except when it comes from an unreachable host. */
public class SdkLogUtilsTest {

    @Test
    public void stackTraceIsEmptyOnlyForHostFailures() {
        String trace = SdkLogUtils.getStackTraceString(new IllegalStateException("broken config"));
        assertTrue(trace.startsWith("java.lang.IllegalStateException: broken config"));
        assertTrue(trace.contains("SdkLogUtilsTest"));

        // The host failure is only the cause here, so the check must look along the cause chain
        // and not just at the outer exception.
        assertEquals("", SdkLogUtils.getStackTraceString(new RuntimeException(new UnknownHostException("ad.host"))));
    }
}
