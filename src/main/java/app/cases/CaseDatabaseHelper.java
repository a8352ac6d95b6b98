/*
 * Opens the local SQLite database and creates its one table, mycases, whose rows hold a case code,
 * a guid and the sc checksum.
 */
package app.cases;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CaseDatabaseHelper extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "MyCases.db";

    public CaseDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Because _id is an INTEGER PRIMARY KEY it aliases the SQLite rowid, so inserts that omit
        // it get one assigned.
        String s="CREATE TABLE mycases (_id INTEGER NOT NULL PRIMARY KEY,case_code TEXT NOT NULL ,guid TEXT NOT NULL ,sc INTEGER NOT NULL  )";
        sqLiteDatabase.execSQL(s);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {}


}
