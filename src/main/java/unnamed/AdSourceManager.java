/*
 * Keeps one process-wide registry of ad source objects, keyed by source name or source type. The
 * first getInstance call builds it from SceneAdParams: initSources tries every platform whose app
 * id or key is set and records each name it added (upper-cased) in loadedSourceNames. Later calls
 * add more sources, either setSourceKeys through loadPendingSources or loadSourcesFromConfig from
 * the remote config map; both skip sources that are already loaded. Callers query the map with
 * getAdSource and getAllAdSources, or push settings to every source with setPersonalEnable.
 * initReadySources runs init once on the few sources listed in initSourceKeys.
 */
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

	/**
	 * Log tag used by the pending-source path; most other logs pass a null tag.
	 */
	private static final String TAG = StringLookup.decodeText("");
	/**
	 * Created lazily by getInstance; requireInstance throws until that has happened.
	 */
	private static AdSourceManager instance;

	//当前状态是否已经初始化
	private boolean initialized = false;
	//初始化时需要立即初始化的广告源key
	private final String[] initSourceKeys = {StringLookup.decodeText("")};

	/**
	 * Supplied only on the first getInstance call; later calls ignore their argument.
	 */
	private SceneAdParams params;
	/**
	 * Can hold UnknownAdSource placeholders, because registerSource stores whatever createAdSource
	 * returns, including failures.
	 */
	private Map<String, AdSource> adSources;
	/**
	 * Names are stored upper-cased, so lookups against this set match only upper-case keys.
	 */
	private Set<String> loadedSourceNames;

	/**
	 * 广告源key与广告源类的对应关系
	 */
	private static final Map<String, Class<? extends AdSource>> adSourceClasses = new HashMap<>();

	/**
	 * Returns true in all cases. In debug builds it throws instead when a version config is found
	 * whose code is lower than the target config's code, so an old integration fails early.
	 */
	private boolean checkSourceVersion(String sourceName) {
		if (SceneAdSdk.isDebug()) {
			// 判断有version配置，但是过低的，抛出异常
			AdVersionRegistry.VersionConfig currentConfig = AdVersionRegistry.loadConfig(sourceName);
			AdVersionRegistry.VersionConfig targetConfig = AdVersionRegistry.getTargetConfig(sourceName);

			if (currentConfig != null && currentConfig.getCode() < targetConfig.getCode()) {
				throw new RuntimeException(StringLookup.decodeText("") + sourceName + StringLookup.decodeText("") + targetConfig.getName());
			}
		}

		return true;
	}

	 /**
	  * Double-checked creation under the class lock, so only the first caller's params are used.
	  */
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
		// Sources are built during construction, so the first getInstance call does all platform
		// registration work.
		initSources();
	}

	/**
	 * Builds the source by reflection and stores it under its own getSourceType(), not under
	 * sourceName. An unknown name throws. A blank key or a failed instantiation only logs and
	 * leaves the maps unchanged.
	 */
	private void loadSource(String sourceName, String... keys) {
		Class<? extends AdSource> sourceClass = adSourceClasses.get(sourceName);
		if (sourceClass == null) {
			throw new IllegalArgumentException(StringLookup.decodeText(""));
		}
		if (hasEmptyKey(keys)) {
			LogUtils.logw(null, StringLookup.decodeText("") + sourceClass.getSimpleName() + StringLookup.decodeText(""));
			return ;
		}

		AdSource source = null;
		try {
			// Class.newInstance needs a public no-argument constructor; any failure is caught and
			// leaves source null.
			source = sourceClass.newInstance();
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.logw(null, sourceClass.getSimpleName() + StringLookup.decodeText(""));
		}

		if (source != null) {
			adSources.put(source.getSourceType(), source);
			loadedSourceNames.add(sourceName.toUpperCase());
			LogUtils.logi(null, StringLookup.decodeText("") + source.getClass().getSimpleName());
		}
	}

	/**
	 * Returns false at once if any key is blank. Otherwise the factory result is stored under
	 * sourceName even when creation failed, and the return value tells whether a real source was
	 * made.
	 */
	private boolean addSourceIfValid(String sourceName, String... keys) {
		if (hasEmptyKey(keys)) {
			return false;
		}

		boolean added = registerSource(sourceName);
		// checkSourceVersion either returns true or throws, so a successful registration always
		// marks the name as loaded.
		if (added && checkSourceVersion(sourceName)) {
			loadedSourceNames.add(sourceName.toUpperCase());
		}
		return added;
	}

	/**
	 * Used by initSources to collect the names that were really added, for reporting.
	 */
	private void addSourceKeyIfValid(List<String> sourceKeys, String sourceName, String... keys) {
		if (addSourceIfValid(sourceName, keys)) {
			sourceKeys.add(sourceName);
		}
	}

	/**
	 * Last list given to setSourceKeys; it is only read, never changed.
	 */
	private List<String> pendingSourceKeys;

	private void loadPendingSources() {
		if (pendingSourceKeys == null || pendingSourceKeys.size() <= 0) {
			return;
		}

		for (String sourceKey : pendingSourceKeys) {
			LogUtils.logi(TAG, StringLookup.decodeText("") + sourceKey);

			// Null, UnknownAdSource and NullAdSource results all count as not loaded, so a
			// placeholder left by an earlier failed attempt is retried.
			AdSource source = getAdSource(sourceKey);
			//如果source不是UnknownAdSource和NullAdSource就算加载过了，跳过
			if (source != null && !(source instanceof UnknownAdSource) && !(source instanceof NullAdSource)) {
				if (TextUtils.isEmpty(sourceKey)) {
					LogUtils.loge(TAG, StringLookup.decodeText(""));
				} else {
					LogUtils.logw(TAG, StringLookup.decodeText("") + sourceKey + StringLookup.decodeText(""));
				}
				continue;
			}

			// Keys come from the SDK params first. The upper-cased config map entry is used only
			// when the params give none.
			List<String> keyList = this.params.getKeysByAdSource(sourceKey);
			if (keyList == null || keyList.size() == 0) {
				AdSourceIDConfig config = AdSourceConfigManager.getInstance().getConfigMap().get(sourceKey.toUpperCase());
				if (config != null) {
					keyList = config.toList();
				}
			}

			// The key list is only checked for being non-empty; registerSource below does not
			// receive it.
			if (keyList == null || keyList.size() == 0) {
				LogUtils.loge(TAG, StringLookup.decodeText("") + sourceKey + StringLookup.decodeText(""));
				continue;
			}

			//创建并注册广告源
			boolean success = registerSource(sourceKey);
			if (success) {
				loadedSourceNames.add(sourceKey.toUpperCase());
				LogUtils.logi(TAG, StringLookup.decodeText("") + sourceKey + StringLookup.decodeText(""));
			} else {
				LogUtils.logw(TAG, StringLookup.decodeText("") + sourceKey + StringLookup.decodeText(""));
			}
		}
	}

	/**
	 * Returns false when the SDK has no params. With inner attribution enabled it returns the
	 * negation of the attribution manager's nature-channel check; otherwise it returns the
	 * negation of the force-nature-user flag.
	 */
	private boolean isNaturalUser() {
		if (SceneAdSdk.getParams() == null) {
			return false;
		}
		if (SceneAdSdk.getParams().isEnableInnerAttribution()) {
			return !AttributionManager.getInstance().isNatureChannel();
		}
		return !SceneAdSdk.getParams().isForceNatureUser();
	}

	/**
	 * An absent or zero-length key array counts as not blank, so a source that needs no keys
	 * passes. For example ("a", "") returns true, and ("a") returns false.
	 */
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
		// Clearing an existing map means a second run rebuilds every source from scratch.
		if (adSources == null) {
			adSources = new HashMap<>();
		} else {
			adSources.clear();
		}

		try {
			// 如果配置了tuiaAppKey，则添加推啊广告源
			if (!TextUtils.isEmpty(this.params.getTuiaAppKey())) {
				LogUtils.logi(null, StringLookup.decodeText(""));
				// The Tuia source is taken only if the service returns an AdSource; errors such as
				// a missing service are logged and the other sources still load.
				Object tuiaAdSource = ServiceLocator.getService(ITuiaAdService.class).generateTuiaFoxAdSource();
				if (tuiaAdSource instanceof AdSource) {
					LogUtils.logi(null, StringLookup.decodeText(""));
					AdSource source = (AdSource) tuiaAdSource;
					adSources.put(source.getSourceType(), source);
				} else {
					LogUtils.logw(null, StringLookup.decodeText(""));
				}
			} else {

				LogUtils.logi(null, StringLookup.decodeText(""));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		List<String> addedSources = new ArrayList<>();
		// Each call registers one platform if all of its keys are set; two-key platforms need
		// both.
		addSourceKeyIfValid(addedSources, StringLookup.decodeText(""), params.getGdtAppId());
		addSourceKeyIfValid(addedSources, StringLookup.decodeText(""), params.getCsjAppId());
		addSourceKeyIfValid(addedSources, StringLookup.decodeText(""), params.getCsjMediationAppId());

		addSourceKeyIfValid(addedSources, StringLookup.decodeText(""), params.getMobvistaAppId(), params.getMobvistaAppKey());
		addSourceKeyIfValid(addedSources, StringLookup.decodeText(""), params.getTongWanAppKey());
		addSourceKeyIfValid(addedSources, StringLookup.decodeText(""), params.getAdTalkAppKey());
		addSourceKeyIfValid(addedSources, StringLookup.decodeText(""), params.getKuaiShouAppId());
		addSourceKeyIfValid(addedSources, StringLookup.decodeText(""), params.getSigmobAppId(), params.getSigmobAppKey());
		addSourceKeyIfValid(addedSources, StringLookup.decodeText(""), params.getPlbAppKey());
		addSourceKeyIfValid(addedSources, StringLookup.decodeText(""), params.getVloveplayerAppId(), params.getVloveplayerApiKey());
		addSourceKeyIfValid(addedSources, StringLookup.decodeText(""), params.getHongYiAppId());

		addSourceKeyIfValid(addedSources, StringLookup.decodeText(""), params.getMercuryMediaId(), params.getMercuryMediaKey());
		addSourceKeyIfValid(addedSources, StringLookup.decodeText(""), params.getOneWayAppId());
		addSourceKeyIfValid(addedSources, StringLookup.decodeText(""), params.getTuiaAppKey());
		addSourceKeyIfValid(addedSources, StringLookup.decodeText(""),params.getBaiduAppId());
		addSourceKeyIfValid(addedSources, StringLookup.decodeText(""), params.getWangMaiAppKey(), params.getWangMaiApptoken());
		addSourceKeyIfValid(addedSources, StringLookup.decodeText(""), params.getKleinAppId());
		addSourceKeyIfValid(addedSources, StringLookup.decodeText(""), params.getMustangAppId());
		addSourceKeyIfValid(addedSources, StringLookup.decodeText(""), params.getInmobiAppId());
		addSourceKeyIfValid(addedSources, StringLookup.decodeText(""), params.getBingomobiAppId());
		addSourceKeyIfValid(addedSources, StringLookup.decodeText(""), params.getIqiyiAppId());

		// This source's key is a looked-up constant, not a value from SceneAdParams.
		String dpAppKey = StringLookup.decodeText("");
		addSourceKeyIfValid(addedSources, StringLookup.decodeText(""), dpAppKey);

		String umAppKey = params.getUmAppKey();
		String umAppSecret = params.getUmAppSecret();
		addSourceKeyIfValid(addedSources, StringLookup.decodeText(""), umAppKey, umAppSecret);

		// This instance is stored under its getSourceType(). The registerSource call that follows
		// stores the factory result under the name key, and it replaces this instance when that
		// key equals the instance's source type.
		addSourceInstance(StringLookup.decodeText(""), MobTechAdSource.class);
		String mobTechAppKey = params.getMobTechAppKey();
		String mobTechAppSecret = params.getMobTechAppSecret();
		addSourceKeyIfValid(addedSources, StringLookup.decodeText(""), mobTechAppKey, mobTechAppSecret);

		//上报已添加的广告源
		AdEventTracker.getInstance(SceneAdSdk.getApplication()).trackKeys(addedSources);
		// Eager init runs only when isNaturalUser is true; otherwise initReadySources must be
		// called from outside.
		if (isNaturalUser()) {
			this.initReadySources();
		}
	}

	public static AdSourceManager requireInstance() {
		if (instance == null) {
			throw new RuntimeException(StringLookup.decodeText(""));
		}
		return instance;
	}

	/**
	 * Instantiation errors are logged and ignored, so the source is simply not added.
	 */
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
			// Skips config keys already in loadedSourceNames; since that set is upper-cased, a key
			// in any other case is attempted again.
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

				// Only non-blank values are kept, so hasEmptyKey passes unless the list is empty;
				// an empty array also passes.
				String[] keys = keyList.toArray(new String[0]);
				if (SceneAdSdk.isDebug()) {
					LogUtils.logd(StringLookup.decodeText(""), StringLookup.decodeText("") + key + " " + config.toString());
					// 只记录参数个数，不把appKey/appSecret写入日志
					LogUtils.logd(StringLookup.decodeText(""), StringLookup.decodeText("") + key + " " + keys.length);
				}

				//尝试加载广告源
				if (adSourceClasses.containsKey(key)) {
					LogUtils.logd(StringLookup.decodeText(""), StringLookup.decodeText(""));
					loadSource(key, keys);
				} else {
					LogUtils.logd(StringLookup.decodeText(""), StringLookup.decodeText(""));
					addSourceIfValid(key, keys);
				}

			} else {
				LogUtils.logd(StringLookup.decodeText(""), StringLookup.decodeText("") + key + StringLookup.decodeText(""));
			}
		}
	}

	/**
	 * 尝试创建广告源，创建失败时返回UnknownAdSource
	 */
	public AdSource createAdSource(String sourceKey) {
		// Never returns null: on failure an UnknownAdSource naming the key is returned.
		AdSource source = AdComponentLoaderFactory.tryCreateAdSource(sourceKey);
		if (source != null) {
			LogUtils.logi(null, StringLookup.decodeText("") + sourceKey);
			return source;
		} else {
			LogUtils.loge(null, StringLookup.decodeText("") + sourceKey + StringLookup.decodeText("") + sourceKey
					+ StringLookup.decodeText("") + sourceKey + StringLookup.decodeText(""));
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
		// Returns a copy, so callers can change the list without touching the registry.
		return new ArrayList<>(adSources.values());
	}

	/**
	 * 设置是否可个性化向用户展示广告
	 */
	public void setPersonalEnable(boolean enable) {

		if (adSources == null) {
			LogUtils.logw(null, StringLookup.decodeText(""));
			return;
		}

		// Runs on every stored value, including UnknownAdSource placeholders.
		for (AdSource source : adSources.values()) {

			source.personalEnable(enable);
		}
	}

	/**
	 * 设置sourceKey并加载对应的广告源
	 */
	public void setSourceKeys(List<String> sourceKeys) {
		this.pendingSourceKeys = sourceKeys;
		LogUtils.logw(null, StringLookup.decodeText("") + Arrays.toString(pendingSourceKeys.toArray()));
		// Loads right away, so each call processes its whole list against the current registry.
		loadPendingSources();
	}

	/**
	 * 初始化尚未就绪的广告源
	 */
	public void initReadySources() {
		// The flag is set after one pass even if some listed sources were missing, so later calls
		// do nothing.
		if (initialized) {
			return ;
		}
		for (String sourceKey : initSourceKeys) {
			AdSource as = getAdSource(sourceKey);
			// Missing or already-ready sources are skipped before locking; readiness is checked
			// again inside the lock.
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
