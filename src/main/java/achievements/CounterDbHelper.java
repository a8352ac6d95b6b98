/*
 * Opens the counter database at version 1 and on first creation makes one table of code-to-count
 * rows; the empty version hooks leave existing tables unchanged.
 */
package achievements;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CounterDbHelper extends SQLiteOpenHelper {
    public CounterDbHelper(Context context) {
        super(context, "AchPrg.db", null, 1);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // UNIQUE(code) makes a second insert for the same code fail, so each code holds exactly
        // one count.
        db.execSQL("CREATE TABLE entry (_id INTEGER NOT NULL PRIMARY KEY,code TEXT NOT NULL ,cnt INTEGER NOT NULL , UNIQUE(code) )");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
