/*
 * Native ad wrapper that passes its ad data and listener to NativeAd and registers nothing with
 * the ad container views.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xmiles.sceneadsdk.adcore.ad.data.result.NativeAd;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;

public abstract class BaseNativeAd<T> extends NativeAd<T> {

    public BaseNativeAd(T adData, @Nullable IAdListener adListener) {
        super(adData, adListener);
    }

    @Override
    public void doRegister(@NonNull ViewGroup adContainer, @NonNull View container) {
    }

}
