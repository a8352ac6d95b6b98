/*
 * Stores wishlist card ids in the SQLite table wishlist, which WishlistTradeDbHelper provides.
 * Each method opens the database, runs one statement and closes it again.
 */
package app.trade2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class WishlistStore {

    private WishlistTradeDbHelper helper;

    public WishlistStore(Context context) {
        helper = new WishlistTradeDbHelper(context);
    }

    public void removeCard(int skinId) {
        SQLiteDatabase db = helper.getReadableDatabase();
        String[] whereArgs = new String[]{String.valueOf(skinId)};
        // Deletes every row with this card_id, so all duplicates are removed.
        db.delete("wishlist", "card_id = ? ", whereArgs);
        db.close();
    }

    public List loadCardIds() {
        SQLiteDatabase db = helper.getReadableDatabase();
        String[] columns = new String[]{"card_id"};
        // Ordered by _ID descending, so the most recently added ids come first.
        Cursor cursor = db.query("wishlist", columns, null, null, null, null, "_ID DESC");
        List result = new ArrayList();
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                int cardId = cursor.getInt(cursor.getColumnIndex("card_id"));
                result.add(Integer.valueOf(cardId));
                cursor.moveToNext();
            }
        }

        cursor.close();
        db.close();
        return result;
    }

    public int addCard(int cardId) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("card_id", Integer.valueOf(cardId));
        long rowId;
        try {
            // insertOrThrow throws on failure, and finally still closes the database. The returned
            // row id is narrowed to int.
            rowId = db.insertOrThrow("wishlist", null, values);
        } finally {
            db.close();
        }
        return (int) rowId;
    }

    public void clearCards() {
        SQLiteDatabase db = helper.getWritableDatabase();
        // A null where clause deletes every row.
        db.delete("wishlist", null, null);
        db.close();
    }
}
