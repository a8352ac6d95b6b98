/*
 * Opens the status database at version 1 and creates one table of code and integer status rows;
 * the version hooks do nothing.
 */
package achievements;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class StatusDbHelper extends SQLiteOpenHelper {
    public StatusDbHelper(Context context) {
        super(context, "cla.db", null, 1);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // code has no UNIQUE constraint here, so keeping one row per code depends on StatusStore
        // checking for a row before it inserts.
        db.execSQL("CREATE TABLE entry (_id INTEGER NOT NULL PRIMARY KEY,status INTEGER NOT NULL ,code TEXT NOT NULL )");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
