// Stand-in for com.xmiles.sceneadsdk.deviceActivate.PrejudgeNatureBean (the maker's ad SDK, not served): the server's
// first judgement whether the install came from a natural (unpaid) channel.
package com.xmiles.sceneadsdk.deviceActivate;

/**
 * Whether the install came from a natural channel, as the attribution server judged it (read from its JSON answer);
 * {@code code} is 200 for an answer and another value for a failure.
 */
public class PrejudgeNatureBean {

    public int code;
    public String activityChannel;
    public boolean isNatureChannel;
    public int attributionStatus;
    /** Whether the app's steps may run now (privacy agreed or not a natural channel). */
    public boolean doAfterAgreed;
}
