/*
 * Builds one JSON request describing the app, a single ad slot, the screen and the device, and
 * posts it to a signed log URL. reportDeviceInfo fills nested AdRequestBody objects, serializes
 * them with fastjson, reparses the string as an org.json object, and hands it to an ApiRequest
 * built on the base class's context. A response is parsed into AdResponse and passed to the
 * caller's callback; a failed request passes on only the error message. The shared instance is
 * created lazily through a holder class and bound to the SDK application.
 */
package unnamed;

import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;
import com.xmiles.sceneadsdk.base.utils.device.Machine;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：上报设备和应用信息
 */
public final class AdInfoReporter extends BaseRequest2 {

    /**
     * Private so that instances come only from SingletonHolder; passes the SDK application as the
     * context the request builder later reads as mContext.
     */
    private AdInfoReporter() {
        super(SceneAdSdk.getApplication());
    }

    /**
     * 获取实例
     */
    public static AdInfoReporter getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * The JVM creates INSTANCE the first time this holder class is used, so creation is lazy and
     * happens once without explicit locking.
     */
    public static class SingletonHolder {
        private static final AdInfoReporter INSTANCE = new AdInfoReporter();

        private SingletonHolder() {
        }

        public static AdInfoReporter getInstance() {
            return INSTANCE;
        }
    }



    /**
     * Sends one report without blocking; the result arrives only through callback, as success or
     * failure, and if the body cannot be reparsed the callback is never called.
     */
    public final void reportDeviceInfo(String appId, String adPosId, String adExtId,
                                      final ResultCallback7<AdResponse> callback) {
        //App id
        String appid = appId;
        //广告位id
        String adslotid = adPosId;
        //广告相关扩展数据
        String ext_data = adExtId;

        // The target is the log endpoint with signing parameters added by DeviceRequestInfo.
        String url = DeviceRequestInfo.buildSignedParams(DeviceRequestInfo.getLogUrl(), StringLookup.decodeText(""), StringLookup.decodeText(""));
        AdRequestBody request = new AdRequestBody();

        AdRequestBody.AdSlot2 adSlot = new AdRequestBody.AdSlot2();
        adSlot.slotKey = StringLookup.decodeText("");
        AdRequestBody.AdSlot2.AdSlotSize slotSize = new AdRequestBody.AdSlot2.AdSlotSize();
        // The slot is sized to the app's screen area, reported in pixels.
        slotSize.height = ScreenUtils.getAppScreenHeight();
        slotSize.width = ScreenUtils.getAppScreenWidth();

        adSlot.slotSize = slotSize;
        adSlot.slotId = adslotid;
        // Exactly one slot is sent per report.
        List<AdRequestBody.AdSlot2> list = new ArrayList<>();
        list.add(adSlot);

        request.adSlots = list;
        AdRequestBody.AppInfo appInfo = new AdRequestBody.AppInfo();
        appInfo.appId = appid;
        appInfo.packageName = AppUtils.getAppPackageName();
        appInfo.appName = AppUtils.getAppName();
        request.appInfo = appInfo;

        AdRequestBody.DeviceInfo deviceInfo = new AdRequestBody.DeviceInfo();
        deviceInfo.userAgent = Machine.getUserAgentWeb();
        deviceInfo.screenHeight = ScreenUtils.getScreenHeight();
        deviceInfo.screenWidth = ScreenUtils.getAppScreenWidth();
        // Maps the network type to a numeric code: ethernet 1, wifi 2, 2G 4, 3G 5, 4G 6, and any
        // other value, including no network, 0; code 3 is never produced.
        NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
        if (networkType == NetworkUtils.NetworkType.NETWORK_ETHERNET) {
            deviceInfo.networkType = 1;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_WIFI) {
            deviceInfo.networkType = 2;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_2G) {
            deviceInfo.networkType = 4;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_3G) {
            deviceInfo.networkType = 5;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_4G) {
            deviceInfo.networkType = 6;
        } else {
            //未知
            deviceInfo.networkType = 0;
        }

        // IMEI is read with the SDK application context.
        deviceInfo.imei = Machine.getIMEI(SceneAdSdk.getApplication());

        AdRequestBody.DeviceInfo.DeviceExtra deviceExtra = new AdRequestBody.DeviceInfo.DeviceExtra();
        deviceExtra.value = StringLookup.decodeText("");
        deviceInfo.deviceExtra = deviceExtra;
        deviceInfo.manufacturer = Build.MANUFACTURER;
        deviceInfo.model = Build.MODEL;
        deviceInfo.brand = StringLookup.decodeText("");
        deviceInfo.osVersion = Build.VERSION.RELEASE;
        deviceInfo.language = StringLookup.decodeText("");
        deviceInfo.channel = StringLookup.decodeText("");
        AdRequestBody.DeviceInfo.ScreenSize deviceids = new AdRequestBody.DeviceInfo.ScreenSize();
        // Groups the OAID from the SDK's stored device info with DeviceRequestInfo's device id.
        deviceids.oaid = SceneAdSdk.getMdidInfo().getOaid();
        deviceids.deviceId = DeviceRequestInfo.getDeviceId(SceneAdSdk.getApplication());
        deviceInfo.deviceIds = deviceids;

        request.deviceInfo = deviceInfo;

        AdRequestBody.ExtraInfo extraInfo = new AdRequestBody.ExtraInfo();
        extraInfo.extraKey = ext_data;
        request.extraInfo = extraInfo;

        // fastjson produces the JSON text and org.json reparses it because the request builder
        // takes a JSONObject; a JSONException ends the method without notifying the callback.
        JSONObject params = null;
        try {
            params = new JSONObject(JSON.toJSONString(request));
        } catch (JSONException e) {
            return;
        }

        // Sends the body with POST; the listeners run when Volley delivers the response.
        ApiRequest request2 = ApiRequest.newBuilder(mContext)
                .setUrl(url)
                .setParams(params)
                .setMethod(Request.Method.POST)
                .setSuccessListener(s -> {
                    // The response is turned back into text and mapped onto AdResponse; the
                    // callback receives whatever fastjson builds from it.
                    AdResponse reportResponse = JSON.parseObject(s.toString(), AdResponse.class);
                    callback.onSuccess(reportResponse);
                })
                .setFailListener(volleyError -> callback.onFail(volleyError.getMessage()))
                .build();

        // Starts the request; the method returns before any listener runs.
        request2.execute();
    }

    @Override
    public String getFunName() {
        return null;
    }
}
