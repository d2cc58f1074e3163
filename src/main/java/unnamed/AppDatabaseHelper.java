/*
 * Creates and versions a SQLite database with one table; SQLiteOpenHelper calls onCreate the first
 * time the file is opened and onUpgrade when the stored version is lower than DATABASE_VERSION.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the database of installed-app records, its table laid out by {@link DbColumns}.
 */
public class AppDatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "app_info.db";

    /**
     * Raising this runs onUpgrade on existing installs, which drops every stored record.
     */
    private static final int DATABASE_VERSION = 1;

    public AppDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every column but the id may be null; the id is assigned by SQLite and, with
        // AUTOINCREMENT, never reused.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + DbColumns.TABLE_NAME + " ("
                + DbColumns.COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + DbColumns.COLUMN_PACKAGE_NAME + " TEXT, "
                + DbColumns.COLUMN_LABEL + " TEXT, "
                + DbColumns.COLUMN_VERSION_NAME + " TEXT, "
                + DbColumns.COLUMN_VERSION_CODE + " INTEGER, "
                + DbColumns.COLUMN_ENABLED + " INTEGER, "
                + DbColumns.COLUMN_UPDATE_TIME + " INTEGER, "
                + DbColumns.COLUMN_INSTALL_TIME + " INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + DbColumns.TABLE_NAME);
        onCreate(db);
    }
}
