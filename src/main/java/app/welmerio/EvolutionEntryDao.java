/*
 * Reads and writes the entry table of evolution group ids in the local evospeed.db; each method
 * opens its own database and closes it before returning.
 */
package app.welmerio;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashSet;
import java.util.Set;

public class EvolutionEntryDao {
    private EvolutionDbHelper dbHelper;

    public EvolutionEntryDao(Context context) {
        this.dbHelper = new EvolutionDbHelper(context);
    }

    /**
     * Loads the full id set for a single membership test, so the cost grows with the table.
     */
    public static boolean isEntry(Context context, int groupId) {
        EvolutionEntryDao dao = new EvolutionEntryDao(context);
        return dao.getAllIds().contains(groupId);
    }

    public Set<Integer> getAllIds() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        Cursor c = db.query(
                "entry",
                new String[] {"id"},
                null,
                null,
                null,
                null,
                "_ID ASC"
        );

        Set<Integer> result = new HashSet<>();
        if (c.moveToFirst()) {
            while (!c.isAfterLast()) {
                int id = c.getInt(c.getColumnIndex("id"));
                result.add(id);
                c.moveToNext();
            }
        }

        c.close();
        db.close();

        return result;
    }

    public void insert(int id) {
        // Deleting first keeps the UNIQUE(id) constraint from making insertOrThrow fail when the
        // id is already present.
        delete(id);
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        try {
            ContentValues values = new ContentValues();
            values.put("id", id);
            db.insertOrThrow("entry", null, values);
        } finally {
            db.close();
        }
    }

    public boolean delete(int id) {
        boolean done = false;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String where = "id = ? ";
        // Returns true only when a row was removed; deleting an absent id returns false.
        int i = db.delete("entry", where, new String[] { String.valueOf(id) });
        db.close();

        done =  i > 0;

        return done;
    }
}
