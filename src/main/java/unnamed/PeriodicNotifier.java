/*
 * Fetches push popup configuration over HTTP. A usable response is cached as JSON under
 * DATA_CACHE_CONFIG, and its config list and minimum interval are then handed to
 * PushConfigRegistry.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.overseas.notification.data.ConfigData;
import com.xmiles.tool.network.response.IResponse;

public class PeriodicNotifier {

    public String pushConfigUrl = "tool-activity-service/api/clean/push/config/list";

    public void fetchPushConfig() {
        HttpClient.newRequest(ReportParams.appendToSecureBase(pushConfigUrl))
                .enqueue(new IResponse<ConfigData>() {
                    @Override
                    public void onSuccess(ConfigData response) {

                        DebugLog.debug("推送弹窗配置信息:" + response);
                        if (response != null && response.getConfig() != null) {

                            // The cache is written before dispatch, so it holds the same response
                            // that the registry receives.
                            InterProcessKvStore.putString("DATA_CACHE_CONFIG", JSON.toJSONString(response));
                            PushConfigRegistry.dispatchConfigs(response.getConfig());

                            PushConfigRegistry.setIntervalMinutes(response.getMinTime());

                        } else {

                            // A null response or a missing config clears the cache. A network
                            // failure, handled below, only logs and leaves the cache as it was.
                            InterProcessKvStore.putString("DATA_CACHE_CONFIG", null);

                        }
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMsg) {
                        DebugLog.debug("推送弹窗配置信息:msg-" + errorMsg + "-------code:" + errorCode);
                    }
                });
    }

}
