/*
 * A lazily created, application-wide singleton that asks RemoteConfigRequest for the guide config
 * once, on construction, and keeps it in holder; every query works from a copy of holder's
 * getMaxLevel list made by guideList. download fetches apks for entries that are neither
 * downloaded nor installed, and records each local path when the file exists. When no activity is
 * started and the config allows it, onStatusChanged uses check to pick the first downloaded,
 * uninstalled entry and opens InsideGuideInstallActivity for it through install. Until the config
 * callback runs, holder is null, so these calls find an empty list or return early.
 */
package unnamed;

import android.content.Context;

import com.xmiles.sceneadsdk.base.services.function.insideguide.InsideGuideDetail;
import com.xmiles.sceneadsdk.base.services.function.insideguide.InsideGuideDownloadListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import c.x.s.ig.InsideGuideInstallActivity;

/**
 * The in-app install guide: the apps that the server's guide config offers ({@link RemoteConfigRequest}),
 * the download of their apks, and the install page that guides the user to one of them once the app leaves
 * the foreground.
 */
public final class GuideManager {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile GuideManager instance;

    private final Context context;
    private PositionConfigFlags holder;
    private InsideGuideDownloadListener downloadListener;
    private String currentPackageName = "";

    private GuideManager(Context context) {
        // Only the application context is kept, so the singleton holds on to no activity.
        this.context = context.getApplicationContext();
        // holder stays null until this callback assigns it.
        new RemoteConfigRequest(this.context).requestConfig(config -> holder = config);
    }

    public static GuideManager getInstance(Context context) {
        // The unlocked first check keeps later calls cheap; the second check, inside the lock,
        // stops two threads that both saw null from each building an instance. The context of the
        // first call is the one kept.
        if (instance == null) {
            synchronized (GuideManager.class) {
                if (instance == null) {
                    instance = new GuideManager(context);
                }
            }
        }
        return instance;
    }

    public PositionConfigFlags getHolder() {
        return holder;
    }

    /**
     * The package of the app the guide leads to now; empty before any guide.
     */
    public String getCurrentPackageName() {
        return currentPackageName;
    }

    public void setDownloadListener(InsideGuideDownloadListener listener) {
        this.downloadListener = listener;
    }

    public List<InsideGuideDetail> guideList() {
        // Each call returns a fresh copy, so callers can change the list without touching holder;
        // the list is empty when there is no config or no list.
        List<InsideGuideDetail> list = new ArrayList<>();
        if (holder != null && holder.getMaxLevel != null) {
            list.addAll(holder.getMaxLevel);
        }
        return list;
    }

    /**
     * The first offered app whose apk is downloaded and that is not installed yet; null when none.
     */
    public InsideGuideDetail check() {
        for (InsideGuideDetail detail : guideList()) {
            // The order of the config list decides which entry wins when several are ready.
            if (detail.isDownloadFinish() && !AppUtils2.isPackageInstalled(context, detail.getPackageName())) {
                return detail;
            }
        }
        return null;
    }

    /**
     * Downloads the apks of the offered apps that are neither installed nor downloaded.
     */
    public void download() {
        for (InsideGuideDetail detail : guideList()) {
            // Entries already downloaded or installed are skipped, so repeated calls start
            // downloads only for what is still missing.
            if (detail.isDownloadFinish() || AppUtils2.isPackageInstalled(context, detail.getPackageName())) {
                continue;
            }
            // The cast throws ClassCastException for an entry of any other InsideGuideDetail type.
            final InsideGuideInfo info = (InsideGuideInfo) detail;
            final String url = info.getUrl();
            // The file name is derived from the url, and the completion callback reads back the
            // download path for that same url.
            DownloadManager2.startDownload(url, DownloadManager2.buildFileName(url), task -> {
                String path = DownloadManager2.getDownloadPathForUrl(url);
                // The local path is set only when a file exists at the url's download path.
                if (new File(path).exists()) {
                    info.setLocalPath(path);
                }
            });
        }
    }

    /**
     * Told how many activities of the app are started; when none is left, guides to a downloaded app.
     */
    public void onStatusChanged(int startedCount) {
        // Example: with startedCount 1 the app is still in the foreground and nothing happens; at
        // 0, with a config that isAllowed and isWithinLimits, the app guides to the first ready
        // entry.
        if (startedCount > 0 || holder == null || !holder.isAllowed() || !holder.isWithinLimits()) {
            return;
        }
        InsideGuideDetail detail = check();
        if (detail != null) {
            install(detail.getPackageName());
        }
    }

    /**
     * Opens the install page for the offered app with this package, once its apk is downloaded.
     */
    public void install(String pkgName) {
        for (InsideGuideDetail detail : guideList()) {
            // A match needs both the package and a finished download; otherwise no page opens and
            // currentPackageName keeps its old value.
            if (detail.getPackageName().equals(pkgName) && detail.isDownloadFinish()) {
                // Recorded before the page opens, so getCurrentPackageName reflects the guide in
                // progress.
                currentPackageName = pkgName;
                InsideGuideInstallActivity.guideInstallApp(context, detail.getLocalPath(), pkgName);
                return;
            }
        }
    }

    /**
     * Reports the install of a guided app.
     */
    public void guideAttribution(InsideGuideDetail detail) {
        // Only an entry that reports itself installed is passed on; null and uninstalled entries
        // are ignored.
        if (detail != null && detail.isInstall()) {
            reportGuide(detail);
        }
    }

    /**
     * Tracks the entry's app name and package; unlike guideAttribution, it does not check whether
     * the app is installed.
     */
    public void reportGuide(InsideGuideDetail detail) {
        if (detail == null) {
            return;
        }
        EventTracker2.trackEvent(StringLookup.decodeText(""), detail.getAppName(), detail.getPackageName());
    }
}
