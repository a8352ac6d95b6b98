/*
 * Opens the WCTrophies.db SQLite file at schema version 1 and creates its single wc_trophies table
 * when the file is first made.
 */
package app.tournament;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class TrophyDbHelper extends SQLiteOpenHelper {

    public TrophyDbHelper(Context context) {
        super(context, "WCTrophies.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Each row records one finishing position of one team in one cup, found by cup_code;
        // repeated results stay separate rows and are merged only when read.
        String sql = "CREATE TABLE wc_trophies (_id INTEGER NOT NULL PRIMARY KEY," +
                "cup_code TEXT NOT NULL ," +
                "nation_id INTEGER NOT NULL ," +
                "pos INTEGER NOT NULL  " +
                ")";
        sqLiteDatabase.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
