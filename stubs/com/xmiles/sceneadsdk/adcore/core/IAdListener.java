// Stand-in for com.xmiles.sceneadsdk.adcore.core.IAdListener (the maker's ad SDK, not served): the callbacks of one ad.
package com.xmiles.sceneadsdk.adcore.core;

/**
 * Callbacks that an {@link AdWorker} sends while it loads, shows and closes its ad.
 */
public interface IAdListener {

    void onAdLoaded();

    void onAdFailed(String msg);

    void onAdClicked();

    void onAdShowed();

    void onAdShowFailed();

    void onAdClosed();

    void onVideoFinish();

    void onRewardFinish();

    void onSkippedVideo();

    void onStimulateSuccess();
}
