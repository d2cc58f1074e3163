/*
 * Holds an app id, key, channel and version, and tells whether the first three differ from a copy
 * cached as JSON through ActivityChecker. isChanged reads and parses that cache. save overwrites
 * it with all four fields, so the next isChanged compares against this record.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * 参数详情
 */
public class ConfigRecord {
    private String appId;
    private String appKey;
    private String channel;
    private String version;

    public ConfigRecord(String appId, String appKey, String channel, String version) {
        this.appId = appId;
        this.appKey = appKey;
        this.channel = channel;
        this.version = version;
    }

    /**
     * 判断参数是否和之前缓存的参数一致
     *
     * @return true表示参数一致，false表示参数不一致
     */
    private boolean isSameAs(ConfigRecord other) {

        // Version is left out of the comparison. A cached record that differs only in version, say
        // 1.0 against 1.1, counts as the same, so isChanged returns false.
        if (TextUtils.equals(other.appId, this.appId) &&
                TextUtils.equals(other.appKey, this.appKey) &&
                TextUtils.equals(other.channel, this.channel)) {
            return true;
        }
        return false;
    }

    public String getVersion() {
        return version;
    }

    public String getChannel() {
        return channel;
    }

    public String getAppKey() {
        return appKey;
    }

    /**
     * 检查参数是否有改变
     *
     * @return true表示改变了，false表示没有改变
     */
    public boolean isChanged() {
        String cachePara = ActivityChecker.getConfigCache();
        // An empty or absent cache counts as a change.
        if (TextUtils.isEmpty(cachePara)) {
            return true;
        }
        ConfigRecord config;
        try {
            config = new Gson().fromJson(cachePara, ConfigRecord.class);
        } catch (JsonSyntaxException e) {
            //转换错误视为参数已改变
            return true;
        }
        return !isSameAs(config);
    }

    public String getAppId() {
        return appId;
    }

    public void save() {
        ActivityChecker.setConfigCache(toJson2());
    }

    public String toJson2() {
        return new Gson().toJson(this);
    }
}
