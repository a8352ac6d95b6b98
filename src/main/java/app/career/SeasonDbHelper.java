/*
 * Opens Seasons.db at schema version 1 and creates the seasons table on first use; the upgrade and
 * downgrade hooks leave stored data as it is.
 */
package app.career;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SeasonDbHelper extends SQLiteOpenHelper {
    public SeasonDbHelper(Context context) {
        super(context, "Seasons.db", null, 1);
    }

    public void onDowngrade(SQLiteDatabase sqlitedatabase, int i, int j)
    {
    }

    public void onCreate(SQLiteDatabase sqlitedatabase)
    {
        // AUTOINCREMENT keeps match_num rising and never reuses a value, which lets SeasonDao
        // order matches by it.
        sqlitedatabase.execSQL("CREATE TABLE seasons (match_num INTEGER PRIMARY KEY  AUTOINCREMENT NOT NULL,season INTEGER NOT NULL ,scored INTEGER NOT NULL ,lost INTEGER NOT NULL  )");
    }

    public void onUpgrade(SQLiteDatabase sqlitedatabase, int i, int j)
    {
    }
}
