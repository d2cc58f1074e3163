/*
 * Singleton that sends the app's configuration, user-info, server-time and signed-report requests
 * through HttpClient. Every URL is built by passing a path from StringLookup.decodeText through
 * ReportParams.appendToSecureBase, and results are delivered to the caller's IResponse, except for
 * the server-time request, which stores its result itself.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;
import com.xmiles.tool.network.response.IResponse;

import org.json.JSONException;

/**
 * Function：开关、用户信息接口封装
 *
 */
public class ConfigApi {

    private static ConfigApi instance;

    private ConfigApi() {
    }

    public static ConfigApi getInstance() {
        // Double-checked lazy creation: the unsynchronised check avoids taking the lock once the
        // instance exists.
        if (instance == null) {
            synchronized (ConfigApi.class) {
                if (instance == null) {
                    instance = new ConfigApi();
                }
            }
        }
        return instance;
    }

    /**
     * 获取用户信息
     *
     * @param response
     */
    public void requestUserInfo(IResponse response) {
        String path = StringLookup.decodeText("");
        // 请求的接口
        HttpClient.post(ReportParams.appendToSecureBase(path))
                .param(StringLookup.decodeText(""), ServiceRouter.getInstance().getToolConfigService().getUserInfoParam())
                .execute(response);
    }


    /**
     * 获取开关
     *
     * @param response
     */
    public void requestSwitch(IResponse<Boolean> response) {
        String path = StringLookup.decodeText("");
        HttpClient.get(ReportParams.appendToSecureBase(path))
                .execute(response);
    }

    /**
     * 同步服务器时间
     */
    public void syncServerTime() {
        // Once a non-zero timestamp is saved in the inter-process store, later calls return here
        // without sending a request.
        if (InterProcessKvStore.getLong(StringLookup.decodeText("")) != 0) {
            return;
        }
        HttpClient
                .get(ReportParams.appendToSecureBase(StringLookup.decodeText("")))
                .execute(new IResponse<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject data) {
                        long timestamp = data.getLong(StringLookup.decodeText(""));
                        // A successful response stores the timestamp in the inter-process store;
                        // failures are only logged and store nothing, so a later call tries again.
                        InterProcessKvStore.putLong(StringLookup.decodeText(""), timestamp);
                    }

                    @Override
                    public void onFailure(String errorCode, String msg) {
                        DebugLog.debugWithTag(StringLookup.decodeText(""), msg);
                    }
                });
    }

    /**
     * 签名请求体后提交
     * @param responseData     提交的字符串
     * @param responseEncrypt  为 true 时提交 0，否则提交 1
     * @param response         请求结果回调
     */
    public void submitSignedReport(String responseData, boolean responseEncrypt, IResponse<Object> response) {
        org.json.JSONObject jObj = new org.json.JSONObject();
        try {
            jObj.put(StringLookup.decodeText(""), responseData);
            jObj.put(StringLookup.decodeText(""), System.currentTimeMillis());
            jObj.put(StringLookup.decodeText(""), responseEncrypt ? 0 : 1);
            // The JSON text holding the data, the current time in milliseconds and the 0/1 flag is
            // signed, and the signed string is sent as a single POST parameter.
            String postPara = SceneAdSdk.signRequestBody(jObj.toString());
            HttpClient.post(ReportParams.appendToSecureBase(StringLookup.decodeText("")))
                    .param(StringLookup.decodeText(""), postPara).execute(response);
        } catch (JSONException e) {
            // If building the JSON fails, nothing is sent and the callback is never called.
            e.printStackTrace();
        }
    }

    /**
     * 只需要传入路径即可的数据请求
     *
     * @param path     路径
     * @param response 请求结果回调
     */
    public void requestByPath(String path, IResponse<JSONObject> response) {
        // The caller's path is appended to a fixed prefix before the secure base is applied.
        HttpClient.get(ReportParams.appendToSecureBase(StringLookup.decodeText("") + path))
                .execute(response);
    }

}
