// Stand-in for com.xmiles.sceneadsdk.base.beans.wheel.WheelConfigBean (the maker's ad SDK, not served): the config
// of the SDK's lucky wheel page.
package com.xmiles.sceneadsdk.base.beans.wheel;

import java.io.Serializable;

/**
 * The lucky wheel's config as a link gives it (read from JSON); it goes to the wheel page as an intent extra.
 */
public class WheelConfigBean implements Serializable {
}
