// Stand-in for com.xmiles.sceneadsdk.adcore.base.views.reward_dialog.NoCompleteRewardContainer (the maker's ad SDK,
// not served): the reward dialog's view while the user still has rewards left today.
package com.xmiles.sceneadsdk.adcore.base.views.reward_dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xmiles.sceneadsdk.base.beans.AdModuleExcitationBean;

import unnamed.PlaybackListener;
import unnamed.ViewHolderBase;

/** A plain view with the count of rewards left and a close button, which closes the dialog (unless the dialog hides it). */
public class NoCompleteRewardContainer extends ViewHolderBase {

    private final LinearLayout rootView;
    private final TextView countView;
    private final TextView closeView;
    private final PlaybackListener dialog;

    public NoCompleteRewardContainer(Context context, ViewGroup parent, PlaybackListener dialog) {
        this.dialog = dialog;
        rootView = new LinearLayout(context);
        rootView.setOrientation(LinearLayout.VERTICAL);
        countView = new TextView(context);
        closeView = new TextView(context);
        closeView.setText("X");
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NoCompleteRewardContainer.this.dialog.release();
            }
        });
        rootView.addView(closeView);
        rootView.addView(countView);
    }

    @Override
    public View getRootView() {
        return rootView;
    }

    @Override
    public void bindData(AdModuleExcitationBean bean) {
        countView.setText(bean != null ? String.valueOf(bean.getUsableAwardCount()) : "");
        closeView.setVisibility(dialog.isPlaying() ? View.GONE : View.VISIBLE);
    }
}
