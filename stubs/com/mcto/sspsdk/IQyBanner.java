// Stand-in for com.mcto.sspsdk.IQyBanner (iQiyi ad SDK, not served): a loaded banner ad.
package com.mcto.sspsdk;

import android.view.View;

/** A banner ad and its view. */
public interface IQyBanner {

    View getBannerView();

    void setBannerInteractionListener(IAdInteractionListener listener);

    String getRenderType();

    void destroy();

    /** Events of a shown banner. */
    interface IAdInteractionListener {

        void onAdClick();

        void onAdClose();

        void onAdStart();

        void onRenderSuccess();

        void onAdShow();

        void onAdPlayError();

        void onAdStop();

        void onAdComplete();
    }
}
