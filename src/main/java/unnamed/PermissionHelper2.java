/*
 * Entry points for runtime permission work on AndroidX components. Factory methods wrap a Fragment
 * or a FragmentActivity in a PermissionRequest. Static checks ask ContextCompat whether each given
 * permission is currently granted.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class PermissionHelper2 {

    public static PermissionRequest forFragment(Fragment fragment) {
        return new PermissionRequest(fragment);
    }

    public static PermissionRequest forActivity(FragmentActivity activity) {
        return new PermissionRequest(activity);
    }

    /**
     * 快捷检查是否有权限
     */
    public static boolean hasPermission(Context ctx, String permission) {
        return ContextCompat.checkSelfPermission(ctx, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 是否拥有全部权限
     */
    public static boolean hasPermissions(Context ctx, String[] permissions) {
        // Stops at the first permission that is not granted. An empty array gives true, because no
        // permission is missing.
        for (String permission : permissions) {
            if (!hasPermission(ctx, permission)) {
                return false;
            }
        }
        return true;
    }

}
