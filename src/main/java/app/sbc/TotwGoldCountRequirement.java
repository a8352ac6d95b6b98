/*
 * Requirement met when the first 11 slots hold exactly the given number of TOTW_GOLD cards. The
 * description embeds that number, and filtering uses the shared RequirementUtil default.
 */
package app.sbc;

import com.solvenix.smoqgames26.gamemodel.CardType;
import com.smoqgames.smoqgames26.R;

import app.cardactions.FilterCriteria;
import app.core.MainActivity;
import app.data.Player;
import app.squad3.Squad;

public class TotwGoldCountRequirement implements SbcRequirement {

    private int count;

    public TotwGoldCountRequirement(int count) {
        this.count = count;
    }

    @Override
    public boolean isSatisfied(Squad squad, MainActivity activity) {
        int playerCount = 0;

        for (int i = 0; i < 11; i++) {
            // Only slots 0 to 10 are examined, and empty slots add nothing to the tally.
            Player player = squad.getPlayer(i);
            if (player != null) {
                CardType cardType = player.getCardType();
                if (cardType == CardType.TOTW_GOLD) {
                    playerCount++;
                }
            }
        }

        // Equality, not a minimum: with count 2, a squad holding three TOTW_GOLD cards fails, and
        // so does one holding only one.
        return playerCount == count;
    }

    @Override
    public String getDescription(Squad squad, MainActivity activity) {
        return activity.getString(R.string.req_exactly_totw, count);
    }

    @Override
    public void apply(FilterCriteria filterCriteria, MainActivity activity) {
        RequirementUtil.applyDefault(this, filterCriteria, activity);
    }
}
