/*
 * Stands in for a real ad with a dialog that shows a text view. It reports load, show and close to
 * the IAdListener, and each report is guarded against a null listener.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.xmiles.sceneadsdk.adcore.core.IAdListener;

/**
 * The placeholder ad of the loaders whose ad network's SDK is not in this build: the load answers the listener on the
 * main thread, the show opens the ad in a dialog, and closing the dialog closes the ad.
 */
final class DialogPlaceholderAd {

    private DialogPlaceholderAd() {
    }

    static void answerLoad(IAdListener adListener) {
        // Posting to the main looper means onAdLoaded arrives after answerLoad returns, even when
        // answerLoad is called on the main thread.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) {
                adListener.onAdLoaded();
            }
        });
    }

    static void show(Activity activity, IAdListener adListener) {
        TextView adView = new TextView(activity);
        adView.setText("AD");
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(adView);
        // The dismiss listener fires however the dialog goes away, including a back press or a
        // touch outside it, so onAdClosed follows any close.
        dialog.setOnDismissListener(d -> {
            if (adListener != null) {
                adListener.onAdClosed();
            }
        });
        dialog.show();
        if (adListener != null) {
            adListener.onAdShowed();
        }
    }
}
