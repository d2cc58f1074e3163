/*
 * Data-access object over the stat table, reaching StatDatabase's open helper on every call.
 * Events enter through insert or insertAll and are listed by queryPending and counted by count
 * while uploadEnable is 0. markSessions flags them, purge removes the flagged ones, and deleteAll
 * empties the table. toValues and queryPending map the 0/1 column values to and from the Stat
 * booleans.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.xmiles.sceneadsdk.statistics.cache.repository.Stat;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the cached statistics events: pending ones are those not yet taken for an upload
 * ({@code uploadEnable} unset); taken ones are removed by {@link #purge()} before the next upload.
 */
public final class StatDao {
    private final StatDatabase database;

    StatDao(StatDatabase database) {
        this.database = database;
    }

    private SupportSQLiteDatabase db() {
        // Each call goes through the open helper, which opens the database file on first use.
        return database.getOpenHelper().getWritableDatabase();
    }

    public void insert(Stat stat) {
        // toValues writes no id, so every insert gets a new autoincremented id.
        db().insert("stat", SQLiteDatabase.CONFLICT_REPLACE, toValues(stat));
    }

    public void insertAll(List<Stat> stats) {
        SupportSQLiteDatabase db = db();
        // One transaction: either every stat in the list is stored or, if an insert throws, none
        // is, because endTransaction rolls back unless setTransactionSuccessful ran. An empty list
        // commits nothing.
        db.beginTransaction();
        try {
            for (Stat stat : stats) {
                db.insert("stat", SQLiteDatabase.CONFLICT_REPLACE, toValues(stat));
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void deleteAll() {
        db().delete("stat", null, null);
    }

    /** Removes the events already taken for an upload. */
    public void purge() {
        // 1 is the flag markSessions sets, so only events already taken for an upload are deleted.
        db().delete("stat", "uploadEnable = ?", new Object[]{1});
    }

    /** Number of events waiting for an upload. */
    public int count() {
        try (Cursor cursor = db().query("SELECT COUNT(*) FROM stat WHERE uploadEnable = ?", new Object[]{0})) {
            // COUNT(*) always yields one row; the 0 fallback covers a cursor that has none.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    /** The events waiting for an upload, oldest first. */
    public List<Stat> queryPending() {
        List<Stat> list = new ArrayList<>();
        // ORDER BY id returns rows in insertion order, since autoincrement ids only grow.
        try (Cursor cursor = db().query("SELECT sessionId, eventName, content, statCacheTime, uploadEnable, uploadSuccess"
                + " FROM stat WHERE uploadEnable = ? ORDER BY id", new Object[]{0})) {
            while (cursor.moveToNext()) {
                // The column indexes follow the SELECT order, from 0 for sessionId through 5 for
                // uploadSuccess.
                Stat stat = new Stat();
                stat.sessionId = cursor.getString(0);
                stat.eventName = cursor.getString(1);
                stat.content = cursor.getString(2);
                stat.statCacheTime = cursor.getLong(3);
                stat.uploadEnable = cursor.getInt(4) != 0;
                stat.uploadSuccess = cursor.getInt(5) != 0;
                list.add(stat);
            }
        }
        return list;
    }

    /** Marks the pending events of the given sessions as taken for an upload. */
    public void markSessions(List<String> sessionIds) {
        SupportSQLiteDatabase db = db();
        ContentValues values = new ContentValues();
        values.put("uploadEnable", 1);
        for (String sessionId : sessionIds) {
            // Only that session's rows still at 0 are flagged, so events added after the call stay
            // pending until the next one. A session id with no pending rows updates nothing.
            db.update("stat", SQLiteDatabase.CONFLICT_REPLACE, values, "sessionId = ? AND uploadEnable = ?",
                    new Object[]{sessionId, 0});
        }
    }

    /**
     * The booleans are stored as 1 and 0, the values the queries compare uploadEnable against.
     */
    private static ContentValues toValues(Stat stat) {
        ContentValues values = new ContentValues();
        values.put("sessionId", stat.sessionId);
        values.put("eventName", stat.eventName);
        values.put("content", stat.content);
        values.put("statCacheTime", stat.statCacheTime);
        values.put("uploadEnable", stat.uploadEnable ? 1 : 0);
        values.put("uploadSuccess", stat.uploadSuccess ? 1 : 0);
        return values;
    }
}
