/*
 * Passes a squad only when no placed player is non-male, and narrows card search to men when
 * applied.
 */
package app.sbc;

import app.data.Player;
import app.squad3.Squad;
import app.cardactions.FilterCriteria;
import app.core.MainActivity;
import com.solvenix.smoqgames26.cards.GenderOption;
import com.smoqgames.smoqgames26.R;

public class MenOnlyRequirement implements SbcRequirement {

    @Override
    public boolean isSatisfied(Squad squad, MainActivity activity) {
        // Empty slots are skipped rather than failing, so a squad with no players at all still
        // passes. The first non-male player ends the scan.
        for (int slot = 0; slot < 11; slot++) {
            Player player = squad.getPlayer(slot);
            if (player != null && !player.isMale()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public String getDescription(Squad squad, MainActivity activity) {
        return activity.getString(R.string.req_exactly_men);
    }

    @Override
    public void apply(FilterCriteria criteria, MainActivity activity) {
        criteria.setGender(GenderOption.ONLY_MEN);
    }
}
