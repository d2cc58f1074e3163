/*
 * Lazy singleton built with Room's databaseBuilder on the file stat_cache.db. The volatile field,
 * checked again inside the lock, makes concurrent first calls build a single database, and later
 * calls skip the lock.
 */
package unnamed;

import androidx.room.Room;

import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;

/**
 * Opens the statistics database once, on the SDK's application, and hands it and its {@link StatDao} out.
 */
public final class StatDatabaseProvider {
    private static volatile StatDatabase database;

    public static StatDatabase getDatabase() {
        if (database == null) {
            synchronized (StatDatabaseProvider.class) {
                if (database == null) {
                    database = Room.databaseBuilder(SceneAdSdk.getApplication(), StatDatabase.class, "stat_cache.db")
                            .build();
                }
            }
        }
        return database;
    }

    public static StatDao getStatDao() {
        return getDatabase().statDao();
    }
}
