/*
 * Requires the squad's filled slots to span exactly leagueCount distinct leagues. countLeagues
 * serves both the check and the description. When a squad is given, the description appends the
 * current count, for example " (3)" for three leagues.
 */
package app.sbc;

import com.smoqgames.smoqgames26.R;

import java.util.HashSet;
import java.util.Set;

import app.cardactions.FilterCriteria;
import app.core.MainActivity;
import app.data.Player;
import app.squad3.Squad;

public class LeagueCountRequirement implements SbcRequirement {
    private int leagueCount;

    public LeagueCountRequirement(int leagueCount) {
        this.leagueCount = leagueCount;
    }

    private int countLeagues(Squad squad) {
        Set leagues = new HashSet();
        for (int i = 0; i < 11; i++) {
            Player player = squad.getPlayer(i);
            // Empty slots are skipped instead of failing, so a partial squad can still meet the
            // count.
            if (player != null) {
                leagues.add(player.getLeagueId());
            }
        }
        return leagues.size();
    }

    @Override
    public boolean isSatisfied(Squad squad, MainActivity activity) {
        return  countLeagues(squad)==leagueCount;
    }

    @Override
    public String getDescription(Squad squad, MainActivity activity) {
        String description = activity.getString(R.string.req_league_number_exactly, leagueCount);
        // A null squad gives only the target text, with no current count.
        if(squad!=null) {
            description += " (" + countLeagues(squad) + ")";
        }
        return description;
    }

    @Override
    public void apply(FilterCriteria filterCriteria, MainActivity activity) {
        RequirementUtil.applyDefault(this, filterCriteria, activity);
    }
}
