/*
 * Callback that receives the device activation answer as a DeviceActivateBean.
 */
package unnamed;

import com.xmiles.sceneadsdk.deviceActivate.DeviceActivateBean;

/**
 * Receives the device's activation (attribution) result.
 */
public interface ActivateCallback {

    void onResult(DeviceActivateBean result);
}
