/*
 * Reports whether both external storage read and write permissions are held, and falls back to
 * ActivityHelper's context when none is given.
 */
package unnamed

import android.Manifest
import android.content.Context

/**
 * Whether the storage permissions the cleaner works with are granted.
 */
object PermissionChecker {

    @JvmStatic
    fun isGranted(context: Context?): Boolean {
        val ctx = context ?: ActivityHelper.getContext()
        return PermissionHelper2.hasPermission(ctx, Manifest.permission.READ_EXTERNAL_STORAGE)
                && PermissionHelper2.hasPermission(ctx, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }
}
