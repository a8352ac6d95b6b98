/*
 * Stores and reads saved squads in the entry table through SquadDatabaseHelper, opening the
 * database for each call and closing it before returning. Squads are grouped by a prefix string:
 * saveSquad stores the prefix with the squad, and loadSquads returns only rows whose squad_prefix
 * matches, highest id first, as SquadData objects.
 */
package app.squad3;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import app.data.CardCollection;

public class SquadRepository {

    private SquadDatabaseHelper helper;
    private CardCollection callback;

    public SquadRepository(Context context, CardCollection callback) {
        helper = new SquadDatabaseHelper(context);
        this.callback = callback;
    }


    public List loadSquads(String teamSetName) {
        SQLiteDatabase db = helper.getReadableDatabase();
        // _id, squad_prefix, name, score, formation, then card_id1 .. card_id23
        String[] columns = new String[4 + 23 + 1];
        columns[0] = "_id";
        columns[1] = "squad_prefix";
        columns[2] = "name";
        columns[3] = "score";
        columns[4] = "formation";

        // Card columns start at index 5: i = 0 fills columns[5] with card_id1, and i = 22 fills
        // columns[27], the last of the 28 slots, with card_id23.
        for (int i = 0; i < 23; i++) {
            columns[4 + i + 1] = "card_id" + (i + 1);
        }


        // Auto-assigned INTEGER PRIMARY KEY values normally grow with each insert, so descending
        // _id lists the most recently saved squad first.
        String orderBy = "_id DESC";
        Cursor cursor = db.query("entry", columns,
                "squad_prefix = ? ", new String[]{teamSetName},
                null, null, orderBy);

        List squads = new ArrayList();

        // An empty result skips the loop and returns an empty list; the cursor and database are
        // still closed below.
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                int id = cursor.getInt(cursor.getColumnIndex("_id"));
                String name = cursor.getString(cursor.getColumnIndex("name"));
                String formation = cursor.getString(cursor.getColumnIndex("formation"));
                int teamRating = cursor.getInt(cursor.getColumnIndex("score"));
                SquadData squad = new SquadData();

                squad.cardIds = new ArrayList();
                // All 23 card columns are read for every row, so cardIds always has 23 entries,
                // however many ids were saved.
                for (int i = 1; i <= 23; i++) {

                    int cardId = cursor.getInt(cursor.getColumnIndex("card_id" + i));
                    squad.cardIds.add(cardId);
                }


                squad.name = name;
                squad.teamRating = teamRating;
                squad.id = id;
                squad.formation = formation;

                squads.add(squad);
                cursor.moveToNext();
            }
        }

        cursor.close();
        db.close();
        return squads;
    }

    /**
     * Deletes by primary key and returns true only when exactly one row was removed, so an unknown
     * id gives false.
     */
    public boolean deleteSquad(int id) {
        SQLiteDatabase db = helper.getReadableDatabase();
        int c = db.delete("entry", "_id = ? ", new String[]{String.valueOf(id)});
        db.close();
        return c == 1;
    }


    /**
     * Card ids fill card_id1 onward in list order: a 15-card list fills card_id1 to card_id15 and
     * leaves 16 to 23 unset. The elements must be Integers, and at least eleven are needed for the
     * NOT NULL columns, else insertOrThrow throws. Returns the new row id cast to int.
     */
    public int saveSquad(String squadPrefix, String name, int teamRating, List cardIds, String formation) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("squad_prefix", squadPrefix);
        values.put("name", name);
        values.put("score", teamRating);
        values.put("formation", formation);

        for (int i = 0; i < cardIds.size(); i++) {
            values.put("card_id" + (i + 1), (Integer) cardIds.get(i));
        }

        int id = (int)db.insertOrThrow("entry", null, values);
        db.close();
        return id;
    }
}
