/*
 * Fetches ad-related configuration through an AdConfigRequest, turns each JSON response into a
 * typed bean with fastjson and hands it to the caller's callback. Most load methods just parse and
 * forward the bean, and on a network error they pass on the error message. Position configs take a
 * longer path. The response is parsed and checked by dispatchConfig, fillItems copies its parent
 * fields into every child item, and the result is stored in AdConfigCache. When the request fails,
 * the config stored for that position is delivered instead. High-eCPM configs are filled in the
 * same way, keyed by ad pool ID.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.ParseError;
import com.android.volley.VolleyError;
import com.xmiles.sceneadsdk.adcore.ad.data.HighEcpmPositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.data.PreLoadBean;
import com.xmiles.sceneadsdk.adcore.ad.loader.config.AdProdID2PosAdIDBean;
import com.xmiles.sceneadsdk.adcore.ad.loader.config.GlobalConfigBean;
import com.xmiles.sceneadsdk.base.net.StarbabaServerError;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 广告配置获取类
 */
public class AdConfigManager {

    private static final String key = StringLookup.decodeText("");

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile AdConfigManager instance;

    private Context context;
    private AdConfigRequest cache;

    /**
     * Creates the single instance on the first call. Later calls ignore their context argument and
     * return the same object.
     */
    public static AdConfigManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AdConfigManager.class) {
                if (instance == null) {
                    instance = new AdConfigManager(context);
                }
            }
        }
        return instance;
    }

    private AdConfigManager(Context context) {
        // Reassigning the parameter means the request object below also receives the application
        // context, so the singleton holds no Activity.
        context = this.context = context.getApplicationContext();
        this.cache = new AdConfigRequest(context);
        init();
    }

    private void init() {
    }

    /**
     * Delivers a position config to the callback or reports why it cannot. With no callback
     * nothing happens. A null config fails with code -1. An empty config is still delivered,
     * unfilled, when it carries a strategy ID, and fails with -1 when it has none. Only a
     * non-empty config has its ad and bid items filled before delivery.
     */
    private void dispatchConfig(String prodId, String posId, ConfigCallback xl, PositionConfigBean config) {
        if (xl == null) {
            return;
        }

        if (config == null) {
            xl.onLoadFailed(-1, StringLookup.decodeText(""));
            return;
        }

        if (config.isEmpty()) {
            if (!TextUtils.isEmpty(config.getStgId())) {
                //数据本身为空，无错误信息
                xl.onConfigLoaded(config);
                return;
            }
            //既没有配置也没有策略ID
            xl.onLoadFailed(-1, StringLookup.decodeText(""));
            return;
        }

        //将广告位信息填充到各配置项
        fillItems(prodId, posId, config, config.getAdConfig());
        fillItems(prodId, posId, config, config.getBidConfigs());

        xl.onConfigLoaded(config);
    }

    /**
     * Parses the high-eCPM response and treats each success and error item's ad pool as its
     * position. The pool ID becomes both position IDs, and the pool name becomes the position
     * name. These setters run before fillItems because fillItems copies the item's own getters
     * down to its children, so the children inherit the pool values. The product ID is left null.
     * The callback receives the bean even when parsing yields null.
     */
    private void handleHighEcpmConfig(ResultCallback7<HighEcpmPositionConfigBean> xz, JSONObject object) {
        HighEcpmPositionConfigBean bean = JSON.parseObject(object.toString(), HighEcpmPositionConfigBean.class);

        //用广告池信息补全广告位字段
        if (bean != null) {
            List<HighEcpmPositionConfigBean.SuccessPositionConfigItem> successItems = bean.successItems;
            if (successItems != null) {
                for (HighEcpmPositionConfigBean.SuccessPositionConfigItem item : successItems) {
                    item.setCpAdPosId(item.getAdPoolId());
                    item.setVAdPosId(item.getAdPoolId());
                    item.setAdPosName(item.getAdPoolName());
                    fillItems(null, item.getAdPoolId(), item, item.getAdConfig());
                    fillItems(null, item.getAdPoolId(), item, item.getBidConfigs());
                }
            }

            List<HighEcpmPositionConfigBean.ErrorPositionConfigItem> errorItems = bean.errorItems;
            if (errorItems != null) {
                for (HighEcpmPositionConfigBean.ErrorPositionConfigItem item : errorItems) {
                    item.setCpAdPosId(item.getAdPoolId());
                    item.setVAdPosId(item.getAdPoolId());
                    item.setAdPosName(item.getAdPoolName());
                    fillItems(null, item.getAdPoolId(), item, item.getAdConfig());
                    fillItems(null, item.getAdPoolId(), item, item.getBidConfigs());
                }
            }
        }
        xz.onSuccess(bean);
    }

    /**
     * First falls back to the config last saved for this position. A cached hit is flagged as
     * local and goes through dispatchConfig, which may still fail it if it is empty. Without a
     * cached config, the error becomes the failure. Server errors keep their own code and get a
     * prefix on the message, parse errors get their stack frames appended, and any other error
     * reports code -1.
     */
    private void onConfigError(String posId, String prodId, ConfigCallback xl, VolleyError error) {
        //获取当前缓存的广告配置
        PositionConfigBean config = AdConfigCache.getPositionConfig(posId);
        if (config != null) {
            config.setLocalCacheConfig(true);
            dispatchConfig(prodId, posId, xl, config);
            return;
        }
        String msg = error.getMessage();
        int code = -1;
        if (error instanceof StarbabaServerError) {
            msg = StringLookup.decodeText("") + msg;
            code = ((StarbabaServerError) error).getErrorCode();
        } else if (error instanceof ParseError) {
            StringBuilder sb = new StringBuilder();
            for (StackTraceElement element : error.getStackTrace()) {
                sb.append(StringLookup.decodeText("")).append(element.toString());
            }
            msg += sb.toString();
        }
        if (xl != null) {
            xl.onLoadFailed(code, msg);
        }
    }

    /**
     * Marks a fresh response as not from the cache, delivers it, then saves it under the position
     * ID. Saving after dispatch means the stored object already has its items filled, and
     * onConfigError can reuse it after a later failed request.
     */
    private void onConfigResponse(String prodId, String posId, ConfigCallback xl, JSONObject jsonObject) {
        PositionConfigBean config = null;
        if (jsonObject != null) {
            config = JSON.parseObject(jsonObject.toString(), PositionConfigBean.class);
            config.setLocalCacheConfig(false);
        }
        dispatchConfig(prodId, posId, xl, config);

        //保存广告配置到缓存
        AdConfigCache.savePositionConfig(posId, config);
    }

    /**
     * Copies position-level fields from config onto each item so that each item can be used on its
     * own. prodId and posId come from the caller, not from config. The config's show limit becomes
     * each item's maximum show count. A null list is skipped.
     */
    private void fillItems(String prodId, String posId, PositionConfigBean config, ArrayList<PositionConfigBean.PositionConfigItem> items) {

        if (items == null) {
            return;
        }

        for (PositionConfigBean.PositionConfigItem item : items) {

            item.setVAdPosId(config.getVAdPosId());
            item.setVadPosName(config.getVadPosName());

            item.setAdProductID(prodId);
            item.setAdPositionID(posId);

            item.setStgId(config.getStgId());
            item.setStgName(config.getStgName());
            item.setCrowdId(config.getCrowdId());

            item.setModuleId(config.getModuleId());
            item.setModuleName(config.getModuleName());

            item.setCpAdPosId(config.getCpAdPosId());
            item.setAdPosName(config.getAdPosName());

            item.setAdPositionType(config.getAdPositionType());
            item.setAdPositionTypeName(config.getAdPositionTypeName());

            item.setMaxShowCount(config.getShowLimit());
            item.setEcpmLimit(config.getEcpmLimit());
        }
    }

    /**
     * 获取平台配置信息
     */
    public void loadPlatformConfig(ResultCallback7<PlatformConfigBean> callback) {
        // Like the other plain loaders, parses the JSON with fastjson into the bean type and
        // passes only the error message on failure.
        cache.fetchPlatformConfig(
                object -> callback.onSuccess(JSON.parseObject(object.toString(), PlatformConfigBean.class)),
                error -> callback.onFail(error.getMessage()));
    }

    /**
     * 获取全局配置信息
     */
    public void loadGlobalConfig(ResultCallback7<GlobalConfigBean> callback) {
        cache.fetchStaticConfig(object -> callback.onSuccess(
                JSON.parseObject(object.toString(), GlobalConfigBean.class)),
                error -> callback.onFail(error.getMessage()));
    }

    /**
     * 获取远程配置信息
     */
    public void loadRemoteConfig(ResultCallback7<UploadConfig> callback) {
        cache.fetchGroupConfig(
                data -> callback.onSuccess(JSON.parseObject(data.toString(), UploadConfig.class)),
                error -> callback.onFail(error.getMessage()));
    }

    /**
     * 获取高价值广告配置
     */
    public void loadHighEcpmConfig(ResultCallback7<HighEcpmPositionConfigBean> callback) {
        cache.fetchConfigWithDeviceInfo(
                data -> handleHighEcpmConfig(callback, data),
                error -> callback.onFail(error.getMessage()));
    }

    /**
     * 获取预加载配置信息
     */
    public void loadPreLoadConfig(ResultCallback7<PreLoadBean> callback) {
        // Unlike the other loaders, a null parse result is reported as a failure instead of being
        // passed on.
        cache.fetchConfigWithParams(data -> {
            PreLoadBean bean = JSON.parseObject(data.toString(), PreLoadBean.class);
            if (bean != null) {
                callback.onSuccess(bean);
            } else {
                callback.onFail(StringLookup.decodeText(""));
            }
        }, error -> callback.onFail(error.getMessage()));
    }

    /**
     * 根据广告位id获取广告配置信息，请求失败时使用缓存的配置
     *
     * @param prodId    广告产品ID
     * @param posId     广告位ID
     */
    public void loadPositionConfig(String prodId, String posId, ConfigCallback xl) {
        // Success goes through onConfigResponse, which also refreshes the cache. Failure goes
        // through onConfigError, which may still succeed from that cache.
        cache.fetchSignedConfig(posId,
                data -> onConfigResponse(prodId, posId, xl, data),
                error -> onConfigError(posId, prodId, xl, error));
    }

    /**
     * 获取广告ProdID转化为AdPosID的相关配置
     *
     * @see AdProdID2PosAdIDBean
     */
    public void loadProdIdMappings(ResultCallback7<List<AdProdID2PosAdIDBean>> xz) {
        // Reads the mapping list from one array field of the response. A missing array and a
        // request error both fail with a null message.
        cache.fetchConfig(data -> {
            JSONArray array = data.optJSONArray(StringLookup.decodeText(""));
            if (array == null) {
                xz.onFail(null);
            } else {
                xz.onSuccess(JSON.parseArray(array.toString(), AdProdID2PosAdIDBean.class));
            }
        }, e -> xz.onFail(null));
    }

    /**
     * 获取兜底 eCPM 配置
     */
    public void loadFlConfig(ResultCallback7<FlConfigBean> callback) {
        cache.fetchFlConfig(
                data -> callback.onSuccess(JSON.parseObject(data.toString(), FlConfigBean.class)),
                error -> callback.onFail(error.getMessage()));
    }
}
