/*
 * Non-cancelable, full-screen dialog that shows a reward result. showRewardDialogFlags stores the
 * excitation bean and the closeHidden flag before show(), and onCreate then picks a container from
 * the bean, binds it, and stretches the window. The dialog is passed as the third argument to each
 * container. Through it, prepare finishes the inherited activity, release dismisses, isPlaying
 * reports closeHidden, and setSource opens a path after merging extra parameters into it.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.xmiles.sceneadsdk.adcore.base.views.reward_dialog.CompleteRewardContainer;
import com.xmiles.sceneadsdk.adcore.base.views.reward_dialog.CompleteRewardContainer2;
import com.xmiles.sceneadsdk.adcore.base.views.reward_dialog.NoCompleteRewardContainer;
import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;
import com.xmiles.sceneadsdk.base.beans.AdModuleExcitationBean;
import com.xmiles.sceneadsdk.utils.StatusBarUtil;

public class RewardDialog extends LoadingDialog implements PlaybackListener {

    private AdModuleExcitationBean excitationBean;
    private boolean closeHidden;

    public RewardDialog(Context context) {
        super(context);
        // Back presses and outside touches cannot dismiss the dialog; only release or another
        // dismiss call can.
        setCancelable(false);
    }

    /**
     * Runs after setContentView in onCreate, so the match-parent size and translucent bars apply
     * to the built window.
     */
    private void applyFullScreen() {
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;

        StatusBarUtil.translateDialog(window);
        window.setAttributes(layoutParams);
    }

    private ViewHolderBase createContainer(AdModuleExcitationBean bean) {
        // A non-null bean with no usable awards left gets a complete container, and bouncedStyle 1
        // picks the second variant. For example, count 0 with style 1 gives
        // CompleteRewardContainer2, while count 3 or a null bean gives NoCompleteRewardContainer.
        if (bean != null && bean.getUsableAwardCount() <= 0) {
            if (bean.getBouncedStyle() == 1) {
                return new CompleteRewardContainer2(getContext(), null, this);
            } else {
                return new CompleteRewardContainer(getContext(), null, this);
            }
        } else {
            return new NoCompleteRewardContainer(getContext(), null, this);
        }
    }

    @Override
    public void prepare() {
        // activity is inherited from LoadingDialog and may be null, so it is checked before
        // finishing.
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public boolean isPlaying() {
        return closeHidden;
    }

    @Override
    public void release() {
        dismiss();
    }

    @Override
    public void setSource(String path) {
        // Null or empty paths open nothing.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        Context context = getContext();
        path = AdEventTracker.mergeExtras(path, StringLookup.decodeText(""), StringLookup.decodeText(""));
        ReflectionLauncher.handleOpenRequest(context, path);
    }

    public void showRewardDialog(AdModuleExcitationBean bean) {
        showRewardDialogFlags(bean, false);
    }

    public void showRewardDialogFlags(AdModuleExcitationBean bean, boolean closeHidden) {
        // Both fields must be set before show(), because onCreate reads them. A Dialog runs
        // onCreate only on its first show, so a later call on the same instance keeps the
        // container built the first time.
        this.excitationBean = bean;
        this.closeHidden = closeHidden;
        super.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ViewHolderBase containerView = createContainer(excitationBean);
        setContentView(containerView.getRootView());
        containerView.bindData(excitationBean);
        applyFullScreen();
    }

}
