/*
 * Requirement that all eleven slots hold players from one club; an empty slot or club id 112658
 * fails it at once.
 */
package app.sbc;

import app.cardactions.FilterCriteria;
import app.core.MainActivity;
import app.data.Player;
import app.squad3.Squad;

import com.smoqgames.smoqgames26.R;

import java.util.HashSet;
import java.util.Set;

public class SingleClubRequirement implements SbcRequirement {

    @Override
    public boolean isSatisfied(Squad squad, MainActivity activity) {
        Set<Integer> clubs = new HashSet<>();

        for (int i = 0; i < 11; i++) {
            Player player = squad.getPlayer(i);
            // This runs per slot before the id is added, so one empty slot or one player with club
            // id 112658 fails the squad whatever the other slots hold.
            if (player == null || player.getClubId() == 112658) {
                return false;
            }
            clubs.add(player.getClubId());
        }
        // Size 1 means a single club.
        return clubs.size() == 1;
    }

    @Override
    public String getDescription(Squad squad, MainActivity activity) {
        return activity.getString(R.string.req_one_club);
    }

    @Override
    public void apply(FilterCriteria filterCriteria, MainActivity activity) {
        RequirementUtil.applyDefault(this, filterCriteria, activity);
    }
}
