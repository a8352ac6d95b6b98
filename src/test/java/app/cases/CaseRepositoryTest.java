/*
 * Checks CaseRepository against its SQLite table. Added cases are listed grouped by code, and a
 * row whose sc column is changed outside the repository drops out of the list. A code the pack
 * catalog doesn't know is never listed, and deleteCase removes one case by the id that addCase
 * returned.
 */
package app.cases;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.solvenix.smoqgames26.app.Home;
import com.solvenix.smoqgames26.app.Main2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.cards.PackTag;

@RunWith(RobolectricTestRunner.class)
public class CaseRepositoryTest {

    /**
     * Returns the count of the record with that code, or 0 when no record has it.
     */
    private static int count(List<CaseRecord> cases, String code) {
        for (CaseRecord r : cases) if (r.caseCode.equals(code)) return r.count;
        return 0;
    }

    @Test
    public void casesGroupByCodeAndTamperedRowsAreSkipped() {
        Main2Activity a = Home.launch();
        CaseRepository inventory = a.getAppComponent().getInventory();
        String code = PackTag.GOLD.getKey();
        int before = count(inventory.listCases(), code);
        int first = inventory.addCase(code);
        int second = inventory.addCase(code);
        List<CaseRecord> cases = inventory.listCases();
        assertEquals(before + 2, count(cases, code));

        // Writes 12345 straight into the sc column of the second row through a new helper, then
        // closes it. The repository must then count one case fewer for the code.
        SQLiteDatabase db = new CaseDatabaseHelper(a).getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("sc", 12345);
        db.update("mycases", values, "_id = ?", new String[]{String.valueOf(second)});
        db.close();
        assertEquals(before + 1, count(inventory.listCases(), code));

        // A new case code that the catalog doesn't know is left out too.
        inventory.addCase("no-such-pack");
        assertEquals(before + 1, count(inventory.listCases(), code));
        assertEquals(0, count(inventory.listCases(), "no-such-pack"));

        inventory.deleteCase(first);
        assertEquals(before, count(inventory.listCases(), code));
    }
}
