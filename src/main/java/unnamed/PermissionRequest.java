/*
 * Holds the FragmentActivity that a permission request runs against, taken from the fragment or
 * given directly.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * The start of a permission request: the activity the request is made from (a fragment's activity, or the activity).
 */
public class PermissionRequest {

    private final FragmentActivity activity;

    public PermissionRequest(Fragment fragment) {
        // requireActivity throws IllegalStateException if the fragment is not attached.
        this.activity = fragment.requireActivity();
    }

    public PermissionRequest(FragmentActivity activity) {
        this.activity = activity;
    }
}
