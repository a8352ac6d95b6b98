/*
 * Requirement that all eleven slots are filled and every player shares one nation id; its
 * description is a fixed string and filtering uses the shared default.
 */
package app.sbc;

import app.cardactions.FilterCriteria;
import app.core.MainActivity;
import app.data.Player;
import app.squad3.Squad;

import com.smoqgames.smoqgames26.R;

import java.util.HashSet;
import java.util.Set;

public class SingleNationRequirement implements SbcRequirement {

    @Override
    public boolean isSatisfied(Squad squad, MainActivity activity) {
        Set<Integer> nations = new HashSet<>();

        for (int i = 0; i < 11; i++) {
            Player player = squad.getPlayer(i);
            // An empty slot fails at once; otherwise nation ids collect in a set, so eleven
            // players of one nation give size 1 and any second nation gives 2 or more.
            if (player == null) {
                return false;
            }
            nations.add(player.getNationId());
        }
        return nations.size() == 1;
    }

    @Override
    public String getDescription(Squad squad, MainActivity activity) {
        return activity.getString(R.string.req_one_country);
    }

    @Override
    public void apply(FilterCriteria filterCriteria, MainActivity activity) {
        RequirementUtil.applyDefault(this, filterCriteria, activity);
    }
}
