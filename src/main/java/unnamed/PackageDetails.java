/*
 * Holds data for one installed package. It keeps flags and times set by callers, a byte size with
 * text derived from it, and a PackageInfo from which the package name, version and install times
 * are read, with empty or zero defaults when it or its field is missing.
 */
package unnamed;

import android.content.pm.PackageInfo;

public class PackageDetails {
    private String alias;
    private long cacheTime;
    private boolean checked;
    private long dataSize;
    private boolean exported;
    private boolean favorite;
    private boolean hidden;
    private long installTime;
    private String label;
    private PackageInfo packageInfo;
    private boolean pinned;
    private long sizeBytes;
    private String sizeText;
    private String[] sizeParts;
    private long updateTime;

    /**
     * A null argument is ignored. Only label, packageInfo and pinned are copied; every other field
     * keeps its value, and the PackageInfo reference is shared rather than duplicated.
     */
    public void copyFrom(PackageDetails other) {
        if (other == null) return;
        this.label = other.getLabel();
        this.packageInfo = other.getPackageInfo();
        this.pinned = other.isPinned();
    }

    public long getCacheTime() {
        return this.cacheTime;
    }

    public long getDataSize() {
        return this.dataSize;
    }

    public String getAlias() {
        return alias;
    }

    public String getLabel() {
        return this.label;
    }

    public long getInstallTime() {
        return installTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    /**
     * Gives an empty string when either packageInfo or its packageName is null, so callers never
     * see null.
     */
    public String getPackageName() {
        String packageName = packageInfo != null ? packageInfo.packageName : null;
        return packageName != null ? packageName : "";
    }

    /**
     * These come from packageInfo and fall back to 0; installTime and updateTime are separate
     * fields set only by their own setters.
     */
    public long getFirstInstallTime() {
        return packageInfo != null ? packageInfo.firstInstallTime : 0;
    }

    public long getLastUpdateTime() {
        return packageInfo != null ? packageInfo.lastUpdateTime : 0;
    }

    public int getVersionCode() {
        return packageInfo != null ? packageInfo.versionCode : 0;
    }

    public String getVersionName() {
        // An empty string stands in for a missing PackageInfo or a null versionName.
        String versionName = packageInfo != null ? packageInfo.versionName : null;
        return versionName != null ? versionName : "";
    }

    public long getSizeBytes() {
        return this.sizeBytes;
    }

    public String getSizeText() {
        return sizeText;
    }

    /**
     * Returns the stored array itself, so changes made by a caller show through.
     */
    public String[] getSizeParts() {
        return this.sizeParts;
    }

    public PackageInfo getPackageInfo() {
        return this.packageInfo;
    }

    public boolean isPinned() {
        return this.pinned;
    }

    public boolean isHidden() {
        return this.hidden;
    }

    public boolean isFavorite() {
        return this.favorite;
    }

    public boolean isChecked() {
        return this.checked;
    }

    public boolean isExported() {
        return this.exported;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setDataSize(long dataSize) {
        this.dataSize = dataSize;
    }

    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setInstallTime(long installTime) {
        this.installTime = installTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * The only way to change sizeBytes, sizeText and sizeParts, so the two formatted forms always
     * match the byte count last passed here.
     */
    public void setSize(long sizeBytes) {
        this.sizeBytes = sizeBytes;
        this.sizeText = FileSizeFormatter.format(sizeBytes);
        this.sizeParts = FileSizeFormatter.formatParts(sizeBytes, 1);
    }

    public void setPackageInfo(PackageInfo packageInfo) {
        this.packageInfo = packageInfo;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public void setChecked(boolean isChecked) {
        this.checked = isChecked;
    }

    public void setExported(boolean export) {
        this.exported = export;
    }
}
