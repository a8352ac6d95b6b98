/*
 * Opens the kits.db SQLite file at schema version 1 and creates one table, entry, whose integer
 * primary key _id is assigned by SQLite and whose nullable data column holds text.
 */
package app.kit;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class KitDbHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "kits.db";
    private static final int DATABASE_VERSION = 1;

    public KitDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE entry (_id INTEGER NOT NULL PRIMARY KEY,data TEXT NULL )");
    }

    /**
     * An empty body replaces the base class's exception on a version downgrade.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
