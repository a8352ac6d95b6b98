/*
 * Squad requirement that fails when any squad player in division 0 of the entry table counts as
 * suspended, meaning exactly two stored yellows or a red. With saveEntries, a second yellow leaves
 * the count at 2 until the following save without a yellow resets it to 0.
 */
package app.career;

import com.smoqgames.smoqgames26.R;

import app.cardactions.FilterCriteria;
import app.core.MainActivity;
import app.sbc.RequirementUtil;
import app.sbc.SbcRequirement;
import app.squad3.Squad;

import java.util.List;

public class NoSuspensionRequirement implements SbcRequirement{
    @Override
    public boolean isSatisfied(Squad squad, MainActivity host) {
        EntryDao dao = new EntryDao(host);
        boolean result = true;
        List<EntryRow> entryRows = dao.loadEntries(0);
        List ids = squad.getRatingIds();
        for (EntryRow row : entryRows) {
            if (ids.contains(row.inventoryId)) {
                // Only exactly 2 counts here; a stored count of 3 or more yellows does not match
                // this check.
                if (row.yellows == 2 || row.red == 1) {
                    result = false;
                    break;
                }
            }
        }

        return result;
    }

    @Override
    public String getDescription(Squad squad, MainActivity host) {
        return host.getString(R.string.req_no_suspension);
    }

    @Override
    public void apply(FilterCriteria filterCriteria, MainActivity host) {
        RequirementUtil.applyDefault(this, filterCriteria, host);
    }
}
