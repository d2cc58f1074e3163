/*
 * Helpers for statistics records: they start named background handler threads, build Stat records
 * stamped with the current session and time, turn a batch of Stat records into one upload JSON
 * object, and rebuild Stat records from a JSON array. Records built here start with both upload
 * flags false, and parseStringList reuses buildStat, so parsed records get the current session and
 * time rather than any stored in the JSON.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xmiles.sceneadsdk.statistics.cache.repository.Stat;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StatHelper {

    @NonNull
    public static Handler createHandler(@NonNull String name) {
        return createHandlerWithCallback(name, null);
    }

    @NonNull
    public static Handler createHandlerWithCallback(@NonNull String name, @Nullable Handler.Callback callback) {
        // Each call starts a new thread, which is not quit here; it is started before getLooper so
        // the looper exists, and the returned Handler runs messages on it with an optional
        // callback.
        HandlerThread thread = new HandlerThread(name);
        thread.start();
        return new Handler(thread.getLooper(), callback);
    }

    @NonNull
    public static Stat buildStat(String eventName, JSONObject content) {
        Stat stat = new Stat();
        stat.sessionId = StatisticsIdProvider.getSessionId();
        stat.eventName = eventName;
        // Null content becomes the empty string, which buildUploadJson later turns into an empty
        // JSON object.
        stat.content = (content == null ? "" : content.toString());
        stat.statCacheTime = TimeStampStore.getCurrentTime();
        stat.uploadEnable = false;
        stat.uploadSuccess = false;
        return stat;
    }

    @Nullable
    public static JSONObject buildUploadJson(List<Stat> list, long uploadTime) {
        JSONObject object = new JSONObject();
        JSONArray dataArray = new JSONArray();
        try {
            // Time and session are read once per batch, so every event shares them; the age field
            // is currentTime minus each record's cache time, e.g. cached at 1000 and now 4000
            // gives 3000.
            long currentTime = TimeStampStore.getCurrentTime();
            String uploadSessionId = StatisticsIdProvider.getSessionId();
            for (Stat stat : list) {
                JSONObject eventObject = new JSONObject();
                eventObject.put(StringLookup.decodeText(""), stat.eventName);
                eventObject.put(StringLookup.decodeText(""), stat.sessionId);

                // 上报的content
                JSONObject contentJson;
                if (TextUtils.isEmpty(stat.content)) {
                    contentJson = new JSONObject();
                } else {
                    contentJson = new JSONObject(stat.content);
                }
                contentJson.put(StringLookup.decodeText(""), uploadSessionId);
                contentJson.put(StringLookup.decodeText(""), uploadTime);
                contentJson.put(StringLookup.decodeText(""), stat.sessionId);
                eventObject.put(StringLookup.decodeText(""), contentJson);
                // 当前时间-存入数据库的时间戳
                eventObject.put(StringLookup.decodeText(""), currentTime - stat.statCacheTime);
                dataArray.put(eventObject);
            }
            object.put(StringLookup.decodeText(""), dataArray);
        } catch (JSONException exception) {
            logError(StringLookup.decodeText("") + exception);
        }
        // If any event's content fails to parse, the array key is never put and null is returned;
        // a list that parses fully, even an empty one, yields an object.
        if (object.has(StringLookup.decodeText(""))) {
            return object;
        }
        return null;
    }

    public static void logError(String errorMessage) {
    }

    @Nullable
    public static List<Stat> parseStringList(JSONObject object) {
        if (object == null) {
            return null;
        }
        JSONArray array = object.optJSONArray(StringLookup.decodeText(""));
        if (array == null || array.length() == 0) {
            return null;
        }
        List<Stat> list = new ArrayList<>(array.length());
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            String content = item.optString(StringLookup.decodeText(""));
            Stat stat = buildStat(item.optString(StringLookup.decodeText("")), null);
            stat.content = content;
            list.add(stat);
        }
        return list;
    }
}
