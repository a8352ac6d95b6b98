/*
 * Requirement that the squad rating from calcRating reaches a minimum; the description shows the
 * minimum and, for a non-null squad, the current rating in brackets.
 */
package app.sbc;

import app.cardactions.FilterCriteria;
import app.core.MainActivity;
import app.squad3.Squad;

import com.smoqgames.smoqgames26.R;

public class MinTeamRatingRequirement implements SbcRequirement {
    private int minRating;

    public MinTeamRatingRequirement(int minRating) {
        // Only targets from 50 to 98 inclusive are accepted; any other value throws at
        // construction.
        if (minRating < 50) {
            throw new RuntimeException("minRating < 50");
        }
        if (minRating > 98) {
            throw new RuntimeException("minRating > 98");
        }
        this.minRating = minRating;
    }

    @Override
    public boolean isSatisfied(Squad squad, MainActivity activity) {
        // The comparison is inclusive, so a rating of 84 meets a minimum of 84; calcRating runs
        // again on each call, including in getDescription.
        return squad.calcRating() >= minRating;
    }

    @Override
    public String getDescription(Squad squad, MainActivity activity) {
        String text = activity.getString(R.string.req_min_team_rating, minRating);
        if (squad != null) {
            return text + " (" + squad.calcRating() + ")";
        } else {
            return text;
        }
    }

    @Override
    public void apply(FilterCriteria filterCriteria, MainActivity activity) {
        RequirementUtil.applyDefault(this, filterCriteria, activity);
    }
}
