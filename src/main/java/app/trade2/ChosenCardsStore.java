/*
 * Keeps a set of inventory ids in the chosen_cards table of the Trade.db SQLite database, which it
 * opens through TradeDbHelper. Each method opens the database, runs one insert, delete or query,
 * and closes it again, so no connection stays open between calls.
 */
package app.trade2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class ChosenCardsStore {

    private TradeDbHelper database;

    public ChosenCardsStore(Context context) {
        this.database = new TradeDbHelper(context);
    }

    /**
     * Deletes the row whose inventory_id equals id. An id that is not stored deletes nothing and
     * raises no error.
     */
    public void removeChosen(int id) {
        SQLiteDatabase db = database.getReadableDatabase();

        db.delete("chosen_cards", "inventory_id = ? ", new String[]{String.valueOf(id)});

        db.close();
    }

    /**
     * Returns every stored inventory_id as an Integer, in the order the query yields them. An
     * empty table gives an empty list.
     */
    public List getChosenIds() {
        SQLiteDatabase db = database.getReadableDatabase();

        final Cursor cursor = db.query("chosen_cards", new String[]{"inventory_id"},
                null, null, null, null, null);

        List<Integer> results = new ArrayList<>();
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                int count = cursor.getInt(cursor.getColumnIndex("inventory_id"));
                results.add(count);
                cursor.moveToNext();
            }
        }
        cursor.close();

        db.close();

        return results;
    }

    /**
     * Because inventory_id is UNIQUE, adding an id that is already stored makes insertOrThrow
     * throw SQLException instead of returning a row id. The returned long row id is narrowed to
     * int.
     */
    public int addChosen(int id) {
        SQLiteDatabase db = database.getWritableDatabase();

        final ContentValues values = new ContentValues();

        values.put("inventory_id", id);

        long rowId = db.insertOrThrow("chosen_cards", null, values);

        db.close();

        return (int) rowId;
    }
}
