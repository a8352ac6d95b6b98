/*
 * Requirement that fails as soon as any of the first 11 slots holds a player who is not a woman,
 * and narrows card filtering to women only.
 */
package app.sbc;

import com.solvenix.smoqgames26.cards.GenderOption;
import com.smoqgames.smoqgames26.R;

import app.cardactions.FilterCriteria;
import app.core.MainActivity;
import app.data.Player;
import app.squad3.Squad;

public class OnlyWomenRequirement implements SbcRequirement {

    @Override
    public boolean isSatisfied(Squad squad, MainActivity activity) {
        for (int i = 0; i < 11; i++) {
            Player player = squad.getPlayer(i);
            // Empty slots are skipped, not treated as failures, so an empty squad passes; this
            // check says nothing about how many slots are filled.
            if (player != null && !player.isWoman()) {
                return false;
            }
        }

        return true;
    }

    @Override
    public String getDescription(Squad squad, MainActivity activity) {
        return activity.getString(R.string.req_exactly_women);
    }

    @Override
    public void apply(FilterCriteria filterCriteria, MainActivity activity) {
        // Sets the gender option directly instead of using the RequirementUtil default that the
        // sibling requirements share.
        filterCriteria.setGender(GenderOption.ONLY_WOMEN);
    }
}
