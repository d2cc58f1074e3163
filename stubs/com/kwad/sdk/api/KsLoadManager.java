// Stand-in for com.kwad.sdk.api.KsLoadManager (Kuaishou ad SDK, not served): loads ads of a position.
// Nothing is fetched: each load answers its listener on the main looper with one placeholder ad.
package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.List;

/** Loads feed and full screen video ads. */
public class KsLoadManager {

    public void loadFeedAd(final String posId, final FeedAdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The position id is ignored and every load succeeds here, so onError is never
                // called, unlike the SDK when a request fails.
                listener.onFeedAdLoad(Collections.singletonList(new KsFeedAd()));
            }
        });
    }

    public void loadFullScreenVideoAd(final KsScene scene, final FullScreenVideoAdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onRequestResult(1);
                listener.onFullScreenVideoAdLoad(Collections.singletonList(new KsFullScreenVideoAd()));
            }
        });
    }

    /** Answer to a feed ad load. */
    public interface FeedAdListener {

        void onError(int code, String msg);

        void onFeedAdLoad(List<KsFeedAd> ads);
    }

    /** Answer to a full screen video ad load. */
    public interface FullScreenVideoAdListener {

        void onError(int code, String msg);

        void onRequestResult(int adCount);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads);
    }
}
