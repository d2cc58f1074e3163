/*
 * Collects ad and general analytics events through one singleton and routes them to the recording
 * and reporting components. Most track methods build a JSONObject, with keys taken from
 * StringLookup.decodeText, and pass it to recordEvent. recordEvent holds each event in an
 * in-memory queue while IModuleSceneAdService reports AndroidId as disabled, and otherwise hands
 * it to EventCache. flushPending(false) replays that queue once recording is allowed again. The
 * report methods forward their arguments unchanged to AdStatReporter, trackUrlEvent goes straight
 * to EventCache's URL queue, and reportUroiEvent builds a UroiEvent for EventSender.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.uroi.sdk.stats.sdk.ad.enums.UROIAdEnum;
import com.xmiles.sceneadsdk.base.common.ad.SceneAdRequest;
import com.xmiles.sceneadsdk.base.services.IModuleSceneAdService;
import com.xmiles.sceneadsdk.base.services.ISdkConfigService;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告与通用事件的统一记录入口，按需转发到各统计 / 上报模块。
 * 通过 {@link #getInstance(Context)} 获取单例，内部持有 ApplicationContext。
 */
public class AdEventTracker {
	/**
	 * Created lazily by getInstance; the Context passed on later calls is ignored once this is
	 * set.
	 */
	private static AdEventTracker instance;
	/**
	 * Keeps the application context rather than the caller's context, so the singleton does not
	 * hold on to an Activity passed in.
	 */
	private Context appContext;
	/**
	 * 事件缓存，未被暂存的事件都交给它记录。
	 */
	private EventCache eventCache;
	/** 下一次 trackUpload 附带的用户 ID */
	private static volatile String pendingUserId;
	/**
	 * 禁用 AndroidId 期间暂存的事件。
	 */
	private List<PendingEvent> pendingEvents;

	/**
	 * One held event, kept until flushPending replays it through recordEvent with the same name
	 * and parameters.
	 */
	public class PendingEvent {
		public String name;
		public JSONObject params;

		public PendingEvent(String name, JSONObject params) {
			this.name = name;
			this.params = params;
		}
	}

	private AdEventTracker(Context context) {
		this.appContext = context.getApplicationContext();
		eventCache = new EventCache(appContext);
	}

	/**
	 * Double-checked creation: the outer null test skips locking once the instance exists, and the
	 * inner test stops two threads that both saw null from building two trackers.
	 */
	public static AdEventTracker getInstance(Context context) {
		if (null == instance) {
			synchronized (AdEventTracker.class) {
				if (null == instance) {
					instance = new AdEventTracker(context);
				}
			}
		}
		return instance;
	}

	/**
	 * Compares the day-of-year field of the timestamp with that of the current time, both in the
	 * default time zone.
	 */
	private boolean isSameDay(long timestamp) {
		Calendar thatDay = Calendar.getInstance();
		thatDay.setTimeInMillis(timestamp);
		Calendar today = Calendar.getInstance();
		return thatDay.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR);
	}

	/**
	 * 把事件放入暂存队列。
	 */
	private void addPending(String eventName, JSONObject params) {
		// The queue is created on first use, so pendingEvents stays null until an event is
		// actually held.
		if (null == pendingEvents) {
			pendingEvents = new ArrayList<PendingEvent>();
		}
		pendingEvents.add(new PendingEvent(eventName, params));
	}

	/**
	 * 记录事件：禁用 AndroidId 时先暂存，否则交给 EventCache。
	 */
	public void recordEvent(String name, JSONObject params) {
		// The service is looked up on every call, so the AndroidId setting is re-read each time
		// and a change takes effect on the next event.
		IModuleSceneAdService service = ServiceLocator.getService(IModuleSceneAdService.class);
		// 禁用 AndroidId 时事件先排队
		if (service.isDisableAndroidId()) {
			addPending(name, params);
			return;
		}
		eventCache.record(name, params);
	}

	/**
	 * 参数为 false 时重新记录所有暂存事件并清空队列；为 true 时不做任何处理。
	 */
	public void flushPending(boolean forceDelete) {
		// Passing true leaves the queue untouched, so held events stay queued for a later call
		// with false.
		if (!forceDelete) {
			if (null != pendingEvents) {
				// Iterates over a copy and clears the original first, because recordEvent may
				// queue the same event again if AndroidId is still disabled; those re-added events
				// land in the cleared list instead of the one being iterated.
				List<PendingEvent> events = new ArrayList<PendingEvent>(pendingEvents);
				pendingEvents.clear();
				for (PendingEvent ev : events) {
					recordEvent(ev.name, ev.params);
				}
			}
		}
	}

	public void flushLocal() {
		EventRecorder.getInstance(appContext).flush();
	}

	public void flushSessions() {
		SessionManager.getInstance(appContext).flush();
	}


	public void reportAdImpression(SceneAdRequest request, String type, String adId, int returnCode, @Nullable Map<String, Object> params) {
		AdStatReporter.getInstance(appContext).reportAdShow(request, type, adId, returnCode, params);
	}

	public void reportAdBidding(SceneAdRequest request, String type, String adId, int returnCode,
								@Nullable Map<String, Object> extraParams, Map<String, Object> costMap) {
		AdStatReporter.getInstance(appContext).reportAdShowWithExtras(request, type, adId, returnCode, extraParams, costMap);
	}

	public void reportCustomAd(String type, String adId, String gid, int returnCode, @Nullable Map<String, Object> extraParams) {
		AdStatReporter.getInstance(appContext).reportEventType5(type, adId, gid, returnCode, extraParams);
	}

	/**
	 * The caller's params object is modified: the name is written into it before it is recorded,
	 * and a null params is replaced by a fresh object.
	 */
	public void trackEventOrNew(String name, JSONObject params) {
		try {
			if (null == params) {
				params = new JSONObject();
			}
			params.put(StringLookup.decodeText(""), name);
			recordEvent(StringLookup.decodeText(""), params);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/** 把 Map 形式的参数转成 JSON 后记录；转换出错时只打印异常。 */
	public void trackMapEvent(String name, Map<?, ?> params) {
		// A null map is recorded as a null parameter object rather than an empty one.
		try {
			recordEvent(name, params == null ? null : new JSONObject(params));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * 记录一次广告事件，附带请求信息、城市以及可选的时间和额外参数。
	 */
	public void trackAdEvent(int event, SceneAdRequest adPath, String adId, String exchange, long curTime, Map<String, Object> events) {
		// Fixed fields are written first, then the extra entries, so an extra entry whose key
		// matches a fixed field overwrites that field.
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put(StringLookup.decodeText(""), event);
			jsonObject.put(StringLookup.decodeText(""), adPath.OooO0o());
			jsonObject.put(StringLookup.decodeText(""), adId);
			jsonObject.put(StringLookup.decodeText(""), exchange);
			jsonObject.put(StringLookup.decodeText(""), adPath.OooO0O0());
			jsonObject.put(StringLookup.decodeText(""), adPath.OooO0OO());
			jsonObject.put(StringLookup.decodeText(""), ServiceLocator.getService(ISdkConfigService.class)
					.getCity());
			// The time field is written only for a positive curTime, so 0 or a negative value
			// leaves it out.
			if (curTime > 0) {
				jsonObject.put(StringLookup.decodeText(""), curTime);
			}
			//额外事件
			if (null != events && !events.isEmpty()) {
				for (Map.Entry<String, Object> entry : events.entrySet()) {
					jsonObject.put(entry.getKey(), entry.getValue());
				}

			}
			//上传事件
			recordEvent(StringLookup.decodeText(""), jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Nothing is recorded when action is empty; anyEvent and adId are each added only when
	 * non-empty.
	 */
	public void trackAction(String adId, String action, String anyEvent) {
		if (TextUtils.isEmpty(action)) {
			return;
		}
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put(StringLookup.decodeText(""), action);
			if (!TextUtils.isEmpty(anyEvent)) {
				jsonObject.put(StringLookup.decodeText(""), anyEvent);
			}
			if (!TextUtils.isEmpty(adId)) {
				jsonObject.put(StringLookup.decodeText(""), adId);
			}
			recordEvent(StringLookup.decodeText(""), jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}



	/** 每个 key 记为 true，并附带所有 key 拼接后的字符串。 */
	public void trackKeys(List<String> keys) {
		JSONObject jsonObject = new JSONObject();
		try {
			StringBuilder stringBuilder = new StringBuilder();
			for (String key : keys) {
				jsonObject.put(key, true);
				// A separator follows every key, so the builder ends with one surplus separator
				// when any key was appended.
				stringBuilder.append(key).append(StringLookup.decodeText(""));
			}
			// Drops the final character when at least one key was appended; with an empty list the
			// joined value stays an empty string.
			if (keys.size() > 0) {
				stringBuilder.deleteCharAt(stringBuilder.length() - 1);
			}
			jsonObject.put(StringLookup.decodeText(""), stringBuilder.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Recording sits outside the try, so the event is still recorded with whatever fields were
		// written before a JSONException.
		recordEvent(StringLookup.decodeText(""), jsonObject);
	}


	public void trackUpload(String name) {
		try {
			JSONObject json = new JSONObject();
			json.put(StringLookup.decodeText(""), name);
			// The stored user ID is attached once and then cleared, so only the first trackUpload
			// after setUserId carries it.
			if (!TextUtils.isEmpty(pendingUserId)) {
				json.put(StringLookup.decodeText(""), pendingUserId);
				pendingUserId = null;
			}
			recordEvent(StringLookup.decodeText(""), json);
			// The same JSON object is both recorded locally and passed to the statistics uploader.
			StatisticsHolder.getStatistics().execUpload(appContext, StringLookup.decodeText(""), json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 记录带一个数值参数的事件。
	 *
	 * @param key      关键字
	 * @param duration 数值参数
	 */
	public void trackTimedEvent(String key, long duration) {
		try {
			JSONObject json = new JSONObject();
			json.put(StringLookup.decodeText(""), key);
			json.put(StringLookup.decodeText(""), duration);
			recordEvent(StringLookup.decodeText(""), json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void trackBareEvent() {
		recordEvent(StringLookup.decodeText(""), null);
	}

	/**
	 * Bypasses recordEvent, so this event is not held while AndroidId is disabled.
	 */
	public void trackModuleEvent() {
		ServiceLocator.getService(IModuleSceneAdService.class).trackEvent(StringLookup.decodeText(""), null);
	}

	public void trackUploadWithExtra(String reason, String source) {
		try {
			JSONObject json = new JSONObject();
			json.put(StringLookup.decodeText(""), reason);
			if (!TextUtils.isEmpty(source)) {
				json.put(StringLookup.decodeText(""), source);
			}
			recordEvent(StringLookup.decodeText(""), json);
			StatisticsHolder.getStatistics().execUpload(appContext, StringLookup.decodeText(""), json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void trackSimpleEvent(String eventName) {
		try {
			JSONObject json = new JSONObject();
			json.put(StringLookup.decodeText(""), eventName);
			recordEvent(StringLookup.decodeText(""), json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void trackEventWithParams(String eventName, JSONObject extra) {
		try {
			if (null == extra) {
				extra = new JSONObject();
			}
			extra.put(StringLookup.decodeText(""), eventName);
			recordEvent(StringLookup.decodeText(""), extra);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void trackNamedEvent(String event) {
		try {
			JSONObject json = new JSONObject();
			json.put(StringLookup.decodeText(""), event);
			recordEvent(StringLookup.decodeText(""), json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void trackUrlEvent(String url, long tousedTime) {
		// An empty URL or a non-positive time is only logged as a warning and dropped.
		if (TextUtils.isEmpty(url) || tousedTime <= 0) {
			LogUtils.logw(null, StringLookup.decodeText(""));
			return;
		}
		// Only events whose time falls on today's day-of-year are sent; an event from an earlier
		// day is logged and dropped.
		boolean sameDay = isSameDay(tousedTime);
		if (!sameDay) {
			// 仅上报当天的事件
			LogUtils.logw(null, StringLookup.decodeText(""));
			return;
		}
		Uri parse = Uri.parse(url);
		Uri.Builder builder = parse.buildUpon();
		// The second appended parameter carries the send time in epoch milliseconds, not the
		// tousedTime given by the caller.
		builder.appendQueryParameter(StringLookup.decodeText(""), StringLookup.decodeText(""));
		builder.appendQueryParameter(StringLookup.decodeText(""), String.valueOf(System.currentTimeMillis()));
		Uri uri = builder.build();
		String uriString = uri.toString();
		LogUtils.logi(null, StringLookup.decodeText("") + uriString);
		// Goes to EventCache's URL queue directly, not through recordEvent, so the AndroidId hold
		// does not apply to it.
		eventCache.enqueueUrl(uriString);
	}

	public void trackPairEvent(String eventName, String action) {
		JSONObject json = new JSONObject();
		try {
			json.put(StringLookup.decodeText(""), eventName);
			json.put(StringLookup.decodeText(""), action);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Recorded even if a put failed, with whichever fields were written.
		recordEvent(StringLookup.decodeText(""), json);
	}

	public void trackAndRecord(String eventName, String homeId) {
		JSONObject json = new JSONObject();
		try {
			json.put(StringLookup.decodeText(""), eventName);
			json.put(StringLookup.decodeText(""), homeId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		recordEvent(StringLookup.decodeText(""), json);
		// The ID is registered before checkActivity is run on it.
		ValidActivityRegistry.getInstance().register(homeId);
		ValidActivityRegistry.getInstance().checkActivity(homeId);
	}

	/** 上报 UROI 事件。 */
	public void reportUroiEvent(String adType, @NonNull String posId, @NonNull UROIAdEnum.Operate operate, @NonNull String adNet, @Nullable Double cpm, @Nullable String isDirect) {

		IModuleSceneAdService service = ServiceLocator.getService(IModuleSceneAdService.class);
		// Without the UROI SDK initialised the event is only logged and dropped.
		if (!service.hasCsjUroiSdkInit()) {
			LogUtils.logw(null, StringLookup.decodeText(""));
			return;
		}

		// setAdShow is true only for ad_show; the SDK version is sent as its decimal string.
		UroiEvent.Builder builder = new UroiEvent.Builder()
				.setAdId(posId)
				.setOperate(operate)
				.setAdn(toAdNetwork(adNet))
				.setAdShow(operate == UROIAdEnum.Operate.ad_show)
				.setPlatform(adType)
				.setSdkVersion(String.valueOf(service.getSDKVersionCode()));
		if (!TextUtils.isEmpty(isDirect)) {
			builder.setAdSourceType(AdSourceTypeMapper.toAdSourceType(isDirect));
		}
		// A union type, and possibly a price, is set only for click and show operations; other
		// operations carry neither.
		if (operate == UROIAdEnum.Operate.ad_click || operate == UROIAdEnum.Operate.ad_show) {
			// A missing or zero cpm is sent as unknown_price; otherwise the price is the decimal
			// string of cpm, e.g. 1.5 becomes "1.5".
			if (cpm == null || cpm == 0.0D) {
				builder.setUnionType(UROIAdEnum.UnionType.unknown_price);
			} else {
				builder.setUnionType(UROIAdEnum.UnionType.waterfall_target);
				builder.setPrice(String.valueOf(cpm));
			}
		}
		EventSender.send(builder.build());
	}

	/**
	 * Matches adn by equals against decoded names, so a null adn falls through to other.
	 */
	private UROIAdEnum.ADN toAdNetwork(String adn) {
		if (StringLookup.decodeText("").equals(adn)) {
			return UROIAdEnum.ADN.bytedance_pangle;
		}
		if (StringLookup.decodeText("").equals(adn)) {
			return UROIAdEnum.ADN.gdt;
		}
		if (StringLookup.decodeText("").equals(adn)) {
			return UROIAdEnum.ADN.baidu;
		}
		return UROIAdEnum.ADN.other;
	}

	public void reportAdExtra(SceneAdRequest request, String type, String adId, int returnCode, @Nullable Map<String, Object> extraParams, Map<String, Object> costExtraMap) {
		AdStatReporter.getInstance(appContext).reportAdRequestWithExtras(request, type, adId, returnCode, extraParams, costExtraMap);
	}

	/** 设置下一次 trackUpload 附带的用户 ID，使用后即清空。 */
	public static void setUserId(String id) {
		// Static and volatile, so a value set from any thread is seen by the next trackUpload on
		// any instance.
		pendingUserId = id;
	}

	public void reportAdRequest(SceneAdRequest request, String type, String adId, int returnCode, @Nullable Map<String, Object> extraParams) {
		AdStatReporter.getInstance(appContext).reportAdRequest(request, type, adId, returnCode, extraParams);
	}

	public void reportAdStatus(int status, String scenePath, String adPosition, String type, String extra) {
		AdStatReporter.getInstance(appContext).requestReport(status, scenePath, adPosition, type, extra);
	}

	/** 记录带状态码的事件，extra 为空时不写入。 */
	public void trackStatus(int code, String routeId, String adPlatform, String extra) {
		try {
			JSONObject json = new JSONObject();

			json.put(StringLookup.decodeText(""), code);
			json.put(StringLookup.decodeText(""), routeId);
			json.put(StringLookup.decodeText(""), adPlatform);
			if (!TextUtils.isEmpty(extra)) {
				json.put(StringLookup.decodeText(""), extra);

			}
			recordEvent(StringLookup.decodeText(""), json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Parses placement as JSON, writes userID and deviceId into a nested object (creating it when
	 * absent) and returns the re-serialised text.
	 */
	public static String mergeExtras(String placement, String userID, String deviceId) {
		try {
			JSONObject root = new JSONObject(placement);
			// An existing nested object is kept and updated in place, so its other entries
			// survive.
			JSONObject extra = root.optJSONObject(StringLookup.decodeText(""));
			if (null == extra) {
				extra = new JSONObject();
				root.put(StringLookup.decodeText(""), extra);
			}
			extra.put(StringLookup.decodeText(""), userID);
			extra.put(StringLookup.decodeText(""), deviceId);
			return root.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Any parse or write failure returns placement exactly as it was passed in.
		return placement;
	}
}
