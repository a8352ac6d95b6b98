/*
 * Reads and writes per-player card and injury status in the entry table of career.db. saveEntries
 * first calls loadEntries for the division to learn which ids already have rows, then updates
 * those rows and inserts the rest inside one transaction. resetDivisionStatus clears cards and
 * injury for a whole division. Each method opens its own database handle and closes it before
 * returning, so no connection is kept between calls.
 */
package app.career;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class EntryDao {
    private CareerDbHelper helper;

    public EntryDao(Context context){
        helper = new CareerDbHelper(context);
    }

    /**
     * Sets red, yellows and injury to 0 for every row of the division and leaves goals, assists,
     * fatigue and morale unchanged.
     */
    public void resetDivisionStatus(int division) {
        SQLiteDatabase db = helper.getReadableDatabase();
        ContentValues values = new ContentValues();
        values.put("red", 0);
        values.put("yellows", 0);
        values.put("injury", 0);
        db.update("entry", values,"division = ? ", new String[] {String.valueOf(division)});
        db.close();
    }

    // Обновляет уже сохранённых игроков дивизиона и добавляет новых; id 0 пропускается
    public void saveEntries(int division, List playerIds, Map injuries, List yellowCardIds, List redCardIds) {
        // This lookup is built once and is not refreshed after inserts, so an id that appears
        // twice in playerIds without a stored row is inserted twice; insertOrThrow then fails on
        // the primary key and the whole batch is rolled back.
        List entries = loadEntries(division);
        HashMap rowsById = new HashMap();
        for(Iterator iterator = entries.iterator(); iterator.hasNext();) {
            EntryRow row = (EntryRow)iterator.next();
            rowsById.put(Integer.valueOf(row.inventoryId), row);
        }

        SQLiteDatabase db = helper.getWritableDatabase();
        try {
            db.beginTransaction();
            Iterator idIterator = playerIds.iterator();
            do{
                if(!idIterator.hasNext())
                    break;
                // Elements of playerIds must be Integer, or this cast throws.
                int i = ((Integer)idIterator.next()).intValue();
                if(i != 0)
                {
                    if(rowsById.containsKey(Integer.valueOf(i)))
                    {
                        EntryRow row = (EntryRow)rowsById.get(Integer.valueOf(i));
                        ContentValues values = new ContentValues();
                        Integer value;
                        // Red is not accumulated: it is 1 only if the player got a red card in
                        // this save, and otherwise it is reset to 0.
                        if(redCardIds.contains(Integer.valueOf(i)))
                            value = Integer.valueOf(1);
                        else
                            value = Integer.valueOf(0);
                        values.put("red", value);
                        // A new yellow adds one to the stored count; without one, the modulo
                        // clears an even count. For example, 1 plus a yellow gives 2, and the next
                        // save without a yellow gives 2 % 2 = 0, while a stored 1 stays 1.
                        if(yellowCardIds.contains(Integer.valueOf(i)))
                            value = Integer.valueOf(row.yellows + 1);
                        else
                            value = Integer.valueOf(row.yellows % 2);
                        values.put("yellows", value);
                        // A new injury value replaces the stored one; otherwise the stored value
                        // drops by one per save, so 3 becomes 2, and with no lower bound 0 becomes
                        // -1.
                        if(injuries.containsKey(Integer.valueOf(i)))
                            value = Integer.valueOf(((Integer)injuries.get(Integer.valueOf(i))).intValue());
                        else
                            value = Integer.valueOf(row.injury - 1);
                        values.put("injury", value);
                        db.update("entry", values, "division = ? AND inventory_id = ? ", new String[] {
                            String.valueOf(division), String.valueOf(i)
                        });
                    } else
                    {
                        // A player without a row starts with card and injury values from this
                        // match only, and with goals, assists, fatigue and morale at 0.
                        ContentValues values = new ContentValues();
                        values.put("division", Integer.valueOf(division));
                        values.put("inventory_id", Integer.valueOf(i));
                        Integer value;
                        if(redCardIds.contains(Integer.valueOf(i)))
                            value = Integer.valueOf(1);
                        else
                            value = Integer.valueOf(0);
                        values.put("red", value);
                        if(yellowCardIds.contains(Integer.valueOf(i)))
                            value = Integer.valueOf(1);
                        else
                            value = Integer.valueOf(0);
                        values.put("yellows", value);
                        if(injuries.containsKey(Integer.valueOf(i)))
                            value = Integer.valueOf(((Integer)injuries.get(Integer.valueOf(i))).intValue());
                        else
                            value = Integer.valueOf(0);
                        values.put("injury", value);
                        values.put("assists", Integer.valueOf(0));
                        values.put("fatigue", Integer.valueOf(0));
                        values.put("goals", Integer.valueOf(0));
                        values.put("morale", Integer.valueOf(0));
                        db.insertOrThrow("entry", null, values);
                    }
                }
            }while(true);
            // endTransaction commits only if this line is reached; if any update or insert throws
            // first, the finally block ends the transaction unmarked and every change in the batch
            // is rolled back.
            db.setTransactionSuccessful();
        }
        finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Returns one EntryRow per stored player of the division, filling only id, yellows, red and
     * injury, in no specified order; a division with no rows gives an empty list.
     */
    public List loadEntries(int division){
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor c = db.query("entry", new String[]{"inventory_id", "yellows", "red", "injury"}, "division = ? ", new String[] {String.valueOf(division)}, null, null, null);
        List<EntryRow> result = new ArrayList<EntryRow>();
        if (c.moveToFirst()){
            while(!c.isAfterLast()){
                int inventory_id = c.getInt(c.getColumnIndex("inventory_id"));
                int yellows = c.getInt(c.getColumnIndex("yellows"));
                int red = c.getInt(c.getColumnIndex("red"));
                int injury = c.getInt(c.getColumnIndex("injury"));
                EntryRow row = new EntryRow();
                row.inventoryId = inventory_id;
                row.yellows = yellows;
                row.red = red;
                row.injury = injury;
                result.add(row);
                c.moveToNext();
            }
        }
        c.close();
        db.close();
        return result;
    }
}
