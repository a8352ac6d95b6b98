/*
 * Creates the Trade.db SQLite database at version 1 with two tables, chosen_cards and
 * wanted_cards. Each table holds one integer column whose values must be unique within that table.
 * The upgrade and downgrade callbacks leave existing tables as they are.
 */
package app.trade2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

public class TradeDbHelper extends SQLiteOpenHelper {

    public TradeDbHelper(Context context) {
        super(context, "Trade.db", null, 1);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The UNIQUE constraint on inventory_id is what makes ChosenCardsStore.addChosen throw
        // when given an id that is already stored.
        db.execSQL("CREATE TABLE " +"chosen_cards"+ " (" +BaseColumns._ID + " INTEGER NOT NULL PRIMARY KEY," +"inventory_id"+ " INTEGER NOT NULL , UNIQUE ( " +"inventory_id"+ ")  )");
        db.execSQL("CREATE TABLE " +"wanted_cards"+ " (" +BaseColumns._ID + " INTEGER NOT NULL PRIMARY KEY," +"card_id"+ " INTEGER NOT NULL , UNIQUE ( " +"card_id"+ ")  )");
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
