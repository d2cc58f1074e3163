/*
 * Interface the application implements to hand the ad SDK's start steps to the bootstrap code; it
 * holds no state, and each call is given the Application.
 */
package unnamed;

import android.app.Application;

import com.xmiles.tool.network.response.IResponse;

/**
 * The steps of the ad SDK's start that {@link AppBootstrap} runs, given to it by the application in
 * {@link AppBootstrap#attach}.
 */
public interface AdSdkManager {

    void setLogEnabled(Application application, boolean enabled);

    void setDebug(Application application, boolean debug);

    void initSdk(Application application);

    void setChannel(Application application, String channel);

    void startService(Application application);

    void stopService(Application application);

    void onAppCreate(Application application);

    /**
     * The result comes back through the given response rather than as a return value.
     */
    void loadAd(Application application, boolean activated, String activityChannel, boolean isNatureChannel,
                IResponse<Object> response);
}
