package unnamed;

import android.text.TextUtils;

import com.xmiles.sceneadsdk.adcore.ad.loader.AdComponentLoaderFactory;
import com.xmiles.sceneadsdk.adcore.ad.loader.config.AdSourceIDConfig;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.SceneAdParams;
import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;
import com.xmiles.sceneadsdk.base.services.ITuiaAdService;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

//广告源管理器，负责加载各广告平台的广告源，以及设置广告源相关参数
public class AdSourceManager {

	private static final String TAG = StringDecoder.decode("");
	private static AdSourceManager instance;

	//当前状态是否已经初始化
	private boolean initialized = false;
	//初始化时需要立即初始化的广告源key
	private final String[] initSourceKeys = {StringDecoder.decode("")};

	private SceneAdParams params;
	private Map<String, AdSource> adSources;
	private Set<String> loadedSourceNames;

	/**
	 * 广告源key与广告源类的对应关系
	 */
	private static final Map<String, Class<? extends AdSource>> adSourceClasses = new HashMap<>();

	private boolean checkSourceVersion(String sourceName) {
		if (SceneAdSdk.isDebug()) {
			// 判断有version配置，但是过低的，抛出异常
			AdVersionRegistry.VersionConfig currentConfig = AdVersionRegistry.loadConfig(sourceName);
			AdVersionRegistry.VersionConfig targetConfig = AdVersionRegistry.getTargetConfig(sourceName);

			if (currentConfig != null && currentConfig.getCode() < targetConfig.getCode()) {
				throw new RuntimeException(StringDecoder.decode("") + sourceName + StringDecoder.decode("") + targetConfig.getName());
			}
		}

		return true;
	}

	 public static AdSourceManager getInstance(SceneAdParams params) {
		if(instance == null){
			synchronized(AdSourceManager.class){
				if(instance == null)
					instance = new AdSourceManager(params);
			}
		}
		return instance;
	}

	private AdSourceManager(SceneAdParams params) {
		this.params = params;
		loadedSourceNames = new HashSet<>();
		initSources();
	}

	private void loadSource(String sourceName, String... keys) {
		Class<? extends AdSource> sourceClass = adSourceClasses.get(sourceName);
		if (sourceClass == null) {
			throw new IllegalArgumentException(StringDecoder.decode(""));
		}
		if (hasEmptyKey(keys)) {
			LogUtils.logw(null, StringDecoder.decode("") + sourceClass.getSimpleName() + StringDecoder.decode(""));
			return ;
		}

		AdSource source = null;
		try {
			source = sourceClass.newInstance();
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.logw(null, sourceClass.getSimpleName() + StringDecoder.decode(""));
		}

		if (source != null) {
			adSources.put(source.getSourceType(), source);
			loadedSourceNames.add(sourceName.toUpperCase());
			LogUtils.logi(null, StringDecoder.decode("") + source.getClass().getSimpleName());
		}
	}

	private boolean addSourceIfValid(String sourceName, String... keys) {
		if (hasEmptyKey(keys)) {
			return false;
		}

		boolean added = registerSource(sourceName);
		if (added && checkSourceVersion(sourceName)) {
			loadedSourceNames.add(sourceName.toUpperCase());
		}
		return added;
	}

	private void addSourceKeyIfValid(List<String> sourceKeys, String sourceName, String... keys) {
		if (addSourceIfValid(sourceName, keys)) {
			sourceKeys.add(sourceName);
		}
	}

	private List<String> pendingSourceKeys;

	private void loadPendingSources() {
		if (pendingSourceKeys == null || pendingSourceKeys.size() <= 0) {
			return;
		}

		for (String sourceKey : pendingSourceKeys) {
			LogUtils.logi(TAG, StringDecoder.decode("") + sourceKey);

			AdSource source = getAdSource(sourceKey);
			//如果source不是UnknownAdSource和NullAdSource就算加载过了，跳过
			if (source != null && !(source instanceof UnknownAdSource) && !(source instanceof NullAdSource)) {
				if (TextUtils.isEmpty(sourceKey)) {
					LogUtils.loge(TAG, StringDecoder.decode(""));
				} else {
					LogUtils.logw(TAG, StringDecoder.decode("") + sourceKey + StringDecoder.decode(""));
				}
				continue;
			}

			List<String> keyList = this.params.getKeysByAdSource(sourceKey);
			if (keyList == null || keyList.size() == 0) {
				AdSourceIDConfig config = AdSourceConfigManager.getInstance().getConfigMap().get(sourceKey.toUpperCase());
				if (config != null) {
					keyList = config.toList();
				}
			}

			if (keyList == null || keyList.size() == 0) {
				LogUtils.loge(TAG, StringDecoder.decode("") + sourceKey + StringDecoder.decode(""));
				continue;
			}

			//创建并注册广告源
			boolean success = registerSource(sourceKey);
			if (success) {
				loadedSourceNames.add(sourceKey.toUpperCase());
				LogUtils.logi(TAG, StringDecoder.decode("") + sourceKey + StringDecoder.decode(""));
			} else {
				LogUtils.logw(TAG, StringDecoder.decode("") + sourceKey + StringDecoder.decode(""));
			}
		}
	}

	private boolean isNaturalUser() {
		if (SceneAdSdk.getParams() == null) {
			return false;
		}
		if (SceneAdSdk.getParams().isEnableInnerAttribution()) {
			return !AttributionManager.getInstance().isNatureChannel();
		}
		return !SceneAdSdk.getParams().isForceNatureUser();
	}

	private boolean hasEmptyKey(String... keys) {
		if (keys == null || keys.length == 0) {
			return false;
		}

		for (String s : keys) {
			if (TextUtils.isEmpty(s)) {
				return true;
			}
		}

		return false;
	}

	private void initSources() {
		if (adSources == null) {
			adSources = new HashMap<>();
		} else {
			adSources.clear();
		}

		try {
			// 如果配置了tuiaAppKey，则添加推啊广告源
			if (!TextUtils.isEmpty(this.params.getTuiaAppKey())) {
				LogUtils.logi(null, StringDecoder.decode(""));
				Object tuiaAdSource = ServiceRegistry.getService(ITuiaAdService.class).generateTuiaFoxAdSource();
				if (tuiaAdSource instanceof AdSource) {
					LogUtils.logi(null, StringDecoder.decode(""));
					AdSource source = (AdSource) tuiaAdSource;
					adSources.put(source.getSourceType(), source);
				} else {
					LogUtils.logw(null, StringDecoder.decode(""));
				}
			} else {

				LogUtils.logi(null, StringDecoder.decode(""));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		List<String> addedSources = new ArrayList<>();
		addSourceKeyIfValid(addedSources, StringDecoder.decode(""), params.getGdtAppId());
		addSourceKeyIfValid(addedSources, StringDecoder.decode(""), params.getCsjAppId());
		addSourceKeyIfValid(addedSources, StringDecoder.decode(""), params.getCsjMediationAppId());

		addSourceKeyIfValid(addedSources, StringDecoder.decode(""), params.getMobvistaAppId(), params.getMobvistaAppKey());
		addSourceKeyIfValid(addedSources, StringDecoder.decode(""), params.getTongWanAppKey());
		addSourceKeyIfValid(addedSources, StringDecoder.decode(""), params.getAdTalkAppKey());
		addSourceKeyIfValid(addedSources, StringDecoder.decode(""), params.getKuaiShouAppId());
		addSourceKeyIfValid(addedSources, StringDecoder.decode(""), params.getSigmobAppId(), params.getSigmobAppKey());
		addSourceKeyIfValid(addedSources, StringDecoder.decode(""), params.getPlbAppKey());
		addSourceKeyIfValid(addedSources, StringDecoder.decode(""), params.getVloveplayerAppId(), params.getVloveplayerApiKey());
		addSourceKeyIfValid(addedSources, StringDecoder.decode(""), params.getHongYiAppId());

		addSourceKeyIfValid(addedSources, StringDecoder.decode(""), params.getMercuryMediaId(), params.getMercuryMediaKey());
		addSourceKeyIfValid(addedSources, StringDecoder.decode(""), params.getOneWayAppId());
		addSourceKeyIfValid(addedSources, StringDecoder.decode(""), params.getTuiaAppKey());
		addSourceKeyIfValid(addedSources, StringDecoder.decode(""),params.getBaiduAppId());
		addSourceKeyIfValid(addedSources, StringDecoder.decode(""), params.getWangMaiAppKey(), params.getWangMaiApptoken());
		addSourceKeyIfValid(addedSources, StringDecoder.decode(""), params.getKleinAppId());
		addSourceKeyIfValid(addedSources, StringDecoder.decode(""), params.getMustangAppId());
		addSourceKeyIfValid(addedSources, StringDecoder.decode(""), params.getInmobiAppId());
		addSourceKeyIfValid(addedSources, StringDecoder.decode(""), params.getBingomobiAppId());
		addSourceKeyIfValid(addedSources, StringDecoder.decode(""), params.getIqiyiAppId());

		String dpAppKey = StringDecoder.decode("");
		addSourceKeyIfValid(addedSources, StringDecoder.decode(""), dpAppKey);

		String umAppKey = params.getUmAppKey();
		String umAppSecret = params.getUmAppSecret();
		addSourceKeyIfValid(addedSources, StringDecoder.decode(""), umAppKey, umAppSecret);

		addSourceInstance(StringDecoder.decode(""), MobTechAdSource.class);
		String mobTechAppKey = params.getMobTechAppKey();
		String mobTechAppSecret = params.getMobTechAppSecret();
		addSourceKeyIfValid(addedSources, StringDecoder.decode(""), mobTechAppKey, mobTechAppSecret);

		//上报已添加的广告源
		AdEventTracker.getInstance(SceneAdSdk.getApplication()).trackKeys(addedSources);
		if (isNaturalUser()) {
			this.initReadySources();
		}
	}

	public static AdSourceManager requireInstance() {
		if (instance == null) {
			throw new RuntimeException(StringDecoder.decode(""));
		}
		return instance;
	}

	private void addSourceInstance(String sourceName, Class<? extends AdSource> clazz) {
		AdSource source = null;
		try {
			source = clazz.newInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (source != null) {
			adSources.put(source.getSourceType(), source);
			loadedSourceNames.add(sourceName.toUpperCase());
		}
	}

	private boolean registerSource(String sourceName) {
		AdSource source = createAdSource(sourceName);
		adSources.put(sourceName, source);
		return !(source instanceof UnknownAdSource);
	}

	/**
	 * 读取广告源配置来尝试加载尚未加载的广告源
	 */
	public void loadSourcesFromConfig() {
		Map<String, AdSourceIDConfig> configMap = AdSourceConfigManager.getInstance().getConfigMap();
		for (String key : configMap.keySet()) {
			AdSourceIDConfig config = configMap.get(key);
			if (!loadedSourceNames.contains(key) && config != null) {

				List<String> keyList = new ArrayList<>();
				if (!TextUtils.isEmpty(config.appId)) {
					keyList.add(config.appId);
				}
				if (!TextUtils.isEmpty(config.appKey)) {
					keyList.add(config.appKey);
				}
				if (!TextUtils.isEmpty(config.appSecret)) {
					keyList.add(config.appSecret);
				}

				String[] keys = keyList.toArray(new String[0]);
				if (SceneAdSdk.isDebug()) {
					LogUtils.logd(StringDecoder.decode(""), StringDecoder.decode("") + key + " " + config.toString());
					// 只记录参数个数，不把appKey/appSecret写入日志
					LogUtils.logd(StringDecoder.decode(""), StringDecoder.decode("") + key + " " + keys.length);
				}

				//尝试加载广告源
				if (adSourceClasses.containsKey(key)) {
					LogUtils.logd(StringDecoder.decode(""), StringDecoder.decode(""));
					loadSource(key, keys);
				} else {
					LogUtils.logd(StringDecoder.decode(""), StringDecoder.decode(""));
					addSourceIfValid(key, keys);
				}

			} else {
				LogUtils.logd(StringDecoder.decode(""), StringDecoder.decode("") + key + StringDecoder.decode(""));
			}
		}
	}

	/**
	 * 尝试创建广告源，创建失败时返回UnknownAdSource
	 */
	public AdSource createAdSource(String sourceKey) {
		AdSource source = AdComponentLoaderFactory.tryCreateAdSource(sourceKey);
		if (source != null) {
			LogUtils.logi(null, StringDecoder.decode("") + sourceKey);
			return source;
		} else {
			LogUtils.loge(null, StringDecoder.decode("") + sourceKey + StringDecoder.decode("") + sourceKey
					+ StringDecoder.decode("") + sourceKey + StringDecoder.decode(""));
			return new UnknownAdSource(sourceKey);
		}
	}

	/**
	 * 获取广告源,可能为空
	 */
	public AdSource getAdSource(String sourceKey) {
		return adSources.get(sourceKey);
	}

	/**
	 * 获取所有的广告源实例
	 */
	public List<AdSource> getAllAdSources() {
		return new ArrayList<>(adSources.values());
	}

	/**
	 * 设置是否可个性化向用户展示广告
	 */
	public void setPersonalEnable(boolean enable) {

		if (adSources == null) {
			LogUtils.logw(null, StringDecoder.decode(""));
			return;
		}

		for (AdSource source : adSources.values()) {

			source.personalEnable(enable);
		}
	}

	/**
	 * 设置sourceKey并加载对应的广告源
	 */
	public void setSourceKeys(List<String> sourceKeys) {
		this.pendingSourceKeys = sourceKeys;
		LogUtils.logw(null, StringDecoder.decode("") + Arrays.toString(pendingSourceKeys.toArray()));
		loadPendingSources();
	}

	/**
	 * 初始化尚未就绪的广告源
	 */
	public void initReadySources() {
		if (initialized) {
			return ;
		}
		for (String sourceKey : initSourceKeys) {
			AdSource as = getAdSource(sourceKey);
			if (as == null || as.isReady()) {
				continue;
			}
			synchronized (sourceKey) {
				if (!as.isReady()) {
					as.init(SceneAdSdk.getApplication(), SceneAdSdk.getParams());
				}
			}
		}
		initialized = true;
	}

}
