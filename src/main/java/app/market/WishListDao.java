/*
 * Reads and writes wish-list ids in the SQLite table defined by WishListDbHelper. Each method
 * opens the database, runs one statement and closes it again, so no connection is held between
 * calls.
 */
package app.market;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class WishListDao {

    private WishListDbHelper helper;


    public WishListDao(Context context) {
        helper = new WishListDbHelper(context);

    }

    public void removeCard(int id) {
        SQLiteDatabase database = helper.getReadableDatabase();
        database.delete(WishListDbHelper.WISHLIST_TABLE, "card_id = ? ", new String[]{String.valueOf(id)});
        database.close();
    }

    /**
     * Ids come back newest first because rows are ordered by _id descending. Each is boxed as an
     * Integer, so callers can test membership with contains on an int.
     */
    public List getCardIds() {
        SQLiteDatabase database = helper.getReadableDatabase();
        Cursor cursor = database.query(WishListDbHelper.WISHLIST_TABLE, new String[]{"card_id"}, null, null, null, null, "_ID DESC");
        List cardIds = new ArrayList();

        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                int cardId = cursor.getInt(cursor.getColumnIndex("card_id"));

                cardIds.add(cardId);

                cursor.moveToNext();
            }
        }
        cursor.close();
        database.close();

        return cardIds;
    }

    /**
     * insertOrThrow throws SQLException when card_id already exists, because of the UNIQUE
     * constraint, so callers check the id list first. The database is closed in finally either
     * way. Returns the new row id cast to int.
     */
    public int addCard(int cardId) {

        SQLiteDatabase database = helper.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("card_id", cardId);

        long id;
        try {
            id = database.insertOrThrow(WishListDbHelper.WISHLIST_TABLE, null, values);
        } finally {
            database.close();
        }
        return (int) id;
    }
}
