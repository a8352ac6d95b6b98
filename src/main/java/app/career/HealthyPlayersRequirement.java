/*
 * Squad requirement that fails when any squad player has a stored injury above zero in division 0
 * of the entry table. Players without a stored row count as healthy, and a value of 0 or below
 * passes. The description comes from a string resource, and filtering uses RequirementUtil's
 * default behaviour.
 */
package app.career;

import com.smoqgames.smoqgames26.R;

import app.cardactions.FilterCriteria;
import app.core.MainActivity;
import app.sbc.RequirementUtil;
import app.sbc.SbcRequirement;
import app.squad3.Squad;

import java.util.List;

public class HealthyPlayersRequirement implements SbcRequirement {
    @Override
    public boolean isSatisfied(Squad squad, MainActivity host) {
        EntryDao dao = new EntryDao(host);
        boolean result = true;
        List<EntryRow> entryRows = dao.loadEntries(0);
        List ids = squad.getRatingIds();
        for (EntryRow row : entryRows) {
            if (ids.contains(row.inventoryId)) {
                // The scan stops at the first injured squad member it finds.
                if (row.injury > 0) {
                    result = false;
                    break;
                }
            }
        }

        return result;
    }

    @Override
    public String getDescription(Squad squad, MainActivity host) {
        return host.getString(R.string.req_healthy);
    }

    @Override
    public void apply(FilterCriteria filterCriteria, MainActivity host) {
        RequirementUtil.applyDefault(this, filterCriteria, host);
    }
}
