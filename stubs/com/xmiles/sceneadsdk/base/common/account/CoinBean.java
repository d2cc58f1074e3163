// Stand-in for com.xmiles.sceneadsdk.base.common.account.CoinBean (the maker's ad SDK, not served): the user's coin
// account as the SDK reports it.
package com.xmiles.sceneadsdk.base.common.account;

/** The user's coins, handed to the coin views when they change. */
public class CoinBean {

    private int coin;

    /** How many coins the user has. */
    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }
}
