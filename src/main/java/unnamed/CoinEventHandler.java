/*
 * Sends coin and user-info requests to the IUserService found through ServiceLocator and passes
 * the results back to a UserCoinView. Outgoing calls go straight to the service. Results arrive as
 * UserInfoRecord events on the default EventBus, which this object joins in its constructor and
 * leaves only in unregisterEvents, so callers must call that when the view goes away or this
 * object keeps receiving events.
 */
package unnamed;

import android.content.Context;

import com.xmiles.sceneadsdk.base.common.account.UserInfoBean;
import com.xmiles.sceneadsdk.base.services.IUserService;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用户金币的事件处理器
 */
public class CoinEventHandler {

    private Context mContext;
    private UserCoinView mWithdrawOperation;
    private IUserService iUserService;

    public CoinEventHandler(Context context, UserCoinView presenterWithdrawOperation) {
        this.mContext = context;
        this.mWithdrawOperation = presenterWithdrawOperation;
        EventBus.getDefault().register(this);
        iUserService = ServiceLocator.getService(IUserService.class);
    }

    /**
     * 添加金币
     */
    public void addCoin(int num, int rewardCode, String source) {
        iUserService.addCoin(num, rewardCode, source, null);
    }

    /**
     * 刷新用户数据
     */
    public void refreshUserInfo() {
        iUserService.getUserInfoFromNet(null);
    }

    /**
     * 消费金币
     */
    public void subtractCoin(int num, int rewardCode, String coinName) {
        iUserService.subtractCoin(num, rewardCode, coinName);
    }


    public void unregisterEvents() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread whatever thread posted the event, so the view callbacks may touch
     * the UI. The what code picks the callback: 23 starts a request, 22 completes it and reports
     * the user coin, 13 passes a String message, 2 passes the whole UserInfoBean, and 12 reports
     * the award coin and then the user coin. Any other code is logged and ignored. For 22, 2 and
     * 12 the data must be a non-null UserInfoBean, and for 13 a String, or the cast or call
     * throws.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(UserInfoRecord userInfoRecord) {
        if (userInfoRecord == null) {
            return;
        }
        if (mWithdrawOperation == null) {
            return;
        }

        int what = userInfoRecord.getWhat();
        LogUtils.logd(null, StringLookup.decodeText("") + what);
        switch (what) {
            case 23:
                // 请求开始
                mWithdrawOperation.onRequestStart();
                break;
            case 22:
                mWithdrawOperation.onComplete();
                //更新金币视图
                UserInfoBean completeBean = (UserInfoBean) userInfoRecord.getData();
                mWithdrawOperation.onCoinUpdated(completeBean.getUserCoin());
                break;
            case 13:
                // 回调消息
                String msg = (String) userInfoRecord.getData();
                mWithdrawOperation.onMessage(msg);
                break;
            case 2:
                UserInfoBean userInfoBean = (UserInfoBean) userInfoRecord.getData();
                mWithdrawOperation.onUserInfo(userInfoBean);
                break;
            case 12:
                UserInfoBean awardBean = (UserInfoBean) userInfoRecord.getData();
                mWithdrawOperation.onCoinBalance(awardBean.getAwardCoin());
                mWithdrawOperation.onCoinUpdated(awardBean.getUserCoin());
                break;
        }
    }

}
