/*
 * Stores cases as rows tagged with a random guid and a checksum of guid plus code, and reads them
 * back as a grouped, sorted list. addCase writes a row; listCases drops rows whose checksum fails
 * or whose code the PackCatalog does not know, lets a repeated guid cancel the earlier row, merges
 * the rest by code and sorts them by catalog price. Each database method opens its own handle
 * through CaseDatabaseHelper and closes it before returning.
 */
package app.cases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.cards.PackCatalog;
import app.cards.PackConfig;
import app.cards.PackTag;
import app.ui.ArrayUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class CaseRepository {
    private CaseDatabaseHelper dbHelper;
    private PackCatalog lookup;

    public CaseRepository(Context context, PackCatalog lookup) {
        dbHelper = new CaseDatabaseHelper(context);
        this.lookup = lookup;
    }

    private String newGuid() {
        return UUID.randomUUID().toString();
    }

    /**
     * String.hashCode is fixed by the Java spec, so the value stored in sc can be recomputed on
     * read; the guid comes first in the joined string.
     */
    private int computeChecksum(String guid, String code) {
        return (guid+code).hashCode();
    }


    public List<CaseRecord> listCases() {
        List<CaseRecord> caseList = new ArrayList<>();
        // guidList holds the guid of each caseList entry at the same index, so indexOf on one
        // locates the entry to remove in the other.
        List<String> guidList = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.query(
                "mycases",   // Table name
                new String[]{"_id", "guid", "case_code", "sc"}, // Columns
                null,                   // Selection
                null,                   // Selection args
                null,                   // Group by
                null,                   // Having
                "_id DESC"              // Order by
        );

        if (cursor.moveToFirst()) {
            do {
                CaseRecord item = new CaseRecord();
                int id = cursor.getInt(cursor.getColumnIndex("_id"));
                String caseCode = cursor.getString(cursor.getColumnIndex("case_code"));
                String guid = cursor.getString(cursor.getColumnIndex("guid"));
                int checkSum = cursor.getInt(cursor.getColumnIndex("sc"));

                // Rows whose stored sc does not match the recomputed checksum are skipped
                // entirely.
                if (isValidChecksum(caseCode, guid, checkSum)) {

                    // a repeated guid drops the entry stored with it before
                    int gi = guidList.indexOf(guid);
                    if (gi!=-1) {
                        guidList.remove(gi);
                        caseList.remove(gi);
                    }
                    else {
                        if (lookup.findByKey(caseCode)==null) {
                            // Inside a do-while, continue jumps to the moveToNext condition, so an
                            // unknown code skips the row without recording its guid.
                            continue;
                        }
                        guidList.add(guid);
                        item.caseId = id;
                        item.caseCode = caseCode;
                        item.count=1;
                        caseList.add(item);
                    }

                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        // Merges entries by caseCode: the first entry is kept, its count grows by one per extra
        // row, and caseId becomes the largest id; e.g. ids 7 and 4 with code A give one record
        // with count 2 and caseId 7.
        Map<String, CaseRecord> m = new HashMap<>();
        for (CaseRecord r : caseList) {
            CaseRecord e = m.get(r.caseCode);
            if (e != null) {
                e.count+=1;
                if (e.caseId < r.caseId)
                    e.caseId = r.caseId;
            } else {
                m.put(r.caseCode, r);
            }
        }

        List<CaseRecord> l = new ArrayList<CaseRecord>(m.values());
        Collections.sort(l, new Comparator<CaseRecord>() {

            @Override
            public int compare(CaseRecord o1, CaseRecord o2) {
                // Every code reaching here passed findByKey during the row scan, and the negation
                // reverses the order ArrayUtils.compare gives for the two prices.
                PackConfig t1 = lookup.findByKey(o1.caseCode);
                PackConfig t2 = lookup.findByKey(o2.caseCode);
                return - ArrayUtils.compare(t1.getPrice(), t2.getPrice());
            }
        });
        return l;
    }

    public String findGuid(int caseId) {

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.query(
                "mycases",            // Table name
                new String[]{"guid"}, // Columns to return
                "_id = ? ",           // Selection criteria
                new String[]{String.valueOf(caseId)}, // Selection arguments
                null,                 // Group by
                null,                 // Having
                null                  // Order by
        );

        // With no row for caseId, a freshly generated random guid is returned instead of null.
        String guid = UUID.randomUUID().toString();
        if (cursor.moveToFirst() && !cursor.isAfterLast()) {
            guid = cursor.getString(cursor.getColumnIndex("guid"));
        }

        cursor.close();
        db.close();
        return guid;

    }


    public int addCase(String code) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        String guid = newGuid();
        int checkSum = computeChecksum(guid, code);

        ContentValues values = new ContentValues();
        values.put("guid", guid);
        values.put("case_code", code);
        values.put("sc", checkSum);

        // insertOrThrow raises SQLException on failure instead of returning -1; the narrowing cast
        // keeps only the low 32 bits of the row id.
        long caseId = db.insertOrThrow("mycases", null, values);
        db.close();
        return (int) caseId;
    }

    public int addCaseFrom(PackTag codeHolder) {
        return addCase(codeHolder.getKey());
    }

    public boolean isValidChecksum(String caseId, String guid, int checksum) {
        // The first argument is the case code; it is passed after the guid to match the order
        // computeChecksum uses in addCase.
        int calculatedChecksum = computeChecksum(guid, caseId);
        return checksum == calculatedChecksum;
    }

    public boolean deleteCase(int caseId) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String whereClause = "_id = ? ";
        String whereArgs[]=new String[]{String.valueOf(caseId)};
        int deletedRows = db.delete("mycases",  whereClause, whereArgs);
        db.close();
        // _id is the primary key, so at most one row matches; true means that row existed and was
        // removed.
        boolean res = deletedRows == 1;
        return res;
    }

}
