/*
 * Requirement that at least a given number of the eleven slots hold cards whose type reports
 * isTotw; countTotw feeds both the check and the bracketed current count in the description.
 */
package app.sbc;

import app.cardactions.FilterCriteria;
import app.core.MainActivity;
import app.data.Player;
import app.squad3.Squad;

import com.smoqgames.smoqgames26.R;

public class MinTotwRequirement implements SbcRequirement {
    private int minTotw;

    public MinTotwRequirement(int minTotw) {
        this.minTotw = minTotw;
    }

    /**
     * Empty slots are skipped, so an empty squad counts 0 and passes only a minimum of 0 or less.
     */
    private int countTotw(Squad squad) {
        int count = 0;
        for (int i = 0; i < 11; i++) {
            Player p = squad.getPlayer(i);
            if (p != null && p.getCardType().isTotw()) {
                count++;
            }
        }
        return count;
    }

    @Override
    public boolean isSatisfied(Squad squad, MainActivity activity) {
        // Two such cards meet a minimum of 2, and cards beyond the minimum are allowed.
        return countTotw(squad) >= minTotw;
    }

    @Override
    public String getDescription(Squad squad, MainActivity activity) {
        String text = activity.getString(R.string.req_min_totw, minTotw);
        if (squad != null) {
            return text + " (" + countTotw(squad) + ")";
        } else {
            return text;
        }
    }

    @Override
    public void apply(FilterCriteria filterCriteria, MainActivity activity) {
        RequirementUtil.applyDefault(this, filterCriteria, activity);
    }
}
