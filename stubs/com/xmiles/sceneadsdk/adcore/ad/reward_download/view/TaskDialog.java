// Stand-in for com.xmiles.sceneadsdk.adcore.ad.reward_download.view.TaskDialog (the maker's ad SDK, not served): the
// dialog that reminds the user of a downloaded app not yet installed; a plain dialog on the given activity.
package com.xmiles.sceneadsdk.adcore.ad.reward_download.view;

import android.app.Activity;
import android.app.Dialog;

public class TaskDialog extends Dialog {

    public TaskDialog(Activity activity) {
        super(activity);
    }
}
