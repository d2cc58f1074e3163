/*
 * Renders a feed ad in the include_home_flow layout, handing the base renderer views that it looks
 * up in mAdContainer. initBannerRender puts an AdvancedBannerRender on advanced_view_container,
 * which is also the click view, and writes a random figure into a page-view label. The banner
 * image and button getters return null. A click on the close view runs an optional ClickCallback
 * and then a tracking call.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lorvaria.cleaner.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xmiles.sceneadsdk.adcore.ad.view.banner_render.AdvancedBannerRender;
import com.xmiles.sceneadsdk.adcore.ad.view.style.BaseFeedRender;

import java.util.Random;

/**
 * 信息流广告渲染器
 */
public class HomeFlowAdRender extends BaseFeedRender {
    private final String label = StringLookup.decodeText("");

    public interface ClickCallback{
        void onClick();
    }
    /**
     * Null until setClickCallback is called, which is why the close listener checks it first.
     */
    private ClickCallback clickCallback;

    public HomeFlowAdRender(Context activity, ViewGroup adContainer) {
        super(activity, adContainer);
    }

    @Override
    public int getAdContainerLayout() {
        return R.layout.include_home_flow;
    }

    @Override
    public ImageView getAdTagIV() {
        return mAdContainer.findViewById(R.id.ivTag);
    }

    @Override
    public TextView getAdTitleTV() {
        return mAdContainer.findViewById(R.id.tvTitle);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return mAdContainer.findViewById(R.id.advanced_view_container);
    }

    /**
     * Clicks are taken on the same container that the AdvancedBannerRender draws into.
     */
    @Override
    public @NonNull View getClickView() {
        return getBannerContainer();
    }

    @Override
    public View getCloseBtn() {
        View closeView = mAdContainer.findViewById(R.id.ivClose);
        // Every call sets a new listener on the close view, and the callback is read when the
        // click happens, so a callback set later still takes effect.
        closeView.setOnClickListener(v -> {
            if(clickCallback != null){
                clickCallback.onClick();
            }
            // Tracking runs on every close click, whether or not a callback is set.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        return closeView;
    }

    @Override
    public TextView getDesTV() {
        return mAdContainer.findViewById(R.id.tvContent);
    }

    @Override
    public ImageView getBannerIV() {
        return null;
    }

    @Override
    public TextView getBtnTV() {
        return null;
    }

    @Override
    public void initBannerRender() {
        // The base setup runs first, then the banner render is replaced, wrap height is turned off
        // and the page views are filled in.
        super.initBannerRender();
        setBannerRender(new AdvancedBannerRender(getBannerContainer()));
        setWrapHeight(false);
        setRandomPageViews();
    }

    /**
     * 浏览量为四百万加上0至200万之间的随机数
     */
    private void setRandomPageViews() {
        TextView textView = mAdContainer.findViewById(R.id.tv_pageviews);
        // The two ints are added before the text is joined, so nextInt's range of 0 to 1999999
        // gives 4000000 to 5999999; for example, 123456 gives 4123456 followed by the looked-up
        // suffix.
        String words = new Random().nextInt(2000000) + 4000000 + StringLookup.decodeText("");
        textView.setText(words);
    }

    public void setClickCallback(ClickCallback clickCallback) {
        this.clickCallback = clickCallback;
    }
}
