/*
 * Opens the career.db SQLite database at schema version 1 and creates its single entry table on
 * first use; the upgrade and downgrade hooks leave stored data as it is.
 */
package app.career;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CareerDbHelper extends SQLiteOpenHelper {
    public CareerDbHelper(Context context) {
        super(context, "career.db", null, 1);
    }

    public void onDowngrade(SQLiteDatabase sqlitedatabase, int i, int j)
    {
    }

    public void onCreate(SQLiteDatabase sqlitedatabase)
    {
        // The composite key allows one row per player per division, so the same inventory id can
        // appear once in each division.
        sqlitedatabase.execSQL("CREATE TABLE entry (inventory_id INTEGER NOT NULL ,division INTEGER NOT NULL ,yellows INTEGER NOT NULL ,red INTEGER NOT NULL ,injury INTEGER NOT NULL ,fatigue INTEGER NOT NULL ,morale INTEGER NOT NULL ,goals INTEGER NOT NULL ,assists INTEGER NOT NULL , PRIMARY KEY (division, inventory_id))");
    }

    public void onUpgrade(SQLiteDatabase sqlitedatabase, int i, int j)
    {
    }
}
