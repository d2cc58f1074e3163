/*
 * Static helpers with no shared state. readString decodes bytes as UTF-8, and writeBitmap
 * compresses a bitmap into a file after creating its folder. saveBitmap calls writeBitmap and,
 * when asked, registers the written file with MediaStore.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * File and data helpers: a server response's bytes as text, and a bitmap written to a file (and shown in the
 * gallery).
 */
public class SizeFormatter {

    public static String readString(byte[] data) {
        // Bytes that are not valid UTF-8 become replacement characters rather than raising an
        // exception.
        return new String(data, StandardCharsets.UTF_8);
    }

    /** Writes the bitmap to the file at the path in the given format; false when it could not. */
    public static boolean writeBitmap(Bitmap bitmap, String path, Bitmap.CompressFormat format) {
        if (bitmap == null || path == null) {
            return false;
        }
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            // Missing parent folders are created so the stream below can open the file; if that
            // still fails, opening throws and the method returns false.
            dir.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            // Quality 100 is the highest for lossy formats, and lossless PNG ignores it; the try
            // closes the stream whether compress succeeds or not.
            return bitmap.compress(format, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Writes the bitmap to the file at the path; with needRefresh the saved picture is also put in the gallery under
     * the file name.
     */
    public static void saveBitmap(Context context, Bitmap bitmap, boolean needRefresh, String path, String fileName,
                                  Bitmap.CompressFormat format) {
        // The gallery insert runs only after a successful write and only when needRefresh is set.
        if (!writeBitmap(bitmap, path, format) || !needRefresh) {
            return;
        }
        try {
            // insertImage reads the file at the path; a file it cannot open throws
            // FileNotFoundException, caught below.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), path, fileName, null);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
