/*
 * One step in counting an ad loader's eCPM into the day's ARPU; ArpuCallback receives the updated
 * value as a string.
 */
package unnamed;

import com.xmiles.sceneadsdk.adcore.ad.loader.AdLoader;

/**
 * A step that counts an ad loader's eCPM into the day's ARPU; steps run in the order of their priority.
 */
public interface AdCountCallbackHolder {

    /**
     * Counts the loader's eCPM and reports the new ARPU to the callback.
     */
    void reportLoaderEcpm(AdLoader loader, ArpuCallback callback);

    int getPriority();

    /**
     * Detaches the callback so that it receives no further updates from this step.
     */
    void cancel(ArpuCallback callback);

    /**
     * Told when the day's ARPU changed.
     */
    interface ArpuCallback {
        void onArpuUpdated(String arpu);
    }
}
