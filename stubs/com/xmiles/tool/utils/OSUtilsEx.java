// Stand-in for com.xmiles.tool.utils.OSUtilsEx (the maker's tool library, not served): tells which version of a phone
// maker's system (ROM: MIUI, EMUI, ColorOS, Funtouch OS) the device runs.
package com.xmiles.tool.utils;

import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Finds the device's ROM version from the system property that each maker sets.
 */
public final class OSUtilsEx {

    /** System properties holding the version of MIUI, EMUI, ColorOS and Funtouch OS. */
    private static final String[] ROM_VERSION_PROPERTIES = {
            "ro.miui.ui.version.name",
            "ro.build.version.emui",
            "ro.build.version.opporom",
            "ro.vivo.os.version",
    };

    private static final Pattern NUMBER = Pattern.compile("\\d+");

    private static ROM rom;

    private OSUtilsEx() {
    }

    /** The device's ROM; one that isn't known has base version -1. */
    public static synchronized ROM getRom() {
        if (rom == null) {
            int baseVersion = -1;
            for (String key : ROM_VERSION_PROPERTIES) {
                String version = getSystemProperty(key);
                if (version != null && !version.isEmpty()) {
                    Matcher matcher = NUMBER.matcher(version);
                    if (matcher.find()) {
                        baseVersion = Integer.parseInt(matcher.group());
                    }
                    break;
                }
            }
            rom = new ROM(baseVersion);
        }
        return rom;
    }

    private static String getSystemProperty(String key) {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            Method get = properties.getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }

    /** A ROM, known by the major number of its version. */
    public static class ROM {

        private final int baseVersion;

        ROM(int baseVersion) {
            this.baseVersion = baseVersion;
        }

        public int getBaseVersion() {
            return baseVersion;
        }
    }
}
