/*
 * Process-wide singleton that decides whether to ask the user for one runtime permission and
 * reports every outcome to AttributionManager as activate step 1 or step 2. Below Android 6 the
 * result is step 1, from Android 10 on it is step 2, an already granted permission gives step 1,
 * and a request made less than a day ago gives step 2. Otherwise it stores the request time,
 * starts the request through PermissionUtils, and opens a statement screen two seconds later.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;
import com.xmiles.sceneadsdk.standard.PermissionStatementActivity;

import java.util.List;

/**
 * 权限请求管理类
 */
public class PermissionRequestManager {
    private static final String TAG = StringLookup.decodeText("");
    private static PermissionRequestManager instance;
    /**
     * 86,400,000 milliseconds; this fits in an int and is widened to long in the comparison below.
     */
    private static final int ONE_DAY_MILLIS = 24 * 60 * 60 * 1000;
    /**
     * Read from the preference store when the singleton is built and updated by saveRequestTime. A
     * value of zero turns off the one-day wait.
     */
    private long lastRequestTime;

    /**
     * Creates the single instance lazily on the first call; the inner check runs under the class
     * lock.
     */
    public static PermissionRequestManager getInstance() {
        if (instance == null) {
            synchronized (PermissionRequestManager.class) {
                if (instance == null) {
                    instance = new PermissionRequestManager();
                }
            }
        }
        return instance;
    }

    /**
     * Restoring the stored time here lets the one-day wait hold across process restarts.
     */
    private PermissionRequestManager() {
        lastRequestTime = new PreferenceStore2(SceneAdSdk.getApplication(), StringLookup.decodeText(""))
                .getLong(StringLookup.decodeText(""));
    }

    private void saveRequestTime() {
        lastRequestTime = System.currentTimeMillis();
        new PreferenceStore2(SceneAdSdk.getApplication(), StringLookup.decodeText(""))
                .putLong(StringLookup.decodeText(""), lastRequestTime);
    }

    public void requestPermission(Context context) {
        // Runtime permissions do not exist before Android 6, so this path reports step 1 without
        // asking.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            LogUtils.loge(TAG, StringLookup.decodeText(""));
            AttributionManager.getInstance().scheduleActivateStep(1);
            return;
        }

        // From Android 10 on no request is made, and this path reports step 2.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            LogUtils.loge(TAG, StringLookup.decodeText(""));
            AttributionManager.getInstance().scheduleActivateStep(2);
            return;
        }

        if (ContextCompat.checkSelfPermission(context, StringLookup.decodeText("")) == PackageManager.PERMISSION_GRANTED) {
            LogUtils.loge(TAG, StringLookup.decodeText(""));
            AttributionManager.getInstance().scheduleActivateStep(1);
            return;
        }

        // 距离上次申请不足一天时不再申请
        if (lastRequestTime != 0 && System.currentTimeMillis() - lastRequestTime < ONE_DAY_MILLIS) {
            LogUtils.loge(TAG, StringLookup.decodeText(""));
            AttributionManager.getInstance().scheduleActivateStep(2);
            return;
        }

        LogUtils.loge(TAG, StringLookup.decodeText(""));
        // The time is saved before the request starts, so a call within the next day is skipped
        // even if the user never answers.
        saveRequestTime();
        PermissionUtils.permission(StringLookup.decodeText(""))
                .rationale(new PermissionUtils.OnRationaleListener() {
                    @Override
                    public void rationale(final UtilsTransActivity activity, final ShouldRequest shouldRequest) {
                        // Always goes past the rationale step, so the system dialog appears again
                        // without an extra explanation screen.
                        shouldRequest.again(true);
                    }
                })
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        LogUtils.loge(StringLookup.decodeText(""), StringLookup.decodeText(""));
                        AttributionManager.getInstance().scheduleActivateStep(1);
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {

                        LogUtils.loge(StringLookup.decodeText(""), StringLookup.decodeText(""));
                        AttributionManager.getInstance().scheduleActivateStep(2);

                    }
                })
                .theme(activity -> ScreenUtils.setFullScreen(activity))
                .request();
        // Launched two seconds after the request starts, whatever the user chooses. NEW_TASK lets
        // the start work when the context is not an activity.
        MainHandler.postMainDelayed(() -> {
            Intent statementIntent = new Intent();
            statementIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            statementIntent.setClass(context, PermissionStatementActivity.class);
            context.startActivity(statementIntent);
        }, 2000);
    }
}
