/*
 * Passes only when all eleven slots hold silver cards, rare or non-rare; otherwise it gives a
 * fixed description and the default filter step.
 */
package app.sbc;

import app.data.Player;
import app.squad3.Squad;
import app.cardactions.FilterCriteria;
import app.core.MainActivity;
import com.solvenix.smoqgames26.gamemodel.CardType;
import com.smoqgames.smoqgames26.R;

public class SilverRequirement implements SbcRequirement {

    @Override
    public boolean isSatisfied(Squad squad, MainActivity activity) {
        int silverCount = 0;
        for (int slot = 0; slot < 11; slot++) {
            Player player = squad.getPlayer(slot);
            // Both silver card types count. An empty slot or any other card type leaves the total
            // below 11, so the check fails.
            if (player != null && (player.getCardType() == CardType.NONRARE_SILVER || player.getCardType() == CardType.RARE_SILVER)) {
                silverCount++;
            }
        }
        return silverCount == 11;
    }

    @Override
    public String getDescription(Squad squad, MainActivity activity) {
        return activity.getString(R.string.req_exactly_silver_players);
    }

    @Override
    public void apply(FilterCriteria criteria, MainActivity activity) {
        RequirementUtil.applyDefault(this, criteria, activity);
    }
}
