/*
 * Renders a native ad into an ImageView by loading only its first image URL with the default
 * display options; a null view or a null or empty URL list leaves the view untouched.
 */
package unnamed;

import android.widget.ImageView;

import com.xmiles.sceneadsdk.adcore.ad.data.result.NativeAd;

import java.util.List;

public class NativeAdImageRenderer extends AdRenderer {
    private ImageView imageView;

    public NativeAdImageRenderer(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void render(NativeAd<?> nativeAd) {
        if (imageView != null) {
            List<String> imageUrlList = nativeAd.getImageUrlList();
            if (imageUrlList != null && !imageUrlList.isEmpty()) {
                ImageLoader2.getInstance().displayImage(imageUrlList.get(0), imageView, ImageLoadHelper.getDefaultDisplayOptions());
            }
        }
    }
}
