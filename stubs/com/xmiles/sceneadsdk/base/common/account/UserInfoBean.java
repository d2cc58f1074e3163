// Stand-in for com.xmiles.sceneadsdk.base.common.account.UserInfoBean (the maker's ad SDK, not served): the signed-in
// user's account data as the account server gives it: the coins and the coins of the last award.
package com.xmiles.sceneadsdk.base.common.account;

/**
 * The user's account data.
 */
public class UserInfoBean {

    private CoinBean userCoin;
    private int awardCoin;

    public CoinBean getUserCoin() {
        return userCoin;
    }

    public void setUserCoin(CoinBean userCoin) {
        this.userCoin = userCoin;
    }

    /** The coins of the last award. */
    public int getAwardCoin() {
        return awardCoin;
    }

    public void setAwardCoin(int awardCoin) {
        this.awardCoin = awardCoin;
    }
}
