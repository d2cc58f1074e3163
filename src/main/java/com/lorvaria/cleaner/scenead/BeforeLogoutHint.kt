package com.lorvaria.cleaner.scenead

import com.xmiles.sceneadsdk.adcore.logout.IBeforeLogoutHint
import unnamed.StringLookup
import unnamed.log

class BeforeLogoutHint : IBeforeLogoutHint {
    override fun run() {
        StringLookup.decodeText("").log()
    }

}
