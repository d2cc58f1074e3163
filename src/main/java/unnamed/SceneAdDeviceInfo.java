/*
 * Supplies device identifiers to an ad customization base class: the Android ID through
 * DeviceRequestInfo, the IMEI through Machine, and the OAID from the SDK's MDID info when it is
 * available. Both capability flags return false.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.mcto.sspsdk.QyCustomMade;
import com.xmiles.sceneadsdk.adcore.core.MdidInfo;
import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;
import com.xmiles.sceneadsdk.base.utils.device.Machine;

public final class SceneAdDeviceInfo extends QyCustomMade {

    private final Context appContext;

    public SceneAdDeviceInfo(@NonNull Context context) {
        // Only the application context is stored, so the instance does not keep an Activity alive.
        this.appContext = context.getApplicationContext();
    }

    @Override
    public String getDevAndroidId() {
        return DeviceRequestInfo.getDeviceId(appContext);
    }

    @Override
    public String getDevImei() {
        return Machine.getIMEI(appContext);
    }

    @Override
    public String getOaid() {
        MdidInfo mdidInfo = SceneAdSdk.getMdidInfo();
        // Falls back to the base class's value when getMdidInfo returns null.
        return mdidInfo == null ? super.getOaid() : mdidInfo.getOaid();
    }

    @Override
    public boolean isCanUsePhoneIMEI() {
        return false;
    }

    @Override
    public boolean isCanUsePhoneAndroidId() {
        return false;
    }
}
