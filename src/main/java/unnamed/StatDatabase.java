/*
 * Room database whose only DAO is StatDao; StatDatabase_Impl implements it and
 * StatDatabaseProvider opens it.
 */
package unnamed;

import androidx.room.RoomDatabase;

/**
 * The local database of the ad statistics events waiting to be uploaded (one table, {@code stat}).
 */
public abstract class StatDatabase extends RoomDatabase {

    public abstract StatDao statDao();
}
