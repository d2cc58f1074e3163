/*
 * Base of the reward dialog's views. Each subclass builds a root view for the dialog to show and
 * fills it from an AdModuleExcitationBean through bindData.
 */
package unnamed;

import android.view.View;

import com.xmiles.sceneadsdk.base.beans.AdModuleExcitationBean;

/**
 * A view of the reward dialog: the root view the dialog shows, and the binding of the reward data to it.
 */
public abstract class ViewHolderBase {

    public abstract View getRootView();

    public abstract void bindData(AdModuleExcitationBean bean);
}
