/*
 * Requirement met only when every one of the first 11 slots holds a TOTY card. It takes no
 * parameters, so its description and filter are fixed.
 */
package app.sbc;

import com.solvenix.smoqgames26.gamemodel.CardType;
import com.smoqgames.smoqgames26.R;

import app.cardactions.FilterCriteria;
import app.core.MainActivity;
import app.data.Player;
import app.squad3.Squad;

public class TotyCountRequirement implements SbcRequirement {

    public TotyCountRequirement() {
    }

    @Override
    public boolean isSatisfied(Squad squad, MainActivity activity) {
        int count = 0;

        for (int i = 0; i < 11; i++) {
            Player player = squad.getPlayer(i);
            if (player != null) {
                CardType cardType = player.getCardType();
                if (cardType ==  CardType.TOTY) {
                    count++;
                }
            }
        }

        // Any empty slot or non-TOTY card among slots 0 to 10 keeps the count below 11 and fails
        // the check. For example, ten TOTY cards and one empty slot give 10. Slots from 11 up are
        // ignored.
        return count == 11;
    }

    @Override
    public String getDescription(Squad squad, MainActivity activity) {
        return activity.getString(R.string.req_exactly_toty_players);
    }

    @Override
    public void apply(FilterCriteria filterCriteria, MainActivity activity) {
        RequirementUtil.applyDefault(this, filterCriteria, activity);
    }
}
