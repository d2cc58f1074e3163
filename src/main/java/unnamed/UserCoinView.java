/*
 * Callback interface for a view that receives the stages of a user coin fetch: start, user info,
 * balance, completion, coin updates and messages to show.
 */
package unnamed;

import com.xmiles.sceneadsdk.base.common.account.CoinBean;
import com.xmiles.sceneadsdk.base.common.account.UserInfoBean;

public interface UserCoinView {

    /**
     * 开始获取金币信息
     */
    void onRequestStart();

    /**
     * 用户信息
     */
    void onUserInfo(UserInfoBean userInfoBean);

    /**
     * 用户金币信息
     */
    void onCoinBalance(int coinBalance);

    /**
     * 用户信息获取结束
     */
    void onComplete();

    /**
     * 用户金币信息更新
     */
    void onCoinUpdated(CoinBean coinBean);

    /**
     * 显示错误
     */
    void onMessage(String message);
}
