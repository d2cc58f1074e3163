// Stand-in for com.mcto.sspsdk.IQYNative (iQiyi ad SDK, not served): loads ads for a slot.
// Nothing is fetched: a banner load answers the listener on the main looper with a placeholder banner showing a word;
// the banner reports its show once its view is attached to a window.
package com.mcto.sspsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

/** Ad loader made by {@code QyClient.createAdNative(Context)}. */
public class IQYNative {

    private final Context context;

    public IQYNative(Context context) {
        this.context = context;
    }

    public void loadBannerAd(QyAdSlot slot, final BannerAdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onBannerAdLoad(new PlaceholderBanner(context));
            }
        });
    }

    /** Answer to a banner load. */
    public interface BannerAdListener {

        void onBannerAdLoad(IQyBanner banner);

        void onError(int code);
    }

    private static final class PlaceholderBanner implements IQyBanner {

        private final TextView view;
        private IAdInteractionListener listener;

        PlaceholderBanner(Context context) {
            view = new TextView(context);
            view.setText("Ad");
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAdClick();
                    }
                }
            });
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (listener != null) {
                        listener.onRenderSuccess();
                        listener.onAdShow();
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }

        @Override
        public View getBannerView() {
            return view;
        }

        @Override
        public void setBannerInteractionListener(IAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public String getRenderType() {
            return "image";
        }

        @Override
        public void destroy() {
            listener = null;
        }
    }
}
