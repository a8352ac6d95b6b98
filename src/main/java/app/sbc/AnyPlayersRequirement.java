/*
 * Requirement met once all eleven squad slots, indexes 0 to 10, hold a player of any kind; its
 * text is a fixed string resource and filtering uses the shared default.
 */
package app.sbc;

import app.cardactions.FilterCriteria;
import app.core.MainActivity;
import app.squad3.Squad;

import com.smoqgames.smoqgames26.R;

public class AnyPlayersRequirement implements SbcRequirement {
    @Override
    public boolean isSatisfied(Squad squad, MainActivity activity) {
        int count = 0;
        for (int i = 0; i < 11; i++) {
            if (squad.getPlayer(i) != null) {
                count++;
            }
        }
        // A single empty slot leaves count at 10, so the check fails.
        return (count == 11);
    }

    @Override
    public String getDescription(Squad squad, MainActivity activity) {
        return activity.getString(R.string.req_any_players);
    }

    @Override
    public void apply(FilterCriteria filterCriteria, MainActivity activity) {
        RequirementUtil.applyDefault(this, filterCriteria, activity);
    }
}
