// Stand-in for com.permissionx.guolindev.request.ChainTask (PermissionX, not served): one step of a chain of
// permission requests.
package com.permissionx.guolindev.request;

import java.util.List;

/** A step of a permission request chain: runs, asks again for the permissions the user agreed to, and ends. */
public interface ChainTask {

    void request();

    void onRationaleConfirmed(List<String> permissions);

    void finish();
}
