/*
 * Queues statistic events as Handler messages and processes them one at a time. Single events and
 * JSON batches are inserted through the stat DAO, a reset empties the table, and a flush uploads
 * pending rows through StatBatchSender once a minimum count is reached. The public methods only
 * post messages, and all database work happens in handleMessage. Before that work, handleMessage
 * wraps a Runnable inside Room's InvalidationTracker so its exceptions are logged. A locked
 * database causes the same message to be resent after a delay, and call() reads and marks pending
 * rows inside one transaction.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabaseLockedException;
import android.os.Handler;
import android.os.Message;

import androidx.room.InvalidationTracker;

import com.xmiles.sceneadsdk.base.utils.log.LogUtils;
import com.xmiles.sceneadsdk.statistics.cache.repository.Stat;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;

/**
 * 统计清洗、入库、调用上传处理
 */
public final class StatCacheHandler implements Handler.Callback, Callable<List<Stat>> {
    /**
     * Message codes handled by dispatchMessage; any other code is ignored.
     */
    private static final int MSG_RESET = 101;
    private static final int MSG_INSERT_BATCH = 102;
    private static final int MSG_FLUSH = 103;
    private static final int MSG_INSERT_STAT = 104;
    /**
     * 统计上传回调
     */
    private final StatFlushCallback statisticCallback;
    /**
     * 上报操作处理
     */
    private final StatBatchSender uploader;
    private final Handler handler;

    /**
     * Set only after the tracker's Runnable has been replaced, so a failed or skipped hook is
     * tried again on the next message.
     */
    private volatile boolean trackerHooked = false;

    public StatCacheHandler(JsonCallback callback, StatFlushCallback statisticCallback) {
        this.uploader = new StatBatchSender(callback);
        this.statisticCallback = statisticCallback;
        // This instance is passed as the handler's callback, so each posted message reaches
        // handleMessage.
        handler = StatHelper.createHandlerWithCallback(StringLookup.decodeText(""), this);
    }

    private void hookInvalidationTracker() {
        if (trackerHooked) return;
        try {
            final InvalidationTracker tracker = StatDatabaseProvider.getDatabase().getInvalidationTracker();
            Field field = tracker.getClass().getDeclaredField(StringLookup.decodeText(""));
            field.setAccessible(true);
            Runnable original = (Runnable) field.get(tracker);
            if (original == null) return;
            // 包装原有任务，吞掉其运行时异常
            field.set(tracker, new Runnable() {
                @Override
                public void run() {
                    try {
                        original.run();
                    } catch (Exception e) {
                        LogUtils.loge(StringLookup.decodeText(""), e);
                    }
                }
            });
            trackerHooked = true;
        } catch (Exception e) {
            LogUtils.loge(StringLookup.decodeText(""), e);
        }
    }

    /**
     * 记录单个事件上报
     *
     * @param name event 名称
     * @param data event data
     */
    public void recordStat(final String name, final JSONObject data) {
        final Stat entry = StatHelper.buildStat(name, data);
        // The Stat is built on the caller's thread, and only the insert waits for the handler.
        final Message msg = handler.obtainMessage(MSG_INSERT_STAT, entry);
        handler.sendMessage(msg);
    }

    /**
     * 记录批量事件上报
     *
     * @param data JSON 数据
     */
    public void recordJsonBatch(JSONObject data) {
        JSONObject bulk = DeviceRequestInfo.getNestedObject(data);
        final Message msg = handler.obtainMessage(MSG_INSERT_BATCH, bulk);
        handler.sendMessage(msg);
    }

    /**
     * 重置数据
     */
    public void sendReset() {
        final Message msg = handler.obtainMessage(MSG_RESET);
        handler.sendMessage(msg);
    }

    /**
     * 请求批量上报
     */
    public void requestFlush() {
        // A threshold of 0 means that any non-empty table is uploaded.
        requestFlushWithThreshold(0);
    }

    /**
     * 请求批量上报
     *
     * @param minCount 最小入库数量,达到这个数量才发起一次批量上报
     */
    public void requestFlushWithThreshold(int minCount) {
        final Message msg = handler.obtainMessage(MSG_FLUSH, minCount);
        handler.sendMessage(msg);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg == null) {
            return false;
        }
        hookInvalidationTracker();
        try {
            dispatchMessage(msg);
        } catch (SQLiteDatabaseLockedException ex) {
            // Only a locked-database error is retried here. Other exceptions propagate out of
            // handleMessage.
            retryMessage(msg, ex);
        }
        // Returning false also lets the Handler's own handleMessage run, as Handler.Callback
        // defines.
        return false;
    }

    private void dispatchMessage(Message msg) {
        Object data = msg.obj;
        switch (msg.what) {
            case MSG_RESET:
                StatDatabaseProvider.getStatDao().deleteAll();
                StatDatabaseProvider.getStatDao().purge();
                StatHelper.logError(StringLookup.decodeText(""));
                break;
            case MSG_INSERT_BATCH:
                // A message resent by retryMessage carries a MessageWrapper, so each case unwraps
                // the payload before casting.
                JSONObject payload = data instanceof MessageWrapper
                        ? (JSONObject) ((MessageWrapper) data).payload
                        : (JSONObject) data;
                List<Stat> entries = StatHelper.parseStringList(payload);
                if (entries != null && !entries.isEmpty()) {
                    StatDatabaseProvider.getStatDao().insertAll(entries);
                    StatHelper.logError(StringLookup.decodeText("") + entries);
                }
                break;
            case MSG_FLUSH: {
                StatHelper.logError(StringLookup.decodeText(""));
                // For example, minCount 10 with 7 stored rows sends notifyState(2) but no upload,
                // while 12 rows do both.
                int minCount = data instanceof MessageWrapper
                        ? (int) ((MessageWrapper) data).payload
                        : (int) data;
                int count = 0;
                // A failed count leaves count at 0, which skips both the notification and the
                // upload.
                try {
                    count = StatDatabaseProvider.getStatDao().count();
                } catch (Exception e) {
                    LogUtils.loge(StringLookup.decodeText(""), e);
                }
                if (statisticCallback != null && count != 0) {
                    statisticCallback.notifyState(2);
                }
                if (count != 0 && count >= minCount) {
                    // Runs call() in one transaction, so the rows are read and marked together
                    // before they are sent.
                    List<Stat> batch =
                            StatDatabaseProvider.getDatabase().runInTransaction(this);
                    uploader.send(batch);
                    StatHelper.logError(StringLookup.decodeText("") + batch);
                }
                break;
            }
            case MSG_INSERT_STAT: {
                Stat entry = data instanceof MessageWrapper
                        ? (Stat) ((MessageWrapper) data).payload
                        : (Stat) data;
                StatDatabaseProvider.getStatDao().insert(entry);
                StatHelper.logError(StringLookup.decodeText("") + entry);
                break;
            }
            default:
                break;
        }
    }

    private void retryMessage(Message msg, SQLiteDatabaseLockedException ex) {
        Object data = msg.obj;
        if (data instanceof MessageWrapper) {
            MessageWrapper wrapper = (MessageWrapper) data;
            // A wrapped message has already failed once. This path ends any transaction the failed
            // work left open and then resends the message after 5 seconds.
            if (wrapper.retryCount == 1) {
                if (StatDatabaseProvider.getDatabase().inTransaction()) {
                    StatDatabaseProvider.getDatabase().endTransaction();
                }
                LogUtils.logd(StringLookup.decodeText(""), StringLookup.decodeText(""));
                // Message.obtain copies msg because the original is recycled once handling
                // returns.
                handler.sendMessageDelayed(Message.obtain(msg), 5000);
            } else {
                // A wrapper with any other retry count rethrows the lock error.
                throw ex;
            }
        } else {
            // On the first failure, the payload is wrapped with retryCount 1 and the message is
            // resent after 3 seconds.
            MessageWrapper wrapper = new MessageWrapper();
            wrapper.retryCount = 1;
            wrapper.payload = data;
            msg.obj = wrapper;
            LogUtils.logd(StringLookup.decodeText(""), StringLookup.decodeText(""));
            handler.sendMessageDelayed(Message.obtain(msg), 3000);
        }
    }

    /**
     * 在事务中取出待上报的统计数据
     */
    @Override
    public List<Stat> call() throws Exception {
        // Runs inside runInTransaction from the flush case, with purge applied before the read.
        StatDatabaseProvider.getStatDao().purge();
        List<Stat> data;
        try {
            data = StatDatabaseProvider.getStatDao().queryPending();
        } catch (Exception e) {
            // A failed query yields an empty list, so nothing is marked and an empty batch is
            // returned to the flush, which still sends it.
            data = new ArrayList<>();
            LogUtils.loge(StringLookup.decodeText(""), e);
        }
        List<String> sessionIds = new ArrayList<>();
        if (data.isEmpty()) {
            return data;
        }
        for (Stat entry : data) {
            sessionIds.add(entry.sessionId);
        }
        // Marks the session id of every fetched row within the same transaction as the read.
        StatDatabaseProvider.getStatDao().markSessions(sessionIds);
        return data;
    }

    /**
     * Carries a message payload together with its retry count through a resend. Only retryMessage
     * creates one.
     */
    public static class MessageWrapper {
        public int retryCount;
        public Object payload;

        private MessageWrapper() {}
    }
}
