/*
 * Requires at least minRare placed players among the first eleven slots whose card type is none of
 * the three NONRARE types. The same count decides the pass check and is appended to the
 * description when a squad is given.
 */
package app.sbc;

import com.solvenix.smoqgames26.gamemodel.CardType;
import app.cardactions.FilterCriteria;
import app.core.MainActivity;
import app.data.Player;
import app.squad3.Squad;
import com.smoqgames.smoqgames26.R;

public class RareRequirement implements SbcRequirement {

    private int minRare;

    public RareRequirement(int minRare) {
        this.minRare = minRare;
    }

    /**
     * A player adds one when their type differs from NONRARE_SILVER, NONRARE_BRONZE and
     * NONRARE_GOLD alike. Example: eleven players, four of them NONRARE_GOLD, gives 7.
     */
    private int countNonRarePlayers(Squad squad) {
        int count = 0;
        for (int i = 0; i < 11; ++i) {
            Player player = squad.getPlayer(i);
            if (player == null) {
                continue;
            }

            if (player.getCardType() != CardType.NONRARE_SILVER
                    && player.getCardType() != CardType.NONRARE_BRONZE
                    && player.getCardType() != CardType.NONRARE_GOLD) {
                count++;
            }
        }

        return count;
    }

    @Override
    public boolean isSatisfied(Squad squad, MainActivity activity) {
        // A minRare of 0 or below is met by any squad, even an empty one.
        return countNonRarePlayers(squad) >= minRare;
    }

    @Override
    public String getDescription(Squad squad, MainActivity activity) {
        String description = activity.getString(R.string.req_min_rare, minRare);

        if (squad != null) {
            description += " (" + countNonRarePlayers(squad) + ")";
        }

        return description;
    }

    @Override
    public void apply(FilterCriteria filterCriteria, MainActivity activity) {
        RequirementUtil.applyDefault(this, filterCriteria, activity);
    }

}
