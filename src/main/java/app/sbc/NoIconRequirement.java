/*
 * Requires a full eleven with no legend among them; otherwise it only gives a fixed description
 * and the default filter step.
 */
package app.sbc;

import app.data.Player;
import app.squad3.Squad;
import app.cardactions.FilterCriteria;
import app.core.MainActivity;
import com.smoqgames.smoqgames26.R;

public class NoIconRequirement implements SbcRequirement {

    @Override
    public boolean isSatisfied(Squad squad, MainActivity activity) {
        for (int slot = 0; slot < 11; slot++) {
            Player player = squad.getPlayer(slot);
            // An empty slot fails the requirement at once, so a partly built squad never passes,
            // even with no legends placed.
            if (player == null) {
                return false;
            }
            if (player.isLegend()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public String getDescription(Squad squad, MainActivity activity) {
        return activity.getString(R.string.req_exactly_no_icon_pro);
    }

    @Override
    public void apply(FilterCriteria criteria, MainActivity activity) {
        RequirementUtil.applyDefault(this, criteria, activity);
    }
}
