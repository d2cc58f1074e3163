/*
 * Sends ad tracking events and fetches ad-plan configuration through the shared AdRequestClient
 * singleton, built from the application context. Event and error reports both go through
 * submitEvent with the same argument layout. loadConfig wraps a fetched AdPlanDto in an
 * AdPlanAdapter and hands both to the caller's callback on the main thread.
 */
package unnamed;

import android.content.Context;

import com.xmiles.sceneadsdk.adcore.ad.adsources.zhike_ad.data.AdPlanDto;

public class AdEventReporter implements AdEventReporter2 {

    private final Context appContext;

    public AdEventReporter(Context context) {
        // Only the application context is kept, so a passed-in Activity is not held for the
        // reporter's lifetime.
        this.appContext = context.getApplicationContext();
    }

    @Override
    public void reportEvent(String action, String positionId, String adId, String adGroupId) {
        // The fourth submitEvent argument is a fixed decoded text and the last is always null, so
        // only action, position, ad id and group vary per call.
        AdRequestClient.getInstance(appContext).submitEvent(action, positionId, adId, StringLookup.decodeText(""), adGroupId, null);
    }


    @Override
    public void reportError(String action, String positionId, String adSource, String adGroupId) {
        // Same submitEvent call as reportEvent; the ad source value fills the slot reportEvent
        // uses for the ad id.
        AdRequestClient.getInstance(appContext).submitEvent(action, positionId, adSource, StringLookup.decodeText(""), adGroupId, null);
    }

    @Override
    public void loadConfig(String positionId, String adGroupId, final AdLoadCallback2<AdLoadResult> callback) {
        AdRequestClient.getInstance(this.appContext).fetchAdPlan(positionId, adGroupId, new ResultCallback7<AdPlanDto>() {
            @Override
            public void onSuccess(AdPlanDto adPlanDto) {
                // 切到主线程回调
                MainHandler.runOnMainThread(() -> {
                    if (callback != null) {
                        callback.onSuccess(new AdPlanAdapter(adPlanDto), adPlanDto);
                    }
                });
            }

            @Override
            public void onFail(String errMsg) {
                // Unlike onSuccess, this is not posted to the main thread, and a null message is
                // passed on as an empty string.
                callback.onError(errMsg == null ? "" : errMsg);
            }
        });
    }
}
