// Stand-in for com.bytedance.sdk.openadsdk.ISplashClickEyeListener (Pangle/CSJ ad SDK, not served): callbacks of the
// splash ad's "click eye" (the splash shrinking into a small window).
package com.bytedance.sdk.openadsdk;

/** Splash click-eye callbacks. */
public interface ISplashClickEyeListener {

    boolean isSupportSplashClickEye(boolean splashClickEyeViewSupport);

    void onSplashClickEyeAnimationStart();

    void onSplashClickEyeAnimationFinish();
}
