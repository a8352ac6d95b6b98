/*
 * Requirement that the squad's total chemistry from getChemSum reaches a minimum; the description
 * shows the minimum and, for a non-null squad, the current sum in brackets.
 */
package app.sbc;

import app.cardactions.FilterCriteria;
import app.core.MainActivity;
import app.squad3.Squad;

import com.smoqgames.smoqgames26.R;

public class MinChemistryRequirement implements SbcRequirement {
    private int minChemistry;

    public MinChemistryRequirement(int minChemistry) {
        // Targets above 33 are rejected at construction; no lower bound is checked.
        if (minChemistry > 33) {
            throw new RuntimeException("MinChemistry > 33: " + minChemistry);
        }
        this.minChemistry = minChemistry;
    }

    @Override
    public boolean isSatisfied(Squad squad, MainActivity activity) {
        // The comparison is inclusive, so a sum of 30 passes a minimum of 30.
        return squad.getChemSum() >= minChemistry;
    }

    @Override
    public String getDescription(Squad squad, MainActivity activity) {
        String text = activity.getString(R.string.req_min_chemistry, minChemistry);
        if (squad != null) {
            return text + " (" + squad.getChemSum() + ")";
        } else {
            return text;
        }
    }

    @Override
    public void apply(FilterCriteria filterCriteria, MainActivity activity) {
        RequirementUtil.applyDefault(this, filterCriteria, activity);
    }
}
