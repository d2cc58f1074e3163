/*
 * Thin wrappers over java.nio and java.io.File for reading a whole text file and for taking a
 * path's last segment.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Reads small text files (saved task keys, crash reports).
 */
public final class FileUtil {

    private FileUtil() {
    }

    /** The content of the file as UTF-8 text, or null when it cannot be read. */
    public static String readString(String path) {
        try {
            // All bytes are read at once, so the file must fit in memory. A missing file gives
            // null.
            return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    /** The name of the file of the path (its last part). */
    public static String getFileName(String path) {
        return new File(path).getName();
    }
}
