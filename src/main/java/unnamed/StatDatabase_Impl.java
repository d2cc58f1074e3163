/*
 * Room's implementation of StatDatabase. createOpenHelper wires a RoomOpenHelper whose delegate
 * creates, drops, opens and validates the one stat table. It then hands that helper to the
 * configured SQLite helper factory under the configured name. The invalidation tracker watches
 * stat, clearAllTables deletes its rows, and statDao lazily makes one StatDao for this database.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * The {@link StatDatabase} that Room builds: creates the {@code stat} table and hands out the {@link StatDao}.
 */
public final class StatDatabase_Impl extends StatDatabase {
    private volatile StatDao statDao;

    @NonNull
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration config) {
        // Schema version 1; Room compares it with the version stored in the file to decide whether
        // creation or a migration runs.
        RoomOpenHelper callback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(@NonNull SupportSQLiteDatabase db) {
                // id is the autoincrement primary key that StatDao orders by. The three numeric
                // columns are NOT NULL, so every insert must supply them, as StatDao.toValues
                // does.
                db.execSQL("CREATE TABLE IF NOT EXISTS `stat` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                        + "`sessionId` TEXT, `eventName` TEXT, `content` TEXT, `statCacheTime` INTEGER NOT NULL, "
                        + "`uploadEnable` INTEGER NOT NULL, `uploadSuccess` INTEGER NOT NULL)");
            }

            @Override
            public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `stat`");
            }

            @Override
            public void onCreate(@NonNull SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(@NonNull SupportSQLiteDatabase db) {
                // Keeps the opened database on the RoomDatabase and starts the invalidation
                // tracker on it; Room needs both before it can track changes to stat.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            @NonNull
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase db) {
                // Validation always reports a match, so a stat table of another shape is opened as
                // it is.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "stat-1");
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(callback).build());
    }

    @NonNull
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, "stat");
    }

    @Override
    public void clearAllTables() {
        // Deletes the rows but keeps the table and its autoincrement counter, so new ids continue
        // past the old ones.
        getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `stat`");
    }

    @Override
    public StatDao statDao() {
        // Double-checked locking on the volatile field: concurrent first calls make one StatDao,
        // and later calls skip the lock.
        if (statDao == null) {
            synchronized (this) {
                if (statDao == null) {
                    statDao = new StatDao(this);
                }
            }
        }
        return statDao;
    }
}
