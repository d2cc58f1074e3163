/*
 * Holds one guide entry's display and app data as a mutable bean exposed through
 * InsideGuideDetail, and derives two status checks from it. isDownloadFinish asks AdPrefsUtils
 * whether a file exists at localPath, and isInstall checks the package only when the guide
 * configuration allows it.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.xmiles.sceneadsdk.base.services.function.insideguide.InsideGuideDetail;

public final class InsideGuideInfo implements InsideGuideDetail {

    public String title;
    public String description;
    public String url;
    public String iconUrl;
    public String bannerUrl;
    public String localPath;
    public String packageName;
    public String appName;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public String getAppName() {
        return appName;
    }

    @Override
    public String getBannerUrl() {
        return bannerUrl;
    }

    @Override
    public String getLocalPath() {
        return localPath;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    /**
     * Reads localPath at call time, so the answer follows the latest setLocalPath call or direct
     * write to the public field.
     */
    @Override
    public boolean isDownloadFinish() {
        return AdPrefsUtils.isExistingFile(localPath);
    }

    /**
     * Returns false when there is no app context, when GuideManager gives no holder, or when the
     * holder's subtitle is null or empty; only past those checks is packageName looked up as an
     * installed package.
     */
    @Override
    public boolean isInstall() {
        Context context = AdPrefsUtils.getAppContext();
        if (null == context) {
            return false;
        }
        GuideManager guideManager = GuideManager.getInstance(context);
        PositionConfigFlags configItem = guideManager.getHolder();
        if (null != configItem && !TextUtils.isEmpty(configItem.getSubtitle())) {
            return AppUtils2.isPackageInstalled(context, packageName);
        }
        return false;
    }
}
