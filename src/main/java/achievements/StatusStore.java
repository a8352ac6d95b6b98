/*
 * Records a claim state for each achievement key: no row means no state yet, 0 means pending and 1
 * means done. getStatus reads one key and reports a missing row as -1. saveStatus uses that result
 * to choose between inserting and updating, and markPending and markDone both go through it.
 * isClaimable combines a progress snapshot with the stored state, while getAllStatuses and
 * countDone read the whole table.
 */
package achievements;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.Map;

public class StatusStore {
    private StatusDbHelper helper;

    public StatusStore(Context context) {
        this.helper = new StatusDbHelper(context);
    }

    /**
     * Returns -1 when no row matches, a value that neither markDone nor markPending ever stores.
     */
    private int getStatus(String id) {
        SQLiteDatabase conn = this.helper.getReadableDatabase();
        String table = "entry";
        String[] colz = new String[]{"status"};
        String cond = "code = ? ";
        String[] params = new String[]{id};
        Cursor rs = conn.query(table, colz, cond, params, null, null, null);
        try {
            if (!rs.moveToFirst() || rs.isAfterLast()) {
                return -1;
            }
            return rs.getInt(rs.getColumnIndex("status"));
        } finally {
            rs.close();
            conn.close();
        }
    }

    /**
     * Inserts only when getStatus reports no row; otherwise it updates every row whose code
     * matches.
     */
    private void saveStatus(String id, int val) {
        SQLiteDatabase conn;
        ContentValues cvs;
        if (getStatus(id) == -1) {
            conn = this.helper.getWritableDatabase();
            try {
                cvs = new ContentValues();
                cvs.put("code", id);
                cvs.put("status", Integer.valueOf(val));
                conn.insertOrThrow("entry", null, cvs);
            } finally {
                conn.close();
            }
        } else {
            conn = this.helper.getReadableDatabase();
            try {
                cvs = new ContentValues();
                cvs.put("status", Integer.valueOf(val));
                String table = "entry";
                String cond = "code = ? ";
                String[] args = new String[]{id};
                conn.update(table, cvs, cond, args);
            } finally {
                conn.close();
            }
        }
    }

    /**
     * Builds a code-to-status map from every row; if a code appears in more than one row, the row
     * read last wins.
     */
    public Map getAllStatuses() {
        SQLiteDatabase conn = this.helper.getReadableDatabase();
        String table = "entry";
        String[] colz = new String[]{"code", "status"};
        Cursor rs = conn.query(table, colz, null, null, null, null, null);
        Map result = new HashMap();
        if (rs.moveToFirst()) {
            while (!rs.isAfterLast()) {
                result.put(rs.getString(rs.getColumnIndex("code")), Integer.valueOf(rs.getInt(rs.getColumnIndex("status"))));
                rs.moveToNext();
            }
        }
        rs.close();
        conn.close();
        return result;
    }

    public boolean isDone(String id) {
        return getStatus(id) == 1;
    }

    /**
     * Counts only rows whose status is 1, so pending rows are left out.
     */
    public long countDone() {
        SQLiteDatabase conn = this.helper.getReadableDatabase();
        long result = conn.compileStatement("select count(*) from  entry where status =  1").simpleQueryForLong();
        conn.close();
        return result;
    }

    public boolean isPending(String id) {
        return getStatus(id) == 0;
    }

    /**
     * True when progress has reached the target or the key is stored as pending. Total 50 with raw
     * 60 gives capped 50, so it is claimable. Total 50 with capped 30 is claimable only if the
     * key's status is 0. A key already marked done still returns true once capped reaches total.
     */
    public boolean isClaimable(AchievementProgress prog) {
        return prog.total <= prog.capped || isPending(prog.achievement.key);
    }

    public void markDone(String id) {
        saveStatus(id, 1);
    }

    public void markPending(String id) {
        saveStatus(id, 0);
    }
}
