// Stand-in for com.xmiles.sceneadsdk.adcore.base.views.reward_dialog.CompleteRewardContainer (the maker's ad SDK, not
// served): the reward dialog's view when the user has used up today's rewards.
package com.xmiles.sceneadsdk.adcore.base.views.reward_dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xmiles.sceneadsdk.base.beans.AdModuleExcitationBean;

import unnamed.PlaybackListener;
import unnamed.ViewHolderBase;

/** A plain view with a close button, which closes the dialog (unless the dialog hides it). */
public class CompleteRewardContainer extends ViewHolderBase {

    private final LinearLayout rootView;
    private final TextView closeView;
    private final PlaybackListener dialog;

    public CompleteRewardContainer(Context context, ViewGroup parent, PlaybackListener dialog) {
        this.dialog = dialog;
        rootView = new LinearLayout(context);
        rootView.setOrientation(LinearLayout.VERTICAL);
        closeView = new TextView(context);
        closeView.setText("X");
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CompleteRewardContainer.this.dialog.release();
            }
        });
        rootView.addView(closeView);
    }

    @Override
    public View getRootView() {
        return rootView;
    }

    @Override
    public void bindData(AdModuleExcitationBean bean) {
        closeView.setVisibility(dialog.isPlaying() ? View.GONE : View.VISIBLE);
    }
}
