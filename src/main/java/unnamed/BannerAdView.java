/*
 * Feed render that supplies the banner layout to the base render and answers each of its lookups
 * by id inside the ad container. The banner picture is handled by an advanced banner render placed
 * in its own container.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvaria.cleaner.R;
import com.xmiles.sceneadsdk.adcore.ad.view.banner_render.AdvancedBannerRender;
import com.xmiles.sceneadsdk.adcore.ad.view.style.BaseFeedRender;

/**
 * Render of the result page's banner ad: title, description, picture and button.
 */
public class BannerAdView extends BaseFeedRender {

    public BannerAdView(Context context, ViewGroup adContainer) {
        super(context, adContainer);
    }

    @Override
    public int getAdContainerLayout() {
        return R.layout.view_banner_ad;
    }

    @Override
    public void initBannerRender() {
        // Base setup runs first, so the render set here replaces any render the base installs.
        super.initBannerRender();
        setBannerRender(new AdvancedBannerRender(getBannerContainer()));
    }

    @Override
    public TextView getAdTitleTV() {
        return mAdContainer.findViewById(R.id.tvTitle);
    }

    @Override
    public TextView getDesTV() {
        return mAdContainer.findViewById(R.id.tvContent);
    }

    @Override
    public TextView getBtnTV() {
        return mAdContainer.findViewById(R.id.tvBtn);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return mAdContainer.findViewById(R.id.advanced_view_container);
    }

    @Override
    public ImageView getBannerIV() {
        // Null: this render supplies no image view for the banner picture.
        return null;
    }

    @Override
    public ImageView getAdTagIV() {
        return mAdContainer.findViewById(R.id.ivTag);
    }

    @Override
    public View getClickView() {
        // Returns the whole container, so the clickable area is the entire ad rather than just the
        // button.
        return mAdContainer;
    }

    @Override
    public View getCloseBtn() {
        // Null: this render supplies no close button.
        return null;
    }
}
