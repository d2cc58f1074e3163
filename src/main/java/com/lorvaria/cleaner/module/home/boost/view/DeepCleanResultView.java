/*
 * A full-screen FrameLayout inflated from view_deep_clean_result and driven by its host through
 * calls: setResultSize fills the text, setClickBack wires the back icon, loadDeepCleanResultFlowAd
 * fills the ad container and refreshList fills the tool rows. The tools come from the
 * HomeFragmentViewModel scoped to the hosting activity, so that model is shared with anything else
 * in the activity that uses it. The rows are rebuilt on every emission.
 */
package com.lorvaria.cleaner.module.home.boost.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.module.home.index.data.HomeToolsItem;
import com.lorvaria.cleaner.module.home.index.model.HomeFragmentViewModel;
import com.xmiles.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.xmiles.sceneadsdk.adcore.core.AdWorker;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.base.common.ad.SceneAdRequest;

import java.util.List;

import kotlin.jvm.functions.Function0;

import unnamed.ARouterHelper;
import unnamed.PreferenceStore;
import unnamed.StringLookup;

/**
 * The deep-clean result screen laid over the result page: the size cleaned, a back button, a flow ad and the
 * list of the app's tools (the home page's tools, from {@link HomeFragmentViewModel}) to go on with.
 */
public class DeepCleanResultView extends FrameLayout {

    private final TextView resultSizeView;
    private final FrameLayout adContainer;
    private final LinearLayout listView;
    /**
     * A Kotlin Function0 so Kotlin callers can pass a lambda; while it is null, the back icon does
     * nothing.
     */
    private Function0<?> clickBack;
    /**
     * Created on the first ad request and reused afterwards; later calls only load again.
     */
    private AdWorker flowAdWorker;
    /**
     * Null until the first refreshList; whether it is set decides if refreshList subscribes or
     * only refreshes.
     */
    private HomeFragmentViewModel toolsModel;

    public DeepCleanResultView(Context context) {
        this(context, null);
    }

    public DeepCleanResultView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_deep_clean_result, this);
        resultSizeView = findViewById(R.id.tv_deep_clean_result_size);
        adContainer = findViewById(R.id.fl_deep_clean_ad);
        listView = findViewById(R.id.ll_deep_clean_list);
        findViewById(R.id.iv_deep_clean_back).setOnClickListener(v -> {
            if (clickBack != null) {
                clickBack.invoke();
            }
        });
        // the screen underneath must not take the touches
        setClickable(true);
    }

    public void setResultSize(String size) {
        resultSizeView.setText(size);
    }

    public void setClickBack(Function0<?> clickBack) {
        this.clickBack = clickBack;
    }

    /**
     * Loads the flow ad of the deep-clean result into its container and shows it once loaded.
     */
    public void loadDeepCleanResultFlowAd(Activity activity) {
        // An ad-free user gets no request at all, and the container keeps the visibility the
        // layout gave it.
        if (PreferenceStore.isAdFree(activity)) {
            return;
        }
        if (flowAdWorker == null) {
            AdWorkerParams params = new AdWorkerParams();
            params.setBannerContainer(adContainer);
            // The listener shows the container and the ad only after a load succeeds, so a failed
            // load never reaches show.
            flowAdWorker = new AdWorker(activity, new SceneAdRequest(StringLookup.decodeText("")), params, new SimpleAdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    adContainer.setVisibility(View.VISIBLE);
                    // The field is already assigned here, because load is only called after the
                    // worker has been constructed.
                    flowAdWorker.show(activity);
                }
            });
        }
        flowAdWorker.load();
    }

    /**
     * Brings the tools list up to date (their states change once a tool has been used).
     */
    public void refreshList() {
        if (toolsModel == null) {
            // The model needs an activity owner, so when the view's context is not an
            // AppCompatActivity no tools are shown.
            if (!(getContext() instanceof AppCompatActivity)) {
                return;
            }
            AppCompatActivity activity = (AppCompatActivity) getContext();
            toolsModel = new ViewModelProvider(activity).get(HomeFragmentViewModel.class);
            // The first call only subscribes: LiveData hands its current value, if it has one, to
            // the new observer. Later calls ask the model to reload through refreshData.
            toolsModel.getBottomToolsList().observe(activity, this::showTools);
        } else {
            toolsModel.refreshData();
        }
    }

    private void showTools(List<HomeToolsItem> tools) {
        listView.removeAllViews();
        // Null leaves the list empty, because the old rows were already removed.
        if (tools == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (HomeToolsItem item : tools) {
            // Inflated against the list but not attached, so the row keeps the layout params from
            // item_home_tools; addView attaches it below.
            View row = inflater.inflate(R.layout.item_home_tools, listView, false);
            ((ImageView) row.findViewById(R.id.iv_icon)).setImageResource(item.getIcon());
            ((TextView) row.findViewById(R.id.tv_title)).setText(item.getTitle());
            ((TextView) row.findViewById(R.id.tv_msg)).setText(item.getMsgSpannable());
            TextView button = row.findViewById(R.id.tv_bt);
            button.setText(item.getButtonText());
            button.setTextColor(item.getButtonTextColor());
            // state 1: the tool is locked until an ad unlocks it on the home page
            if (item.getButtonState() != 1) {
                // Each listener captures its own item, so a tap routes to the URI of the tool that
                // was tapped.
                row.setOnClickListener(v -> ARouterHelper.getInstance().route(item.getRouterUri()).navigation());
            }
            listView.addView(row);
        }
    }
}
