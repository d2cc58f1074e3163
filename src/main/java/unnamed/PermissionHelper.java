/*
 * Requests one runtime permission through PermissionUtils and reports the outcome to a
 * PermissionResultListener. onGranted fires only for entries in the granted list that match the
 * same decoded permission name. On denial a toast is shown, plus a settings dialog on the top
 * activity when any permission was denied forever, and then onDenied is called. The permission
 * screen is made full screen through the theme hook.
 */
package unnamed;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;

import java.util.List;

public class PermissionHelper {

    /**
     * 请求权限
     *
     * @param listener 授权结果监听器
     */
    public static void requestPermission(PermissionResultListener listener) {
        PermissionUtils permissionUtils = PermissionUtils
                .permission(StringLookup.decodeText(""))
                .rationale((activity, shouldRequest) -> {
                    // The rationale step always continues, so the request is repeated without
                    // showing an explanation first.
                    shouldRequest.again(true);
                })
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        // onGranted is called once per matching entry. If the list holds no match,
                        // the listener hears nothing from this path.
                        for (int i = 0; i < permissionsGranted.size(); i++) {
                            if (StringLookup.decodeText("").equals(permissionsGranted.get(i))) {
                                listener.onGranted();
                            }
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        // Only permanently denied permissions lead to the settings dialog, because
                        // the system will no longer show its own prompt for them.
                        if (!permissionsDeniedForever.isEmpty()) {
                            ActivityHelper.showSettingsDialog(ActivityUtils.getTopActivity(), StringLookup.decodeText(""), false);
                        }
                        // The toast is shown for both ordinary and permanent denial.
                        ToastUtils2.showToast(ActivityHelper.getContext(), StringLookup.decodeText(""));
                        listener.onDenied();
                    }
                });
        permissionUtils.theme((activity) -> {
            ScreenUtils.setFullScreen(activity);
        }).request();
    }

    /**
     * 权限的回调
     */
    public interface PermissionResultListener {
        /**
         * 用户拒绝了权限
         */
        void onDenied();

        /**
         * 授予了权限
         */
        void onGranted();
    }
}
