/*
 * Persists task entries in the SQLite table "entry" through RenraNexTaskDbHelper. saveEntries
 * replaces the whole table, loadEntries reads it back in idx order, updateCount changes one row's
 * count and clearEntries empties the table. Row idx values come from list positions in
 * saveEntries, so the first saved entry gets idx 0. The completed flag is neither written nor read
 * here.
 */
package com.solvenix.smoqgames26.renraNex;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import renranex.parts.RenraNexTaskDbHelper;

import java.util.ArrayList;
import java.util.List;

public class RenraNexTaskStorage {

    private RenraNexTaskDbHelper database;

    /**
     * Every element must be a RenraNexTaskEntry. Any other element throws ClassCastException
     * inside the transaction, setTransactionSuccessful is then skipped, and the earlier delete is
     * rolled back.
     */
    public void saveEntries(List list) {
        SQLiteDatabase writableDatabase = this.database.getWritableDatabase();
        writableDatabase.beginTransaction();
        try {
            // Deleting first leaves the saved list as the only content, so saving an empty list
            // leaves the table empty.
            writableDatabase.delete("entry", null, null);
            for (int index = 0; index < list.size(); index++) {
                ContentValues contentValues = new ContentValues();
                RenraNexTaskEntry entry = (RenraNexTaskEntry) list.get(index);
                contentValues.put("guid", entry.guid);
                contentValues.put("total", entry.total);
                contentValues.put("cnt", entry.count);
                contentValues.put("obj_code", entry.objCode);
                // The entry's index is rewritten to its list position, keeping the object in step
                // with the idx column that updateCount matches on.
                entry.index = index;
                contentValues.put("idx", index);
                contentValues.put("xp", entry.xp);
                contentValues.put("points", entry.points);
                // partIdx and pTypeIdx are Integer, so null is stored as SQL NULL and read back as
                // null by loadEntries.
                contentValues.put("part_idx", entry.partIdx);
                contentValues.put("p_type_idx", entry.pTypeIdx);
                // insertOrThrow throws on a failed insert instead of returning -1, which aborts
                // the whole save.
                writableDatabase.insertOrThrow("entry", null, contentValues);
            }
            writableDatabase.setTransactionSuccessful();
        } finally {
            writableDatabase.endTransaction();
            writableDatabase.close();
        }
    }

    public List loadEntries() {
        SQLiteDatabase readableDatabase = this.database.getReadableDatabase();
        // Ordering by idx returns the entries in the order saveEntries wrote them.
        Cursor query = readableDatabase.query("entry", new String[]{"idx", "total", "cnt", "obj_code", "guid", "xp", "points", "part_idx", "p_type_idx"}, null, null, null, null, "idx");
        ArrayList arrayList = new ArrayList();
        // An empty table skips the loop and returns an empty list.
        if (query.moveToFirst()) {
            while (!query.isAfterLast()) {
                int index = query.getInt(query.getColumnIndex("idx"));
                int total = query.getInt(query.getColumnIndex("total"));
                int count = query.getInt(query.getColumnIndex("cnt"));
                String objCode = query.getString(query.getColumnIndex("obj_code"));
                String guid = query.getString(query.getColumnIndex("guid"));
                int xp = query.getInt(query.getColumnIndex("xp"));
                int points = query.getInt(query.getColumnIndex("points"));
                int columnIndex = query.getColumnIndex("part_idx");
                Integer pTypeIdx = null;
                // isNull is checked first because getInt returns a plain int and cannot report a
                // missing value; a NULL here must stay null so that getPartType returns null.
                Integer partIdx = query.isNull(columnIndex) ? null : Integer.valueOf(query.getInt(columnIndex));
                int columnIndex2 = query.getColumnIndex("p_type_idx");
                if (!query.isNull(columnIndex2)) {
                    pTypeIdx = Integer.valueOf(query.getInt(columnIndex2));
                }
                RenraNexTaskEntry entry = new RenraNexTaskEntry();
                entry.index = index;
                entry.total = total;
                entry.count = count;
                entry.objCode = objCode;
                entry.guid = guid;
                entry.xp = xp;
                entry.points = points;
                entry.partIdx = partIdx;
                entry.pTypeIdx = pTypeIdx;
                arrayList.add(entry);
                query.moveToNext();
            }
        }
        query.close();
        readableDatabase.close();
        return arrayList;
    }

    public void clearEntries() {
        this.database.getReadableDatabase().delete("entry", null, null);
    }

    /**
     * Matches rows by idx, the list position given in saveEntries; an index with no matching row
     * changes nothing.
     */
    public void updateCount(int index, int count) {
        SQLiteDatabase readableDatabase = this.database.getReadableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("cnt", count);
        readableDatabase.update("entry", contentValues, "idx = ? ", new String[]{String.valueOf(index)});
    }

    public RenraNexTaskStorage(Context context) {
        this.database = new RenraNexTaskDbHelper(context);
    }
}
