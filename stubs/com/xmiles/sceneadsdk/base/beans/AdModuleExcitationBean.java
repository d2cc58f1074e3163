// Stand-in for com.xmiles.sceneadsdk.base.beans.AdModuleExcitationBean (the maker's ad SDK, not served): the reward
// state its reward dialog shows.
package com.xmiles.sceneadsdk.base.beans;

/**
 * The reward ("excitation") state the reward dialog shows: the awards still to be had and the dialog style.
 */
public class AdModuleExcitationBean {

    private int usableAwardCount;
    private int bouncedStyle;

    public int getUsableAwardCount() {
        return usableAwardCount;
    }

    public int getBouncedStyle() {
        return bouncedStyle;
    }
}
