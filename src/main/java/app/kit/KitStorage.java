/*
 * Reads and writes kit records in the entry table of KitDbHelper's database, where each row pairs
 * an _id with a text payload. Each method opens the database, runs one statement or query, and
 * closes it again, so no connection is held between calls.
 */
package app.kit;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class KitStorage {

    private KitDbHelper dbHelper;

    public KitStorage(Context context) {
        this.dbHelper = new KitDbHelper(context);
    }

    public void deleteKit(int id) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        db.delete("entry", "_id = ? ", new String[]{String.valueOf(id)});
        db.close();
    }

    /**
     * Returns null when no row has this id.
     */
    public KitSaveRecord getKit(Integer id) {
        List<KitSaveRecord> kits = queryKits(id);
        return kits.isEmpty() ? null : kits.get(0);
    }

    public List<KitSaveRecord> getAllKits() {
        return queryKits(null);
    }

    /**
     * A null id selects all rows, ordered by _id ascending; an empty table yields an empty list.
     */
    public List<KitSaveRecord> queryKits(Integer fetchSpecificUserId) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        Cursor c = db.query(
                "entry",
                new String[]{"_id", "data"},
                fetchSpecificUserId != null ? "_id = ? " : null,
                fetchSpecificUserId != null ? new String[]{String.valueOf(fetchSpecificUserId)} : null,
                null,
                null,
                "_id"
        );

        List<KitSaveRecord> result = new ArrayList();

        if (c.moveToFirst()) {
            while (!c.isAfterLast()) {
                int userId = c.getInt(c.getColumnIndex("_id"));
                String jsonString = c.getString(c.getColumnIndex("data"));
                KitSaveRecord userSaveRecord = new KitSaveRecord(userId, jsonString);
                result.add(userSaveRecord);

                c.moveToNext();
            }
        }

        c.close();
        db.close();
        return result;
    }

    public int insertKit(String game) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("data", game);
            // No _id is given, so SQLite assigns the next rowid, and that id is returned.
            // replaceOrThrow throws SQLException on failure, and the finally block still closes
            // the database. The long row id is narrowed to int.
            long gameId = db.replaceOrThrow("entry", null, values);
            return (int) gameId;
        } finally {
            db.close();
        }
    }

    public void updateKit(int id, String game) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        ContentValues values = new ContentValues();
        values.put("data", game);

        // An id with no row updates nothing and raises no error.
        db.update("entry", values, "_id = ? ", new String[]{String.valueOf(id)});
        db.close();
    }
}
