/*
 * Stores match scores per season in the seasons table of Seasons.db and reads them back. The
 * static currentSeason is shared by every instance and starts at -1. It selects the season that
 * deleteCurrentSeason and getCurrentSeasonRecords act on. Each call opens and closes its own
 * database handle.
 */
package app.career;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class SeasonDao {
    private SeasonDbHelper helper;
    public static int currentSeason = -1;

    public SeasonDao(Context context) {
        helper = new SeasonDbHelper(context);
    }

    /**
     * Appends one match; match_num comes from the table's autoincrement, so insert order is match
     * order.
     */
    public void insertSeason(int season, int scored, int lost) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("season", season);
        values.put("scored", scored);
        values.put("lost", lost);
        db.insertOrThrow("seasons", null, values);
        db.close();
    }

    /**
     * Removes every match of the season that currentSeason holds at call time.
     */
    public void deleteCurrentSeason() {
        SQLiteDatabase db = helper.getReadableDatabase();
        db.delete("seasons", "season = ? ", new String[]{String.valueOf(currentSeason)});
        db.close();
    }

    public List getCurrentSeasonRecords() {
        return getSeasonRecords(currentSeason);
    }

    public List getSeasonRecords(int season) {
        SQLiteDatabase db = helper.getReadableDatabase();
        // Sorting by match_num descending puts the most recently inserted match first, and
        // match_num itself is not copied into SeasonRow.
        Cursor c = db.query("seasons", new String[]{"match_num", "scored", "lost"}, "season = ? ", new String[]{String.valueOf(season)}, null, null, "match_num DESC");
        List<SeasonRow> result = new ArrayList<SeasonRow>();
        if (c.moveToFirst()) {
            while (!c.isAfterLast()) {
                int scored = c.getInt(c.getColumnIndex("scored"));
                int lost = c.getInt(c.getColumnIndex("lost"));
                SeasonRow row = new SeasonRow();
                row.scored = scored;
                row.lost = lost;
                result.add(row);
                c.moveToNext();
            }
        }
        c.close();
        db.close();
        return result;
    }

}
