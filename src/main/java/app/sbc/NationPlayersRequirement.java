/*
 * Requirement that each of the eleven slots holds a player whose getClubId equals the stored
 * nationId, described with the stored name. Unlike the other requirements here, apply sets the
 * filter group to the nation group looked up by that id.
 */
package app.sbc;

import app.cardactions.FilterCriteria;
import app.core.MainActivity;
import app.data.Player;
import app.squad3.Squad;

import com.smoqgames.smoqgames26.R;

public class NationPlayersRequirement implements SbcRequirement {
    private final int nationId;
    private final String nationName;

    public NationPlayersRequirement(int nationId, String nationName) {
        this.nationId = nationId;
        this.nationName = nationName;
    }

    @Override
    public boolean isSatisfied(Squad squad, MainActivity activity) {
        // Returns false at the first empty or non-matching slot, so a partly filled squad fails.
        for (int i = 0; i < 11; i++) {
            Player player = squad.getPlayer(i);
            if (player == null) {
                return false;
            }
            if (player.getClubId() != nationId) {
                return false;
            }
        }
        return true;
    }

    @Override
    public String getDescription(Squad squad, MainActivity activity) {
        return activity.getString(R.string.req_country_players_from, nationName);
    }

    @Override
    public void apply(FilterCriteria filterCriteria, MainActivity activity) {
        filterCriteria.setGroup(activity.getAppComponent().getNations().getGroupById(nationId));
    }
}
