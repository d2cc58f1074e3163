/*
 * Meets the ad SDK's pre-logout hook by writing one log entry when run.
 */
package com.lorvaria.cleaner.scenead

import com.lorvaria.base.utils.LogUtils
import com.xmiles.sceneadsdk.adcore.logout.IBeforeLogoutHint
import unnamed.StringLookup

class BeforeLogoutHint : IBeforeLogoutHint {
    override fun run() {
        LogUtils.log(StringLookup.decodeText(""))
    }

}
