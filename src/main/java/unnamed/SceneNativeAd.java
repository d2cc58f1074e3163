/*
 * Adapts a DebugItem to the ad SDK's NativeAd contract. The title and source both return the
 * item's label, and the icon and the single image entry return its image. Unsupported fields
 * return null, false or 0.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xmiles.sceneadsdk.adcore.ad.data.result.NativeAd;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;

import java.util.ArrayList;
import java.util.List;

public class SceneNativeAd extends NativeAd<DebugItem> {

    public SceneNativeAd( DebugItem nativeAdObj, @Nullable IAdListener nativeAdListener) {
        super(nativeAdObj, nativeAdListener);
    }

    @Override
    public void doRegister(@NonNull ViewGroup clickView, @NonNull View adView) {
        // Registering the view forwards it straight to the item's click handler, and then the show
        // is reported.
        mNativeAdObj.onItemClick(adView);

        notifyAdShow();
    }

    @Override
    public int getAdTag() {
        return 0;
    }


    @Override
    public String getBtnText() {
        return null;
    }

    @Override
    public String getIconUrl() {
        return mNativeAdObj.getImage();
    }

    @Override
    public List<String> getImageUrlList() {
        // Always exactly one entry, the item's image.
        List<String> list = new ArrayList<>();
        list.add(mNativeAdObj.getImage());
        return list;
    }

    @Override
    public boolean isIsApp() {
        return false;
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public String getSource() {
        return mNativeAdObj.getLabel();
    }

    @Override
    public String getSourceType() {
        return StringLookup.decodeText("");
    }

    @Override
    public String getTitle() {
        return mNativeAdObj.getLabel();
    }

    @Override
    public void unRegisterView() {

    }

    @Override
    public View getAdvancedView() {
        return null;
    }
}
