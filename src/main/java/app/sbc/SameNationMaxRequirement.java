/*
 * Caps how many of the first 11 players may share a nation: the largest per-nation tally must not
 * exceed the limit passed to the constructor. The description can also show the squad's current
 * figure.
 */
package app.sbc;

import com.smoqgames.smoqgames26.R;

import app.cardactions.FilterCriteria;
import app.core.MainActivity;
import app.data.Player;
import app.squad3.Squad;
import app.ui.IntCounter;

public class SameNationMaxRequirement implements SbcRequirement {

    private int maxNation;

    public SameNationMaxRequirement(int maxNation) {
        this.maxNation = maxNation;
    }

    /**
     * Tallies nation ids over slots 0 to 10, keeping the highest tally seen so far. With nations
     * P, Q, Q, R, Q the tallies are 1, 1, 2, 1, 3, giving 3, which fails a limit of 2 and passes a
     * limit of 3. Empty slots add nothing.
     */
    private int countMaxSameNation(Squad squad) {
        IntCounter playersByNation = new IntCounter();

        int maxSameNation = 0;

        for (int i = 0; i < 11; i++) {
            Player player = squad.getPlayer(i);
            if (player != null) {
                int nationId = player.getNationId();
                playersByNation.add(nationId);

                int countOfNation = playersByNation.countOf(nationId);
                if (countOfNation > maxSameNation) {
                    maxSameNation = countOfNation;
                }
            }
        }

        return maxSameNation;
    }

    @Override
    public boolean isSatisfied(Squad squad, MainActivity activity) {
        return countMaxSameNation(squad) <= maxNation;
    }

    @Override
    public String getDescription(Squad squad, MainActivity activity) {
        String description = activity.getString(R.string.req_same_nation_max, maxNation);
        // A null squad yields only the limit text; otherwise the current maximum is appended in
        // brackets.
        if (squad != null) {
            description += " " + "(" + countMaxSameNation(squad) + ")";
        }
        return description;
    }

    @Override
    public void apply(FilterCriteria filterCriteria, MainActivity activity) {
        RequirementUtil.applyDefault(this, filterCriteria, activity);
    }
}
