/*
 * Opens the local evo.db store. Only when that file is first created does it build its single
 * entry table, whose rows hold an id, a card id, a level and task progress columns.
 */
package app.evolutions;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class EvolutionDatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "evo.db";
    private static final int DATABASE_VERSION = 1;

    public EvolutionDatabaseHelper(Context context) {
        // No cursor factory is passed, so queries return default cursors. Raising DATABASE_VERSION
        // would call onUpgrade, which changes nothing.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String DATABASE_CREATE = "CREATE TABLE " + "entry" + " (" + "_id" +  " INTEGER NOT NULL PRIMARY KEY," +
                "id INTEGER NOT NULL ,"+
                "card_id INTEGER NOT NULL ,"+
                "lvl INTEGER NOT NULL ,"+
                "task1_progress INTEGER NOT NULL ,"+
                "task2_progress INTEGER NOT NULL ,"+
                "task3_progress"+
                ")";
        db.execSQL(DATABASE_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Downgrades are ignored instead of failing.
    }
}
