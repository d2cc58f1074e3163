// Stand-in for com.kwad.sdk.api.KsFeedAd (Kuaishou ad SDK, not served): a placeholder feed ad whose view shows a word.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/** Feed ad: its view reports the show when it is attached to a window. */
public class KsFeedAd {

    private View feedView;
    private AdInteractionListener listener;
    private int bidEcpm;

    public View getFeedView(Context context) {
        if (feedView == null) {
            TextView text = new TextView(context);
            text.setText("Ad");
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAdClicked();
                    }
                }
            });
            text.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (listener != null) {
                        listener.onAdShow();
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
            feedView = text;
        }
        return feedView;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public int getECPM() {
        // Always 0 in this stub, unlike the SDK, where getECPM gives the price of the ad that was
        // loaded.
        return 0;
    }

    public void setBidEcpm(int bidEcpm) {
        this.bidEcpm = bidEcpm;
    }

    /** Events of a feed ad. */
    public interface AdInteractionListener {

        void onAdClicked();

        void onDislikeClicked();

        void onAdShow();
    }
}
