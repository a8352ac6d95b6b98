/*
 * Checks that all eleven squad slots hold legend players, returns a fixed localized description,
 * and passes filter setup to the shared default helper.
 */
package app.sbc;

import app.data.Player;
import app.squad3.Squad;
import app.cardactions.FilterCriteria;
import app.core.MainActivity;
import com.smoqgames.smoqgames26.R;

public class LegendRequirement implements SbcRequirement {

    @Override
    public boolean isSatisfied(Squad squad, MainActivity activity) {
        // Counts legends across slots 0 to 10. An empty slot adds nothing, so a single gap is
        // enough to keep the total below 11.
        int legendCount = 0;
        for (int slot = 0; slot < 11; slot++) {
            Player player = squad.getPlayer(slot);
            if (player != null && player.isLegend()) {
                legendCount++;
            }
        }
        return legendCount == 11;
    }

    @Override
    public String getDescription(Squad squad, MainActivity activity) {
        return activity.getString(R.string.req_exactly_legend_players);
    }

    @Override
    public void apply(FilterCriteria criteria, MainActivity activity) {
        RequirementUtil.applyDefault(this, criteria, activity);
    }
}
