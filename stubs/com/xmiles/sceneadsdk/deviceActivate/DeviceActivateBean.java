// Stand-in for com.xmiles.sceneadsdk.deviceActivate.DeviceActivateBean (the maker's ad SDK, not served): the
// attribution server's answer to the device activation.
package com.xmiles.sceneadsdk.deviceActivate;

import java.util.List;

/**
 * The answer to the device activation (read from the server's JSON): the channel, whether it is natural, the
 * attribution and audit states and the custom event codes the server accepts; {@code code} is 200 for an answer.
 */
public class DeviceActivateBean {

    public int code;
    public String activityChannel;
    public boolean isNatureChannel;
    public int attributionStatus;
    /** Whether the app is to enter the audit (review) mode. */
    public boolean status;
    public List<String> customizeCodeList;
}
