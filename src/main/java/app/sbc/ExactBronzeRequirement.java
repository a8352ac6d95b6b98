/*
 * Requirement that passes only when all eleven slots hold a bronze card, rare or non-rare; its
 * description is a fixed string and filtering uses the shared default.
 */
package app.sbc;

import app.cardactions.FilterCriteria;
import app.core.MainActivity;
import app.data.Player;
import app.squad3.Squad;

import com.solvenix.smoqgames26.gamemodel.CardType;
import com.smoqgames.smoqgames26.R;

public class ExactBronzeRequirement implements SbcRequirement {
    @Override
    public boolean isSatisfied(Squad squad, MainActivity activity) {
        int count = 0;
        for (int slotPos = 0; slotPos < 11; slotPos++) {
            Player player = squad.getPlayer(slotPos);
            // Empty slots and other card types are skipped rather than ending the loop, so the
            // count simply falls short of 11 and the check fails.
            if (player != null && (player.getCardType() == CardType.NONRARE_BRONZE || player.getCardType() == CardType.RARE_BRONZE)) {
                count++;
            }
        }
        return count == 11;
    }

    @Override
    public String getDescription(Squad squad, MainActivity activity) {
        return activity.getString(R.string.req_exactly_bronze_players);
    }

    @Override
    public void apply(FilterCriteria filterCriteria, MainActivity activity) {
        RequirementUtil.applyDefault(this, filterCriteria, activity);
    }
}
