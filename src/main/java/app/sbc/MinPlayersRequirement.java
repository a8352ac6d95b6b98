/*
 * Counts the filled slots among the first eleven and passes once that count reaches the minimum
 * given at construction. The description can also show the current count.
 */
package app.sbc;

import app.squad3.Squad;
import app.cardactions.FilterCriteria;
import app.core.MainActivity;
import com.smoqgames.smoqgames26.R;

public class MinPlayersRequirement implements SbcRequirement {

    private int minCount;

    public MinPlayersRequirement(int minCount) {
        this.minCount = minCount;
    }

    private int countPlayers(Squad squad) {
        int count = 0;
        for (int slot = 0; slot < 11; slot++) {
            if (squad.getPlayer(slot) != null) {
                count++;
            }
        }
        return count;
    }

    @Override
    public boolean isSatisfied(Squad squad, MainActivity activity) {
        // The test is at least, not exactly: with minCount 9, squads holding 9, 10 or 11 players
        // all pass.
        return countPlayers(squad) >= minCount;
    }

    @Override
    public String getDescription(Squad squad, MainActivity activity) {
        String description = activity.getString(R.string.req_players_exactly, minCount);
        // Without a squad the bare text is returned. With one, the count is appended, e.g. " (7)"
        // for seven filled slots.
        if (squad != null) {
            description = description + " (" + countPlayers(squad) + ")";
        }
        return description;
    }

    @Override
    public void apply(FilterCriteria criteria, MainActivity activity) {
        RequirementUtil.applyDefault(this, criteria, activity);
    }
}
