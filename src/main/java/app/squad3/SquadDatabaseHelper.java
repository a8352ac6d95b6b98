/*
 * Opens the local SQLite file squadsm_conv.db at schema version 1 and creates its single table,
 * entry, the first time it is opened. Each row is one saved squad keyed by _id and grouped by
 * squad_prefix, with a name, a score holding the team rating, a formation and 23 card id columns.
 * SquadRepository reads and writes this table.
 */
package app.squad3;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SquadDatabaseHelper extends SQLiteOpenHelper {


    public SquadDatabaseHelper(Context context) {
        super(context, "squadsm_conv.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // card_id1 to card_id11 are NOT NULL, so every insert must supply at least eleven card ids
        // or SquadRepository's insertOrThrow throws; card_id12 to card_id23 may stay empty.
        String CREATE_SQUADS_TABLE = "CREATE TABLE entry ("
                + "_id INTEGER NOT NULL PRIMARY KEY,"
                + "squad_prefix TEXT NOT NULL ,"
                + "name TEXT NOT NULL ,"
                + "score INTEGER NOT NULL ,"
                + "formation TEXT NOT NULL ,"
                + "card_id1 INTEGER NOT NULL ,"
                + "card_id2 INTEGER NOT NULL ,"
                + "card_id3 INTEGER NOT NULL ,"
                + "card_id4 INTEGER NOT NULL ,"
                + "card_id5 INTEGER NOT NULL ,"
                + "card_id6 INTEGER NOT NULL ,"
                + "card_id7 INTEGER NOT NULL ,"
                + "card_id8 INTEGER NOT NULL ,"
                + "card_id9 INTEGER NOT NULL ,"
                + "card_id10 INTEGER NOT NULL ,"
                + "card_id11 INTEGER NOT NULL ,"
                + "card_id12 INTEGER NULL ,"
                + "card_id13 INTEGER NULL ,"
                + "card_id14 INTEGER NULL ,"
                + "card_id15 INTEGER NULL ,"
                + "card_id16 INTEGER NULL ,"
                + "card_id17 INTEGER NULL ,"
                + "card_id18 INTEGER NULL ,"
                + "card_id19 INTEGER NULL ,"
                + "card_id20 INTEGER NULL ,"
                + "card_id21 INTEGER NULL ,"
                + "card_id22 INTEGER NULL ,"
                + "card_id23 INTEGER NULL  )";

        db.execSQL(CREATE_SQUADS_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * An empty body replaces SQLiteOpenHelper's default, which throws on a downgrade, so opening
     * the file under a lower version goes ahead with the table unchanged.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
