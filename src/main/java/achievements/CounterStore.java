/*
 * Keeps one persistent integer counter for each AchievementType, stored under the enum constant's
 * name. Reads go through findCount, which returns null for a missing row, and readCount turns that
 * null into 0. addProgress and setCount each look for an existing row first, then insert or
 * update. Every helper opens its own database connection and closes it before returning.
 */
package achievements;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solvenix.smoqgames26.achievements.AchievementType;

public class CounterStore {
    private CounterDbHelper helper;

    public CounterStore(Context context) {
        this.helper = new CounterDbHelper(context);
    }

    /**
     * A counter that was never written reads as 0, so getCount needs no setup beforehand.
     */
    private int readCount(String id) {
        Integer result = findCount(id);
        if (result == null) {
            return 0;
        }
        return result;
    }

    private Integer findCount(String id) {
        SQLiteDatabase conn = this.helper.getReadableDatabase();
        String table = "entry";
        String[] colz = new String[]{"cnt"};
        String cond = "code = ? ";
        String[] params = new String[]{id};
        Cursor rs = conn.query(table, colz, cond, params, null, null, null);
        try {
            // No matching row is reported as null, so callers can tell an absent counter from a
            // stored 0.
            if (!rs.moveToFirst() || rs.isAfterLast()) {
                return null;
            }
            return Integer.valueOf(rs.getInt(rs.getColumnIndex("cnt")));
        } finally {
            rs.close();
            conn.close();
        }
    }

    /**
     * Adds to the stored value: with 3 stored, adding 2 writes 5; with no row, a new row is
     * created holding 2.
     */
    private void addCount(String id, int amount) {
        Integer current = findCount(id);
        if (current == null) {
            insertCount(id, amount);
        } else {
            updateCount(id, current.intValue() + amount);
        }
    }

    private void insertCount(String id, int amount) {
        SQLiteDatabase conn = this.helper.getWritableDatabase();
        try {
            ContentValues cvs = new ContentValues();
            cvs.put("cnt", Integer.valueOf(amount));
            cvs.put("code", id);
            conn.insertOrThrow("entry", null, cvs);
        } finally {
            conn.close();
        }
    }

    private void updateCount(String id, int amount) {
        SQLiteDatabase conn = this.helper.getReadableDatabase();
        ContentValues cvs = new ContentValues();
        cvs.put("cnt", Integer.valueOf(amount));
        String table = "entry";
        String cond = "code = ? ";
        String[] args = new String[]{id};
        conn.update(table, cvs, cond, args);
        conn.close();
    }

    /**
     * Keys are enum names, so after an AchievementType constant is renamed, its stored count reads
     * as 0 under the new name.
     */
    public int getCount(AchievementType type) {
        return readCount(type.name());
    }

    public void addProgress(AchievementType type, int progress) {
        addCount(type.name(), progress);
    }

    /**
     * Overwrites rather than adds: a stored 7 followed by setCount(type, 3) leaves 3.
     */
    public void setCount(AchievementType type, int count) {
        String name = type.name();
        if (findCount(name) == null) {
            insertCount(name, count);
        } else {
            updateCount(name, count);
        }
    }
}
