// Stand-in for com.xmiles.sceneadsdk.adcore.base.views.reward_dialog.CompleteRewardContainer2 (the maker's ad SDK, not
// served): the second style of the reward dialog's view when the user has used up today's rewards.
package com.xmiles.sceneadsdk.adcore.base.views.reward_dialog;

import android.content.Context;
import android.view.ViewGroup;

import unnamed.PlaybackListener;

/** The same plain view as {@link CompleteRewardContainer}. */
public class CompleteRewardContainer2 extends CompleteRewardContainer {

    public CompleteRewardContainer2(Context context, ViewGroup parent, PlaybackListener dialog) {
        super(context, parent, dialog);
    }
}
