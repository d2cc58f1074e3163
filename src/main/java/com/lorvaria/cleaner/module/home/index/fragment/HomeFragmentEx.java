/*
 * Home screen fragment for the cleaner: it builds a top scan-status area, a three-column feature
 * grid and a two-column tool grid, then observes three LiveData streams from HomeFragmentViewModel
 * and repaints each section when they emit. A tap on the main button first passes through
 * requestPermission, whose result leads to clickClean, and clickClean either starts a new
 * simulated scan or opens the junk-clean screen, depending on the last state stored in
 * mHomeTopScanData. Locked tools load an AdWorker ad, and closing that ad reports the unlock back
 * to the view model. The resume and stop callbacks work as a pair: onResume refreshes data after
 * the first visit and may show ad 30007, and onStop re-arms that ad for the next resume.
 */
package com.lorvaria.cleaner.module.home.index.fragment;

import android.animation.Animator;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvaria.base.CommonApp;
import com.lorvaria.base.utils.LogUtils;
import com.lorvaria.cleaner.accelerationmanager.R;
import com.lorvaria.cleaner.base.fragment.LazyAndroidXFragment;
import com.lorvaria.cleaner.module.home.index.data.HomeMiddleFeatureItem;
import com.lorvaria.cleaner.module.home.index.data.HomeToolsItem;
import com.lorvaria.cleaner.module.home.index.data.HomeTopScanData;
import com.lorvaria.cleaner.module.home.index.model.HomeFragmentViewModel;
import com.lorvaria.cleaner.module.home.index.view.WrapRecyclerView;
import com.lorvaria.cleaner.utils.ad.PreAd30007Util;
import com.lorvaria.cleaner.view.CleanRippleButtonView;
import com.lorvaria.cleaner.view.notification.NewNotificationManager;
import com.starbaba.base_clean.core.CleanEngine;
import com.xmiles.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.xmiles.sceneadsdk.adcore.core.AdWorker;
import com.xmiles.sceneadsdk.base.common.ad.SceneAdRequest;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

import kotlin.Unit;

import unnamed.ActivityNavigator;
import unnamed.AppForegroundMonitor;
import unnamed.AdConfigManager2;
import unnamed.AppInfoUtils;
import unnamed.ARouterHelper;
import unnamed.BehaviorCounter;
import unnamed.EventTracker2;
import unnamed.FileSizeFormatter;
import unnamed.Logger2;
import unnamed.MainHandler;
import unnamed.PermissionChecker2;
import unnamed.PermissionResult;
import unnamed.PermissionUtils2;
import unnamed.StatisticsReporter2;
import unnamed.StatusBarHelper;
import unnamed.StringLookup;

/**
 * 首页 Fragment 模块
 *
 */
@Route(path = "/variant/HomeFragmentEx")
public class HomeFragmentEx extends LazyAndroidXFragment implements PermissionUtils2.PermissionCallback,
        View.OnClickListener {

    //顶部展示相关
    private ImageView lottieViewBg;
    private LottieAnimationView fingerLottie;
    private LottieAnimationView scanLottieView;
    private TextView tvCleanTitle;
    private TextView tvCleanTitleTip;
    /**
     * Last top-scan data painted. It is null until the first LiveData emission; updateTopScanData
     * compares against it to detect a state change, and clickClean reads its state.
     */
    private HomeTopScanData mHomeTopScanData;
    private ImageView cleanEndImg;
    private TextView tvCleaningApp;
    private LinearLayout mLLTitle;
    private NestedScrollView mNestedScrollView;
    private TextView tvCleawnComplete;
    private CleanRippleButtonView tvClean;
    private ImageView ivSetting;
    private TextView tvSetting;

    // 中间功能按钮模块
    private RecyclerView middleFeatureRv;
    private BaseQuickAdapter<HomeMiddleFeatureItem, BaseViewHolder> middleFeatureAdapter;
    /**
     * Backing list handed to middleFeatureAdapter; updateMiddleFeatures refills this same object
     * so the adapter keeps seeing it.
     */
    private List<HomeMiddleFeatureItem> middleFeatureData = new ArrayList<>();
    private View viewClickClean;

    // 底部工具模块
    private WrapRecyclerView bottomToolsRv;
    private BaseQuickAdapter<HomeToolsItem, BaseViewHolder> bottomToolsAdapter;
    /**
     * Backing list handed to bottomToolsAdapter; refilled in place by updateBottomTools and
     * indexed by position in onBottomToolClick.
     */
    private List<HomeToolsItem> bottomToolsData = new ArrayList<>();

    private HomeFragmentViewModel homeFragmentViewModel;
    /**
     * The first onResume skips refreshData because the observers were just attached in initData;
     * every later resume refreshes.
     */
    private boolean isFirstVisitPage = true;
    private AdWorker mUnlockAdWorker;
    /**
     * When true, clickClean logs its alternate event and resets this back to false.
     */
    private Boolean mClickLottie = false;
    /**
     * Set once the guide-mask branch runs in state 2; while false, state 2 falls through to the
     * finger animation.
     */
    private Boolean hasShowMask = false;
    private Boolean videoEnd = false;
    /**
     * Set true by clickClean and cleared 3045 ms after the scan animation starts.
     */
    private Boolean isScanningAnimation = true;
    // 请求权限
    private String[] mPermissions = new String[]{StringLookup.decodeText(""), StringLookup.decodeText("")};


    /**
     * Returns a fresh instance with an empty argument Bundle.
     */
    public static LazyAndroidXFragment newInstance(String title) {
        Bundle bundle = new Bundle();
        LazyAndroidXFragment fragment = new HomeFragmentEx();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views and adapters are set up in initView before initData attaches observers, because
        // every update method the observers call writes to those views and adapters.
        View view = inflater.inflate(R.layout.fragment_home_ex, container, false);
        initView(view);
        initData();
        // The resident notification is ensured only when the remote config does not block
        // notifications.
        if (!AdConfigManager2.getInstance().getConfig().isNotificationBlocked()) {
            NewNotificationManager.getInstance().ensureNotificationVisible();
        }
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // The preloaded 30007 ad is released before the fragment's own teardown.
        PreAd30007Util.INSTANCE.destroyAd();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventTracker2.trackPageStart(StringLookup.decodeText(""));
        EventTracker2.trackPageEnd(StringLookup.decodeText(""));
        // Refresh happens only on returning to the page, and only once the view model exists.
        if (!isFirstVisitPage && homeFragmentViewModel != null) {
            homeFragmentViewModel.refreshData();
        }
        isFirstVisitPage = false;
        // Runs on every resume; showAd30007 itself limits showing to once per stop/resume cycle.
        showAd30007();
    }

    private void initView(View view) {
        tvClean = (CleanRippleButtonView) view.findViewById(R.id.tv_clean);
        viewClickClean = view.findViewById(R.id.view_click_clean);
        tvCleawnComplete = (TextView) view.findViewById(R.id.tv_cleawn_complete);
        lottieViewBg = (ImageView) view.findViewById(R.id.lottie_view_bg);
        tvClean.setOnClickListener(this);
        mLLTitle = (LinearLayout) view.findViewById(R.id.llTitle);
        mNestedScrollView = (NestedScrollView) view.findViewById(R.id.scrollView);
        middleFeatureRv = (RecyclerView) view.findViewById(R.id.rv_feature);
        bottomToolsRv = (WrapRecyclerView) view.findViewById(R.id.rv_bottom_feature);
        tvCleanTitle = (TextView) view.findViewById(R.id.tv_clean_title);
        tvCleanTitleTip = (TextView) view.findViewById(R.id.tv_clean_title_tip);
        tvCleaningApp = (TextView) view.findViewById(R.id.tv_cleaning_app);
        cleanEndImg = (ImageView) view.findViewById(R.id.clean_end_img);
        fingerLottie = (LottieAnimationView) view.findViewById(R.id.lottie_view_clean);
        scanLottieView = (LottieAnimationView) view.findViewById(R.id.lottie_view);

        // The title bar starts fully transparent; onScrollTitleAlpha raises its opacity as the
        // page scrolls.
        mLLTitle.setBackgroundColor(Color.argb(0, 255, 255, 255));
        StatusBarHelper.setTranslucent(requireActivity());

        mNestedScrollView.setOnScrollChangeListener(this::onScrollTitleAlpha);

        scanLottieView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // 3045 ms after each scan-animation start, the scanning flag is cleared.
                MainHandler.postMainDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isScanningAnimation) {
                            isScanningAnimation = false;
                        }
                    }
                }, 3045);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // The main button ripples until a state change calls stopAnimation or showFinishAnimation.
        tvClean.startRipple();

        ivSetting = (ImageView) view.findViewById(R.id.iv_setting);
        tvSetting = (TextView) view.findViewById(R.id.tv_setting);

        ivSetting.setOnClickListener(this);
        tvSetting.setOnClickListener(this);
        viewClickClean.setOnClickListener(this);

        initMiddleFeature();

        initBottomTools();

        // Guide-mask setup; the listener saves a flag on the first pre-draw of the clean button.
        if (canShowGuideMask()) {
            if (tvClean != null) {
                tvClean.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // The listener removes itself so the value is saved only once, and returns
                        // true so the frame still draws.
                        StatisticsReporter2.saveValue(StringLookup.decodeText(""), Boolean.class, true);
                        tvClean.getViewTreeObserver().removeOnPreDrawListener(this);
                        return true;
                    }
                });
            }
        }
    }

    /**
     * Maps scroll offset directly to alpha, capped at 255: scrollY 100 gives white at alpha 100
     * (about 39% opaque), and any scrollY of 255 or more gives fully opaque white.
     */
    private void onScrollTitleAlpha(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (scrollY < 255) {
            mLLTitle.setBackgroundColor(Color.argb(scrollY, 255, 255, 255));
        } else {
            mLLTitle.setBackgroundColor(Color.argb(255, 255, 255, 255));
        }
    }

    private void initMiddleFeature() {
        // Three equal columns for the middle feature cards.
        middleFeatureRv.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // Adapter bound to the middleFeatureData reference; each row shows title, message and icon
        // from its item.
        middleFeatureAdapter = new BaseQuickAdapter<HomeMiddleFeatureItem, BaseViewHolder>(R.layout.item_home_middle_feature, middleFeatureData) {
            @Override
            public void convert(BaseViewHolder helper, HomeMiddleFeatureItem item) {
                helper.setText(R.id.tv_title, item.getTitle())
                        .setText(R.id.tv_msg, item.getMsg())
                        .setImageResource(R.id.iv_icon, item.getIcon());
            }
        };
        middleFeatureRv.setAdapter(middleFeatureAdapter);
        // Clicks are dispatched with the adapter position, which indexes middleFeatureData.
        middleFeatureAdapter.setOnItemClickListener(this::onMiddleFeatureClick);
    }

    /**
     * 初始底部工具
     */
    private void initBottomTools() {
        // Each tool row binds a spannable message and a button label besides title and icon.
        bottomToolsAdapter = new BaseQuickAdapter<HomeToolsItem, BaseViewHolder>(R.layout.item_home_tools, bottomToolsData) {
            @Override
            public void convert(BaseViewHolder helper, HomeToolsItem item) {
                helper.setText(R.id.tv_title, item.getTitle())
                        .setText(R.id.tv_msg, item.getMsgSpannable())
                        .setText(R.id.tv_bt, item.getButtonText())
                        .setImageResource(R.id.iv_icon, item.getIcon());
            }
        };
        // Two columns; SpacingItemDecoration assumes this same count.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        bottomToolsRv.setLayoutManager(gridLayoutManager);
        // With nested scrolling off, the enclosing NestedScrollView scrolls the whole page instead
        // of this list scrolling on its own.
        bottomToolsRv.setNestedScrollingEnabled(false);
        bottomToolsRv.setAdapter(bottomToolsAdapter);
        bottomToolsRv.addItemDecoration(new SpacingItemDecoration());
        bottomToolsAdapter.setOnItemClickListener((adapter, view, position) -> onBottomToolClick(adapter, view, position));
    }

    private void initData() {
        // The view model is created with this fragment; the three observers are tied to the view
        // lifecycle so they stop with the view.
        homeFragmentViewModel = new HomeFragmentViewModel(this);
        homeFragmentViewModel.getTopScanData().observe(getViewLifecycleOwner(), homeTopScanData -> updateTopScanData(homeTopScanData));
        homeFragmentViewModel.getMiddleFeaturesList().observe(getViewLifecycleOwner(), homeMiddleFeatureItems -> updateMiddleFeatures(homeMiddleFeatureItems));
        homeFragmentViewModel.getBottomToolsList().observe(getViewLifecycleOwner(), homeToolsItems -> updateBottomTools(homeToolsItems));
    }

    /**
     * 更新顶部 清理状态信息，如果状态发生改变需要播放动画重新加载 lottie 资源
     */
    private void updateTopScanData(HomeTopScanData homeTopScanData) {
        // True only when a previous state exists and differs from the new one, e.g. previous 1 and
        // new 2; the first emission is false unless the final branch forces it.
        boolean animStateChange = mHomeTopScanData != null
                && (mHomeTopScanData != null && homeTopScanData.getState() != mHomeTopScanData.getState());

        // State 1, scanning: shows the size text with three substrings removed, the unit beside it
        // and the scanning background.
        if (homeTopScanData.getState() == 1) {
            // 扫描中
            tvCleanTitle.setText(homeTopScanData.getFileSizeText().replace(StringLookup.decodeText(""), "").replace(StringLookup.decodeText(""), "").replace(StringLookup.decodeText(""), ""));
            tvCleanTitleTip.setText(homeTopScanData.getUnitStr());
            tvCleanTitle.setVisibility(View.VISIBLE);
            tvCleanTitleTip.setVisibility(View.VISIBLE);
            lottieViewBg.setVisibility(View.VISIBLE);
            lottieViewBg.setBackgroundResource(R.drawable.home_top_bg_scanning);
            cleanEndImg.setVisibility(View.GONE);
            tvCleawnComplete.setVisibility(View.GONE);
            tvCleaningApp.setVisibility(View.VISIBLE);
            tvCleaningApp.setText(StringLookup.decodeText(""));
            tvClean.setVisibility(View.VISIBLE);
            scanLottieView.setVisibility(View.VISIBLE);
            tvClean.setTvBtnText(StringLookup.decodeText(""));
            tvClean.setBackgroundResource(R.drawable.bg_round27_cl3e78e7);
            tvCleaningApp.setVisibility(View.VISIBLE);
            cleanEndImg.setVisibility(View.GONE);
            tvCleawnComplete.setVisibility(View.GONE);
            mLLTitle.setBackgroundColor(Color.argb(0, 255, 255, 255));

        } else if (homeTopScanData.getState() == 2) {
            //扫描到垃圾
            if (homeTopScanData.getFileSizeUnit() != null) {
                tvCleanTitle.setText(homeTopScanData.getFileSizeUnit().getFirst());
                tvCleanTitleTip.setText(homeTopScanData.getFileSizeUnit().getSecond());
            }
            tvClean.showFinishAnimation();
            tvCleanTitleTip.setVisibility(View.VISIBLE);
            tvCleaningApp.setVisibility(View.VISIBLE);
            tvCleaningApp.setText(StringLookup.decodeText(""));
            tvClean.setTvBtnText(StringLookup.decodeText(""));
            tvCleaningApp.setVisibility(View.VISIBLE);
            tvClean.setBackgroundResource(R.drawable.bg_bt_pink);
            lottieViewBg.setVisibility(View.VISIBLE);
            lottieViewBg.setBackgroundResource(R.drawable.home_top_bg_finish);
            cleanEndImg.setVisibility(View.GONE);
            tvClean.setVisibility(View.VISIBLE);
            tvCleawnComplete.setVisibility(View.GONE);
            // canShowGuideMask returns false, so this branch takes the else path and shows the
            // finger animation while hasShowMask is still false.
            if (canShowGuideMask()) {
                hasShowMask = true;
                StatisticsReporter2.saveValue(StringLookup.decodeText(""), Boolean.class, hasShowMask);
            } else if (!hasShowMask) {
                showFingerAnim();
            }
            mLLTitle.setBackgroundColor(Color.argb(0, 255, 255, 255));
        } else {
            tvClean.stopAnimation();
            scanLottieView.setVisibility(View.VISIBLE);
            tvCleanTitle.setVisibility(View.GONE);
            tvCleanTitleTip.setVisibility(View.GONE);
            tvClean.setBackgroundResource(R.drawable.bg_bt_blue);
            tvClean.setVisibility(View.VISIBLE);
            tvClean.setTvBtnText(StringLookup.decodeText(""));
            cleanEndImg.setVisibility(View.VISIBLE);
            tvCleaningApp.setVisibility(View.GONE);
            tvCleawnComplete.setVisibility(View.VISIBLE);
            mLLTitle.setBackgroundColor(Color.argb(0, 255, 255, 255));
            // Forcing the flag reloads the scan animation on every emission of this state, even
            // when the state repeats.
            animStateChange = true;
        }

        // On a change, the running animation is cancelled, the asset is picked by whether the
        // state is 1, and playback restarts.
        if (animStateChange) {
            // 如果状态改变需要重新加载动画资源
            scanLottieView.cancelAnimation();
            scanLottieView.setAnimation(StringLookup.decodeText(homeTopScanData.getState() == 1 ? "" : ""));
            scanLottieView.playAnimation();
        }

        // Stored last so the next call compares against this emission.
        this.mHomeTopScanData = homeTopScanData;
    }

    /**
     * 更新中间功能
     */
    private void updateMiddleFeatures(List<HomeMiddleFeatureItem> homeMiddleFeatureItems) {
        // Cleared and refilled in place, since the adapter holds this list object;
        // notifyDataSetChanged then rebinds every row.
        middleFeatureData.clear();
        middleFeatureData.addAll(homeMiddleFeatureItems);
        middleFeatureAdapter.notifyDataSetChanged();
    }

    /**
     * 更新底部工具
     */
    private void updateBottomTools(List<HomeToolsItem> homeToolsItems) {
        // Same in-place refill as the middle list, keeping the adapter's list reference valid.
        bottomToolsData.clear();
        bottomToolsData.addAll(homeToolsItems);
        bottomToolsAdapter.notifyDataSetChanged();
    }

    /**
     * Both clean views start the permission flow; both setting views open the settings route,
     * reporting the click only when BehaviorCounter allows it.
     */
    @Override
    public void onClick(View v) {
        // 主体加速
        if (v.getId() == R.id.view_click_clean || v.getId() == R.id.tv_clean) {
            // 点击清理扫描按钮
            requestPermission();
        } else if (v.getId() == R.id.iv_setting || v.getId() == R.id.tv_setting) {
            if (BehaviorCounter.shouldReportSettings()) {
                EventTracker2.trackSettingsClick(StringLookup.decodeText(""));
            }
            ARouterHelper.getInstance().route(StringLookup.decodeText("")).navigation();
        }
    }

    /**
     * performClick sends the tap through onClick, so the finger tap runs the same
     * permission-then-clean flow; hiding the finger also stops the replay loop in playFingerAnim.
     */
    private void onFingerLottieClick(View v) {
        tvClean.performClick();
        fingerLottie.cancelAnimation();
        fingerLottie.setVisibility(View.GONE);
    }

    /**
     * Reports the tapped title, navigates to the item's router path, then logs an extra event
     * chosen by which substring the path contains.
     */
    private void onMiddleFeatureClick(BaseQuickAdapter adapter, View view, int position) {
        //上报点击事件
        EventTracker2.trackEvent(StringLookup.decodeText(""), middleFeatureData.get(position).getTitle(), "");
        String item = middleFeatureData.get(position).getRouterPath();
        ARouterHelper.getInstance().route(item).navigation();
        if (item.contains(StringLookup.decodeText(""))) {
            AppInfoUtils.logEvent(getContext(), StringLookup.decodeText(""), StringLookup.decodeText(""));
        } else if (item.contains(StringLookup.decodeText(""))) {
            AppInfoUtils.logEvent(getContext(), StringLookup.decodeText(""), StringLookup.decodeText(""));
        }
    }

    /**
     * 点击底部工具
     */
    private void onBottomToolClick(BaseQuickAdapter adapter, View view, int position) {
        // Button state 1 means locked: the ad is shown and the route string is kept so onAdClosed
        // can report it; otherwise the tool opens directly.
        HomeToolsItem item = bottomToolsData.get(position);
        if (item.getButtonState() == 1) {
            //广告解锁
            showUnlockAd(item.getRouterUri().toString());
        } else {
            // One title gets a string extra and two true boolean extras on its route; all other
            // tools navigate without extras.
            if (item.getTitle().equals(StringLookup.decodeText(""))) {
                ARouterHelper.getInstance().route(item.getRouterUri())
                        .withString(StringLookup.decodeText(""), StringLookup.decodeText(""))
                        .withBoolean(StringLookup.decodeText(""), true)
                        .withBoolean(StringLookup.decodeText(""), true).navigation();
            } else {
                ARouterHelper.getInstance().route(item.getRouterUri()).navigation();
            }
            if (item.getRouterUri().toString().contains(StringLookup.decodeText(""))) {
                AppInfoUtils.logEvent(getContext(), StringLookup.decodeText(""), StringLookup.decodeText(""));
            } else if (item.getRouterUri().toString().contains(StringLookup.decodeText(""))) {
                AppInfoUtils.logEvent(getContext(), StringLookup.decodeText(""), StringLookup.decodeText(""));
            }

        }

        // Reported for every tap, locked or not.
        EventTracker2.trackEvent(StringLookup.decodeText(""), item.getTitle(), "");
    }

    @Override
    public void askPermissionResult(int result) {
    }

    @Override
    public void lazyInit() {
    }

    /**
     * Gives column 0 a right inset and column 1 a left inset, so two adjacent cells are 2 × space
     * apart and the outer edges have none; e.g. position 3 gives 3 % 2 = 1, a left inset.
     */
    public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

            // An unattached view returns -1, and -1 % 2 is -1 in Java, so no case matches and
            // outRect stays at zero.
            int position = parent.getChildAdapterPosition(view);
            parent.getAdapter();
            int columns = 2;

            // The dimension is read through the fragment's context, so this inner class needs the
            // fragment to be attached.
            int space = (int) getContext().getResources().getDimension(R.dimen.cpt_6dp);

            switch (position % columns) {
                case 0: {
                    outRect.set(0, 0, space, 0);
                    break;
                }
                case 1: {
                    outRect.set(space, 0, 0, 0);
                    break;
                }
            }
        }
    }


    /**
     * 是否支持显示新手指导蒙层
     */
    private boolean canShowGuideMask() {
        // Returns false, so every guide-mask branch is skipped.
        return false;
    }

    /**********************************其他逻辑******************************************/
    private void refreshScanRubbish(PermissionResult it) {
        // Only a granted result triggers a junk-size query; the size arrives through
        // postCleanTitleUpdate.
        if (it.granted) {
            CleanEngine.INSTANCE.queryJunkSize(CommonApp.getInstance().getApplication(), this::postCleanTitleUpdate);
        }
    }

    /**
     * Chooses a log event from mClickLottie, reports the button label, then acts on the last
     * observed state.
     */
    private void clickClean() {
        isScanningAnimation = true;
        if (mClickLottie) {
            mClickLottie = false;
            AppInfoUtils.logEvent(getContext(), StringLookup.decodeText(""), StringLookup.decodeText(""));
        } else {
            AppInfoUtils.logEvent(getContext(), StringLookup.decodeText(""), StringLookup.decodeText(""));
        }

        // 上报主体按钮点击事件
        trackAppClickEvent();
        // mHomeTopScanData must already be set by the first top-scan emission. State 3 generates
        // random junk and restarts the scan; other states open the junk-clean screen.
        if (mHomeTopScanData.getState() == 3) {
            homeFragmentViewModel.generateRandomJunk();
            scanLottieView.setVisibility(View.VISIBLE);
            tvClean.startScanAnimation();
        } else {
            ActivityNavigator.openJunkClean(getContext(), "");
        }
    }

    //上报主体加速按钮点击事件
    private void trackAppClickEvent() {
        // Reports one of two events, depending on whether the current button label matches a fixed
        // label.
        String tvBtnText = tvClean.getTvBtn().getText().toString();
        if (StringLookup.decodeText("").equals(tvBtnText)) {
            EventTracker2.trackEvent(StringLookup.decodeText(""), StringLookup.decodeText(""), "");
        } else {
            EventTracker2.trackEvent(StringLookup.decodeText(""), StringLookup.decodeText(""), "");
        }
    }

    // 请求权限
    private void requestPermission() {
        // Once the stored count reaches 3, or reaches 1 when isHonor is true, taps go straight to
        // clickClean without asking for permissions.
        int mCount = BehaviorCounter.getCount();

        if (mCount >= 3) {
            clickClean();
            return;
        }

        if (isHonor() && mCount >= 1) {
            clickClean();
            return;
        }
        // Each permission result may refresh the junk size; only on completion does cleaning start
        // and the count become the value read at tap time plus one, e.g. 0 becomes 1. If the
        // stream errors, neither step runs.
        new PermissionChecker2(this)
                .requestPermissions(mPermissions)
                .subscribe(new Observer<PermissionResult>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull PermissionResult result) {
                        refreshScanRubbish(result);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        clickClean();
                        BehaviorCounter.setCount(mCount + 1);
                    }
                });
    }

    /**
     * True when Class.forName resolves the named class; a lookup failure throws and is caught,
     * giving false.
     */
    private boolean isHonor() {
        try {
            Class aClass = Class.forName(StringLookup.decodeText(""));
            return aClass != null;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Kotlin callback for queryJunkSize: it moves the view update to the main thread and returns
     * null in place of Unit.
     */
    private Unit postCleanTitleUpdate(Long t, Boolean b) {
        MainHandler.runOnMainThread(() -> updateCleanTitle(t));
        return null;
    }

    private void updateCleanTitle(Long size) {
        // formatSize yields a pair: the first part is the number text for the title and the second
        // the unit for the tip.
        tvCleanTitle.setText(FileSizeFormatter.INSTANCE.formatSize(size).getFirst());
        tvCleanTitleTip.setText(FileSizeFormatter.INSTANCE.formatSize(size).getSecond());
    }

    /**********************************触发首页30007广告逻辑******************************************/
    private boolean invisible = true;

    private void showAd30007() {
        // When AppForegroundMonitor reports foreground, the method logs and returns without
        // changing the flag.
        if (AppForegroundMonitor.getInstance().isInForeground()) {
            LogUtils.log(StringLookup.decodeText(""));
            return;
        }
        if (invisible) {
            invisible = false;
            PreAd30007Util.INSTANCE.showAd(getActivity());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Re-arms ad 30007 for the next onResume.
        invisible = true;
    }

    /**********************************引导手指动画展示******************************************/
    private void showFingerAnim() {
        // Runs only when AppInfoUtils allows it. It stops the ripple, plays the finger animation,
        // replays it 1 s after each end, and then writes false through AppInfoUtils.setFlag.
        if (AppInfoUtils.shouldShowFinger(getContext(), StringLookup.decodeText(""), true)) {
            tvClean.stopAnimation();
            fingerLottie.setVisibility(View.VISIBLE);
            fingerLottie.playAnimation();
            fingerLottie.setOnClickListener(this::onFingerLottieClick);
            fingerLottie.addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    MainHandler.postMainDelayed(() -> playFingerAnim(), 1000);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }

                // Replays only while the finger is visible, so hiding it in onFingerLottieClick
                // ends the loop.
                private void playFingerAnim() {
                    if (fingerLottie.getVisibility() == View.VISIBLE) {
                        fingerLottie.playAnimation();
                    }
                }
            });

            AppInfoUtils.setFlag(getContext(), StringLookup.decodeText(""), false);
        }
    }

    /**********************************底部广告解锁广告调起******************************************/
    private void showUnlockAd(String routerUri) {
        // Each call makes a new AdWorker and loads it; the ad is shown once loaded. Load or show
        // failures give a toast, and closing the ad posts the unlock for routerUri to the view
        // model. requireNonNull throws if the fragment has no activity.
        SceneAdRequest request = new SceneAdRequest(StringLookup.decodeText(""));
        mUnlockAdWorker = new AdWorker(Objects.requireNonNull(getActivity()), request);
        mUnlockAdWorker.setAdListener(new SimpleAdListener() {

            @Override
            public void onAdShowFailed() {
                Logger2.log(StringLookup.decodeText(""));
                ToastUtils.showShort(StringLookup.decodeText(""));
            }

            @Override
            public void onAdLoaded() {
                mUnlockAdWorker.show(getActivity());
            }

            @Override
            public void onAdFailed(String msg) {
                Logger2.log(StringLookup.decodeText("") + msg);
                ToastUtils.showShort(StringLookup.decodeText(""));
            }

            @Override
            public void onAdClosed() {
                homeFragmentViewModel.postUnlockResult(routerUri);
                ToastUtils.showShort(StringLookup.decodeText(""));
            }
        });
        mUnlockAdWorker.load();
    }

}
