// Stand-in for com.xmiles.sceneadsdk.adcore.ad.loader.bqgame.data.BaoQuGameResponse (the maker's ad SDK, not
// served): the server's settings for the BaoQu game center.
package com.xmiles.sceneadsdk.adcore.ad.loader.bqgame.data;

/**
 * The game center's settings (read from the server's JSON): whether a popup asks before leaving a game.
 */
public class BaoQuGameResponse {

    private boolean exitPopupSwitch;

    public boolean isExitPopupSwitch() {
        return exitPopupSwitch;
    }

    public void setExitPopupSwitch(boolean exitPopupSwitch) {
        this.exitPopupSwitch = exitPopupSwitch;
    }
}
