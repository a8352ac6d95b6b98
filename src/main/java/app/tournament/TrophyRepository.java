/*
 * Stores and reads cup trophy results in the wc_trophies table. rating inserts one row per result.
 * loadTrophies reads a cup's rows, merges duplicates of position and team into counted entries and
 * sorts them by position. Each call opens and closes its own database handle.
 */
package app.tournament;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.ui.ArrayUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TrophyRepository implements RatingLookup {

    private TrophyDbHelper helper;

    public TrophyRepository(Context context) {
        helper = new TrophyDbHelper(context);
    }

    /**
     * Saves the entry's team and position under cup code s and returns the new row id cast to int;
     * insertOrThrow throws rather than returning -1 on failure. The entry's count is not stored,
     * so each call records one trophy.
     */
    @Override
    public int rating(String s, TrophyEntry trophyEntry) {
        SQLiteDatabase writeableDb = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("cup_code", s);
        values.put("nation_id", trophyEntry.nationId);
        values.put("pos", trophyEntry.position);
        long id = writeableDb.insertOrThrow("wc_trophies", null, values);
        writeableDb.close();
        return (int) id;
    }

    public List<TrophyEntry> loadTrophies(String cupCode) {
        List<TrophyEntry> trophies = new ArrayList();
        SQLiteDatabase readableDb = helper.getReadableDatabase();

        String[] columns = new String[]{"_id", "cup_code", "nation_id", "pos"};

        String selection = "cup_code = ? ";
        String[] selectionArgs = new String[]{cupCode};

        Cursor cursor = readableDb.query("wc_trophies", columns, selection, selectionArgs, null, null, "_id DESC");

        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                int teamId = cursor.getInt(cursor.getColumnIndex("nation_id"));
                int position = cursor.getInt(cursor.getColumnIndex("pos"));
                // Both columns are read before moveToNext, so each entry uses the current row.
                cursor.moveToNext();
                trophies.add(new TrophyEntry(position, teamId));
            }
        }

        cursor.close();
        readableDb.close();

        // Merge identical position/nation rows into one entry with a count.
        Map<String, TrophyEntry> trophyEntryMap = new HashMap();
        for (TrophyEntry trophyEntry : trophies) {
            // The first entry for a key is kept and later ones raise its count; e.g. three rows
            // with pos 1 and nation_id 5 become one entry with count 3.
            TrophyEntry mapEntry = trophyEntryMap.get(trophyEntry.key());
            if (mapEntry != null) {
                mapEntry.count++;
            } else {
                trophyEntryMap.put(trophyEntry.key(), trophyEntry);
            }
        }

        // HashMap values have no defined order and the stable sort orders only by position, so
        // entries sharing a position keep map order.
        ArrayList trophiesList = new ArrayList(trophyEntryMap.values());

        Collections.sort(trophiesList, new Comparator<TrophyEntry>() {
            @Override
            public int compare(TrophyEntry left, TrophyEntry right) {
                return ArrayUtils.compare(left.position, right.position);
            }
        });
        return trophiesList;
    }
}
