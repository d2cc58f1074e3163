/*
 * Checks each permission in permissionBuilder.OooO0Oo and collects the ones not yet held,
 * finishing at once when none are missing. Before a request, a callback set on the builder may be
 * given the missing list instead. onRationaleConfirmed then requests the union of the already
 * granted permissions and the confirmed ones.
 */
package unnamed;

import com.permissionx.guolindev.request.PermissionBuilder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class NormalPermissionsTask extends PermissionRequestBase {

    public NormalPermissionsTask(PermissionBuilder permissionBuilder) {
        super(permissionBuilder);
    }

    @Override
    public void request() {
        List<String> permissionsToBeRequested = new ArrayList<>();
        for (String permission : permissionBuilder.OooO0Oo) {
            if (PermissionHelper2.hasPermission(permissionBuilder.OooO00o, permission)) {
                permissionBuilder.OooOO0O.add(permission);
            } else {
                permissionsToBeRequested.add(permission);
            }
        }
        if (permissionsToBeRequested.isEmpty()) {
            finish();
            return;
        }
        // OooO0oO is cleared so this callback branch runs only once. OooOOo is used in preference
        // to OooOOo0 when both are set.
        if (permissionBuilder.OooO0oO &&
                (permissionBuilder.OooOOo0 != null || permissionBuilder.OooOOo != null)) {
            permissionBuilder.OooO0oO = false;
            permissionBuilder.OooOO0o.addAll(permissionsToBeRequested);
            if (permissionBuilder.OooOOo != null) {
                permissionBuilder.OooOOo.onResult(chainTask, permissionsToBeRequested, true);
            } else {
                permissionBuilder.OooOOo0.onExplainReason(chainTask, permissionsToBeRequested);
            }
        } else {
            // The full OooO0Oo list is passed here, not only the missing permissions.
            permissionBuilder.OooOO0O(permissionBuilder.OooO0Oo, this);
        }
    }

    @Override
    public void onRationaleConfirmed(List<String> permissionsToGrant) {
        // The HashSet drops duplicates between the granted set and the confirmed list.
        Set<String> allPermissionsGranted = new HashSet<>(permissionBuilder.OooOO0O);
        allPermissionsGranted.addAll(permissionsToGrant);
        permissionBuilder.OooOO0O(allPermissionsGranted, this);
    }

}
