/*
 * Helpers for creating a file and attaching it to an Intent for another app. On API 24 (N) and
 * above, a file is shared as a FileProvider content URI with a read grant and an optional write
 * grant. Below that, a plain file URI is used and no grant flags are added.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

public class FileUriUtils {
    private FileUriUtils() {
    }

    /**
     * When the path is missing, this creates the parent directories and an empty file. An existing
     * file is returned untouched. Errors are printed and swallowed, so the returned File may not
     * exist on disk.
     */
    public static File createFile(String folderPath, String fileName) {
        File destDir = new File(folderPath + File.separator + fileName);
        if (!destDir.exists()) {
            try {
                File parentFile = destDir.getParentFile();
                if (parentFile != null && !parentFile.exists()) {
                    parentFile.mkdirs();
                }
                destDir.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return destDir;
    }

    public static Uri getFileUri(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return getProviderUri(context, file);
        }
        return Uri.fromFile(file);
    }

    public static Uri getProviderUri(Context context, File file) {
        // The authority is the package name plus a fixed suffix, and it has to match the
        // FileProvider authority declared for the app.
        return FileProvider.getUriForFile(context, context.getPackageName() + StringLookup.decodeText(""), file);
    }

    public static void setFileIntentData(Context context, Intent intent, String mimeType, File file, boolean writePermission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setDataAndType(getProviderUri(context, file), mimeType);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (writePermission) {
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        } else {
            intent.setDataAndType(Uri.fromFile(file), mimeType);
        }
    }

    /**
     * Adds only the grant flags, and only on N and above. The caller sets the Intent's data
     * separately.
     */
    public static void addGrantFlags(Intent intent, boolean writePermission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (writePermission) {
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        }
    }

    /**
     * Uses the given URI as is on every API level, whatever its scheme. Only the grant flags
     * depend on the version, and they are added before the data and type are set.
     */
    public static void setUriIntentData(Intent intent, String mimeType, Uri uri, boolean writePermission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (writePermission) {
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        }
        intent.setDataAndType(uri, mimeType);
    }
}
