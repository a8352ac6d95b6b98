/*
 * Squad requirement that all eleven slots hold players of one nation. It describes itself using
 * the nation's name resource, and it narrows a player search to that nation from the app's nation
 * table.
 */
package app.sbc;

import app.cardactions.FilterCriteria;
import app.core.MainActivity;
import app.data.Nation;
import app.data.Player;
import app.squad3.Squad;
import com.smoqgames.smoqgames26.R;

public class CountryRequirement implements SbcRequirement {
    private final int nationId;
    private final int nameResource;

    public CountryRequirement(int nationId, int nameResource) {
        this.nationId = nationId;
        this.nameResource = nameResource;
    }

    @Override
    public boolean isSatisfied(Squad squad, MainActivity activity) {
        // An empty slot among the first 11 fails the check, the same as a player from another
        // nation.
        for (int i = 0; i < 11; i++) {
            Player player = squad.getPlayer(i);
            if (player == null || player.getNationId()!=nationId) {
                return false;
            }
        }
        return true;
    }

    @Override
    public String getDescription(Squad squad, MainActivity activity) {
        return activity.getString(R.string.req_country_players_from, activity.getString(nameResource));
    }

    @Override
    public void apply(FilterCriteria filterCriteria, MainActivity activity) {
        Nation nation = activity.getAppComponent().getNations().get(nationId);
        filterCriteria.setNation(nation);
    }
}
