// Stand-in for com.xmiles.sceneadsdk.adcore.web.appOffer.permission.PermissionRequestActivity (the maker's ad SDK, not
// served): a see-through screen that asks the system for permissions and tells the caller whether all were granted and
// whether a refusal is permanent.
package com.xmiles.sceneadsdk.adcore.web.appOffer.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

/** Asks for permissions on behalf of a caller that is not an activity. */
public class PermissionRequestActivity extends Activity {

    private static final String EXTRA_PERMISSIONS = "permissions";
    private static final int REQUEST_CODE = 1;

    private static Callback pendingCallback;

    /** Asks for the given permissions and answers the callback. */
    public static void OooO00o(Context context, String[] permissions, Callback callback) {
        pendingCallback = callback;
        Intent intent = new Intent(context, PermissionRequestActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        if (permissions == null || permissions.length == 0) {
            answer(true, false);
            return;
        }
        requestPermissions(permissions, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean allGranted = grantResults.length > 0;
        boolean forever = false;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                if (!shouldShowRequestPermissionRationale(permissions[i])) {
                    forever = true;
                }
            }
        }
        answer(allGranted, forever);
    }

    private void answer(boolean allGranted, boolean forever) {
        Callback callback = pendingCallback;
        pendingCallback = null;
        if (callback != null) {
            callback.onResult(allGranted, forever);
        }
        finish();
    }

    /** Answer of a permission request. */
    public interface Callback {

        void onResult(boolean allGranted, boolean permissionForever);
    }
}
