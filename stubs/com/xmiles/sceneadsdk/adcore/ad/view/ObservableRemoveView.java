// Stand-in for com.xmiles.sceneadsdk.adcore.ad.view.ObservableRemoveView (the maker's ad SDK, not served): an empty
// view put into a container that tells its listener when it is taken off the window (the container went away).
package com.xmiles.sceneadsdk.adcore.ad.view;

import android.content.Context;
import android.view.View;

/** Zero-size view that reports its removal. */
public class ObservableRemoveView extends View {

    private RemoveListener removeListener;

    public ObservableRemoveView(Context context) {
        super(context);
    }

    public void setRemoveListener(RemoveListener removeListener) {
        this.removeListener = removeListener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (removeListener != null) {
            removeListener.onRemoved();
        }
    }

    /** Told when the view is removed. */
    public interface RemoveListener {

        void onRemoved();
    }
}
