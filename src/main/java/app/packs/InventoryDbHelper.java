/*
 * Opens the local SQLite database through SQLiteOpenHelper, which runs onCreate once, when no
 * database file exists yet, to build three tables. entry holds card id, guid, checksum column cs
 * and three 0/1 flags; names holds player ids; items holds item id, type and an on-sale flag.
 */
package app.packs;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class InventoryDbHelper extends SQLiteOpenHelper {




    // If you change the database schema, you must increment the database version.
    public static final int DATABASE_VERSION = 1;
    public static final String DATABASE_NAME = "Players.db";
    /**
     * item_type value for which the store's item reads resolve item_id through the club
     * repository.
     */
    public static final int PACK_ITEM_TYPE = 0;

    private static final String SQL_CREATE_ENTRY =
            "CREATE TABLE entry (" +
                    "_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT," +
                    "card_id INTEGER NOT NULL ," +
                    "guid TEXT NOT NULL ," +
                    "cs INTEGER NOT NULL ," +
                    "favorite INTEGER NOT NULL ," +
                    "on_sale INTEGER NOT NULL ," +
                    "fo INTEGER NOT NULL " +

            " )";

    private static final String SQL_CREATE_PACKS =
            "CREATE TABLE names (" +
                    "_id INTEGER NOT NULL PRIMARY KEY," +
                    "player_id INTEGER NOT NULL " +
                    " )";

    private static final String SQL_CREATE_ITEMS =
            "CREATE TABLE items (" +
                    "_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT," +
                    "item_id INTEGER NOT NULL ," +
                    "on_sale INTEGER NOT NULL ," +
                    "item_type INTEGER NOT NULL " +
                    " )";

    public InventoryDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(SQL_CREATE_ENTRY);
        db.execSQL(SQL_CREATE_PACKS);
        db.execSQL(SQL_CREATE_ITEMS);

    }
    /**
     * Both bodies are empty, so a version change leaves existing tables as they are, and
     * overriding onDowngrade replaces SQLiteOpenHelper's default, which throws when the version
     * goes down.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }







}
