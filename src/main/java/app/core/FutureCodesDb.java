/*
 * Creates and opens the local SQLite database FutureCodes.db. Its single entry table stores a code
 * and its generated code, keyed by _id.
 */
package app.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class FutureCodesDb extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "FutureCodes.db";

    private static final int _user_version = 1;


    public FutureCodesDb(Context context) {
        super(context, DATABASE_NAME, null, _user_version);
    }

    @Override
    public void onCreate(SQLiteDatabase sQLiteDatabase) {
        String CREATE_ITEM_TABLE = "CREATE TABLE entry (_id INTEGER NOT NULL PRIMARY KEY,code TEXT NOT NULL ,generated_code TEXT NOT NULL  )";
        sQLiteDatabase.execSQL(CREATE_ITEM_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sQLiteDatabase, int i, int i2) {
    }

    @Override
    public void onDowngrade(SQLiteDatabase sQLiteDatabase, int i, int i2) {
    }
}
