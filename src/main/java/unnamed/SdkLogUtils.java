/*
 * Static helpers that return a fixed platform tag and version string, print stack traces behind a
 * debug flag, and turn a throwable into trace text.
 */
package unnamed;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;

/**
 * 工具类
 */
public final class SdkLogUtils {

    /**
     * printError prints only while this is true. It starts false.
     */
    private static boolean debugEnabled = false;

    /**
     * 获取平台标识
     */
    public static String getPlatformTag() {
        return "AD_AND";
    }

    /**
     * 获取版本
     */
    public static String getVersion() {
        return "1.3.2.27.5ae6602d";
    }

    /**
     * Both log methods have empty bodies, so their content is dropped.
     */
    public static void logDebug(String content) {
    }

    public static void logInfo(String content) {
    }


    public static void printError(Throwable e){
        try {
            if (debugEnabled) {
                e.printStackTrace();
            }
        } catch (Exception ex) {
        }
    }



    public static String getStackTraceString(Throwable tr) {
        Throwable current = tr;
        // Walks the cause chain. If any link is an UnknownHostException, for example as the cause
        // of an IOException, the result is an empty string.
        while (current != null) {
            if (current instanceof UnknownHostException) {
                return "";
            }
            current = current.getCause();
        }

        // Otherwise the full trace, causes included, is written into a StringWriter and returned
        // as text.
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        tr.printStackTrace(pw);
        return sw.toString();
    }
}
