/*
 * SQLite helper for the local evospeed.db database at version 1, holding one table of group ids
 * that EvolutionEntryDao reads and writes.
 */
package app.welmerio;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class EvolutionDbHelper extends SQLiteOpenHelper {
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "evospeed.db";

    public EvolutionDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public void onCreate(SQLiteDatabase db) {
        // UNIQUE(id) stops one group id from being stored twice, so inserts must delete first.
        db.execSQL("CREATE TABLE entry (_id INTEGER NOT NULL PRIMARY KEY,id INTEGER NOT NULL , UNIQUE(id))");
    }

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
    /**
     * An empty body lets a newer database open without the exception that SQLiteOpenHelper's
     * default onDowngrade throws.
     */
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
