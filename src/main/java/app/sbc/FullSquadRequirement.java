/*
 * Requirement met only when all 23 squad slots, indices 0 to 22, hold a player; its description is
 * a fixed string and its filter uses the shared default from RequirementUtil.
 */
package app.sbc;

import com.smoqgames.smoqgames26.R;

import app.cardactions.FilterCriteria;
import app.core.MainActivity;
import app.data.Player;
import app.squad3.Squad;

public class FullSquadRequirement implements SbcRequirement {

    @Override
    public boolean isSatisfied(Squad squad, MainActivity activity) {
        int count = 0;

        for (int i = 0; i < 23; i++) {
            Player player = squad.getPlayer(i);
            if (player != null) {
                count++;
            }
        }

        // An exact match on 23: with one slot empty the count ends at 22 and the check fails.
        return count == 23;
    }

    @Override
    public String getDescription(Squad squad, MainActivity activity) {
        return activity.getString(R.string.req_fut_any_players);
    }

    @Override
    public void apply(FilterCriteria filterCriteria, MainActivity activity) {
        RequirementUtil.applyDefault(this, filterCriteria, activity);
    }
}
