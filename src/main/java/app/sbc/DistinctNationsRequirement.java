/*
 * Squad requirement that the eleven players come from exactly the given number of nations, not at
 * least that many. A full squad is needed, because an empty slot fails at once. Search filtering
 * falls back to RequirementUtil's default.
 */
package app.sbc;

import com.smoqgames.smoqgames26.R;

import java.util.HashSet;
import java.util.Set;

import app.cardactions.FilterCriteria;
import app.core.MainActivity;
import app.data.Player;
import app.squad3.Squad;

public class DistinctNationsRequirement implements SbcRequirement {
    private int distinctNations;

    public DistinctNationsRequirement(int distinctNations) {
        this.distinctNations = distinctNations;
    }

    @Override
    public boolean isSatisfied(Squad squad, MainActivity activity) {
        Set nations = new HashSet();
        for (int i = 0; i < 11; i++) {
            Player player = squad.getPlayer(i);
            if (player == null) {
                return false;
            }
            nations.add(player.getNationId());
        }
        // The match is exact: with distinctNations 3, a squad spanning 4 nations fails just as one
        // spanning 2 does.
        return nations.size()==distinctNations;
    }

    @Override
    public String getDescription(Squad squad, MainActivity activity) {
        return activity.getString(R.string.req_different_nations, distinctNations);
    }

    @Override
    public void apply(FilterCriteria filterCriteria, MainActivity activity) {
        RequirementUtil.applyDefault(this, filterCriteria, activity);
    }
}
