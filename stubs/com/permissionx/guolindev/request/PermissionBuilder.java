// Stand-in for com.permissionx.guolindev.request.PermissionBuilder (PermissionX, not served; its members keep the
// scrambled names the app's code uses): the state of one permission request.
package com.permissionx.guolindev.request;

import android.content.Context;

import androidx.core.content.ContextCompat;

import android.content.pm.PackageManager;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** The permissions asked for, the ones granted and denied so far, and the callbacks that explain a request. */
public class PermissionBuilder {

    /** The context the request is made from. */
    public Context OooO00o;
    /** The normal permissions to request. */
    public Set<String> OooO0Oo = new LinkedHashSet<>();
    /** Whether the reason is explained before the request. */
    public boolean OooO0oO;
    /** The permissions granted. */
    public Set<String> OooOO0O = new LinkedHashSet<>();
    /** The permissions denied. */
    public Set<String> OooOO0o = new LinkedHashSet<>();
    /** Explains why the denied permissions are needed. */
    public ExplainReasonCallback OooOOo0;
    /** Explains why the denied permissions are needed, told whether it is before the request. */
    public ExplainReasonCallbackWithBeforeParam OooOOo;

    public PermissionBuilder(Context context, Set<String> normalPermissions) {
        OooO00o = context;
        OooO0Oo.addAll(normalPermissions);
    }

    /**
     * Requests the permissions now and ends the task: here the answer is the state the system already holds
     * (nothing is shown), granted ones join {@link #OooOO0O}, the others {@link #OooOO0o}.
     */
    public void OooOO0O(Set<String> permissions, ChainTask chainTask) {
        for (String permission : permissions) {
            // Unlike PermissionX, which asks the user through the system's permission dialog, a
            // permission not yet granted is always counted as denied here.
            if (ContextCompat.checkSelfPermission(OooO00o, permission) == PackageManager.PERMISSION_GRANTED) {
                OooOO0O.add(permission);
                OooOO0o.remove(permission);
            } else {
                OooOO0o.add(permission);
            }
        }
        chainTask.finish();
    }

    public interface ExplainReasonCallback {
        void onExplainReason(ChainTask scope, List<String> deniedList);
    }

    public interface ExplainReasonCallbackWithBeforeParam {
        void onResult(ChainTask scope, List<String> deniedList, boolean beforeRequest);
    }
}
