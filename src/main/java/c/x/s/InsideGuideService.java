package c.x.s;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xmiles.sceneadsdk.base.services.IModuleInsideGuideService;
import com.xmiles.sceneadsdk.base.services.function.insideguide.InsideGuideDetail;
import com.xmiles.sceneadsdk.base.services.function.insideguide.InsideGuideDownloadListener;

import java.util.List;

import unnamed.BaseModuleService;
import unnamed.GuideManager;
import unnamed.PositionConfigFlags;
import unnamed.StatEventBuilder;
import unnamed.StringLookup;

/**
 * 应用内导流服务
 */
public final class InsideGuideService extends BaseModuleService implements IModuleInsideGuideService {
    public static String TAG;
    private GuideManager manager;

    public InsideGuideService() {
    }

    @Nullable
    @Override
    public InsideGuideDetail check() {
        return manager.check();
    }

    @Override
    public void download() {
        manager.download();
    }

    @Override
    public void init(Application application) {
        super.init(application);
        manager = GuideManager.getInstance(application);

        // 统计处于前台（已 start）的 Activity 数量
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            private int startedCount;

            @Override
            public void onActivityStarted(Activity activity) {
                ++startedCount;
                manager.onStatusChanged(startedCount);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                --startedCount;
                manager.onStatusChanged(startedCount);
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    @Override
    public void setDownloadListener(InsideGuideDownloadListener listener) {
        manager.setDownloadListener(listener);
    }

    @Override
    public void guideAttribution(@Nullable InsideGuideDetail detail) {
        manager.guideAttribution(detail);
    }

    @Override
    public void install(String pkgName) {
        StatEventBuilder.create()
                .setSource(StringLookup.decodeText(""))
                .setTitle(pkgName)
                .setPage(manager.getCurrentPackageName())
                .track();

        PositionConfigFlags flags = manager.getHolder();
        if (flags != null) {
            flags.setTitle(pkgName);
        }

        manager.install(pkgName);
    }

    @NonNull
    @Override
    public List<InsideGuideDetail> guideList() {
        return manager.guideList();
    }
}
