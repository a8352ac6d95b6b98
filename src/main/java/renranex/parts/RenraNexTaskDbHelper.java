/*
 * Opens the task database file at version 1 and creates its single entry table when the database
 * is first created.
 */
package renranex.parts;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Database of the pro player's task entries, table "entry" as RenraNexTaskStorage reads it.
 */
public class RenraNexTaskDbHelper extends SQLiteOpenHelper {

    public RenraNexTaskDbHelper(Context context) {
        super(context, "renranex_tasks.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // idx is an INTEGER PRIMARY KEY, so each row's idx is unique.
        db.execSQL("CREATE TABLE entry (idx INTEGER PRIMARY KEY, total INTEGER, cnt INTEGER, obj_code TEXT, guid TEXT, xp INTEGER, points INTEGER, part_idx INTEGER, p_type_idx INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
