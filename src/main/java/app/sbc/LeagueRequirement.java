/*
 * Requires all eleven slots to hold players from one league. The league id maps to a fixed
 * description string. For search, the league is taken from the app's league table and passed to
 * the filter as its team.
 */
package app.sbc;

import com.smoqgames.smoqgames26.R;

import app.cardactions.FilterCriteria;
import app.core.MainActivity;
import app.data.Club;
import app.data.Player;
import app.squad3.Squad;

public class LeagueRequirement implements SbcRequirement {
    private final int leagueId;

    public LeagueRequirement(int leagueId) {
        this.leagueId = leagueId;
    }

    @Override
    public boolean isSatisfied(Squad squad, MainActivity activity) {
        for (int i = 0; i < 11; i++) {
            Player player = squad.getPlayer(i);
            // An empty slot fails, the same as a player from another league.
            if (player == null || player.getLeagueId()!= leagueId) {
                return false;
            }
        }
        return true;
    }

    @Override
    public String getDescription(Squad squad, MainActivity activity) {
        int resId;
        // Only ids 1 to 5, 16, 29 and 31 have a description. Any other id throws, so a challenge
        // with another league id cannot be described until a case is added here.
        switch (leagueId) {
            case 1: resId = R.string.req_league_england_players; break;
            case 2: resId = R.string.req_league_spain_players; break;
            case 3: resId = R.string.req_league_italy_players; break;
            case 4: resId = R.string.req_league_german_players; break;
            case 5: resId = R.string.req_league_french_players; break;
            case 16: resId = R.string.req_league_poland_players; break;
            case 29: resId = R.string.req_league_saudi_players; break;
            case 31: resId = R.string.req_league_championship_players; break;
            default:
                throw new RuntimeException("Error: wrong countryID"+leagueId);
        }
        return activity.getString(resId);
    }

    @Override
    public void apply(FilterCriteria filterCriteria, MainActivity activity) {
        Club league = activity.getAppComponent().getLeagues().get(leagueId);
        filterCriteria.setTeam(league);
    }
}
