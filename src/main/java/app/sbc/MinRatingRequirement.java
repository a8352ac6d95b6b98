/*
 * Requires all eleven slots to hold players rated 75 or above, and an empty slot fails. It uses
 * the same description string as GoldPlayersRequirement, and RequirementUtil's default filtering.
 */
package app.sbc;

import com.smoqgames.smoqgames26.R;

import app.cardactions.FilterCriteria;
import app.core.MainActivity;
import app.data.Player;
import app.squad3.Squad;

public class MinRatingRequirement implements SbcRequirement {
    @Override
    public boolean isSatisfied(Squad squad, MainActivity activity) {
        int count = 0;
        for (int i = 0; i < 11; i++) {
            Player player = squad.getPlayer(i);
            // A single player rated 74 leaves count at 10, so the check fails.
            if (player != null && player.getRating() >= 75) {
                count++;
            }
        }
        return count == 11;
    }

    @Override
    public String getDescription(Squad squad, MainActivity activity) {
        return activity.getString(R.string.req_exactly_gold_players);
    }

    @Override
    public void apply(FilterCriteria filterCriteria, MainActivity activity) {
        RequirementUtil.applyDefault(this, filterCriteria, activity);
    }
}
