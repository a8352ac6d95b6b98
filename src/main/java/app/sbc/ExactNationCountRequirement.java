/*
 * Requirement that the squad's players span exactly a given number of distinct nations.
 * countNations feeds both the check and the description, which appends the squad's current count
 * when a squad is given.
 */
package app.sbc;

import app.cardactions.FilterCriteria;
import app.core.MainActivity;
import app.data.Player;
import app.squad3.Squad;

import com.smoqgames.smoqgames26.R;

import java.util.HashSet;
import java.util.Set;

public class ExactNationCountRequirement implements SbcRequirement {
    private int count;

    public ExactNationCountRequirement(int count) {
        this.count = count;
    }

    /**
     * Counts distinct nation ids among filled slots and ignores empty ones, so an empty squad
     * gives 0 and two players of one nation give 1.
     */
    private int countNations(Squad squad) {
        Set<Integer> nations = new HashSet<>();

        for (int i = 0; i < 11; i++) {
            Player p = squad.getPlayer(i);
            if (p != null) {
                nations.add(p.getNationId());
            }
        }
        return nations.size();
    }

    @Override
    public boolean isSatisfied(Squad squad, MainActivity activity) {
        return countNations(squad) == count;
    }

    @Override
    public String getDescription(Squad squad, MainActivity activity) {
        String text = activity.getString(R.string.req_country_exactly, count);
        // With a squad, the current count follows in brackets; for example, a target of 3 with
        // four nations present gives the text followed by (4).
        if (squad != null) {
            return text + " (" + countNations(squad) + ")";
        } else {
            return text;
        }
    }

    @Override
    public void apply(FilterCriteria filterCriteria, MainActivity activity) {
        RequirementUtil.applyDefault(this, filterCriteria, activity);
    }
}
