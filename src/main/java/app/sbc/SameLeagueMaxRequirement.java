/*
 * Caps how many of the first 11 players may come from one league: the largest per-league tally
 * must not exceed the limit passed to the constructor. The description can also report the squad's
 * current tally.
 */
package app.sbc;

import com.smoqgames.smoqgames26.R;

import app.cardactions.FilterCriteria;
import app.core.MainActivity;
import app.data.Player;
import app.squad3.Squad;
import app.ui.IntCounter;

public class SameLeagueMaxRequirement implements SbcRequirement {

    private int maxLeague;

    public SameLeagueMaxRequirement(int maxLeague) {
        this.maxLeague = maxLeague;
    }

    /**
     * Counts league ids over slots 0 to 10, raising the running maximum whenever the tally for the
     * id just added passes it. For leagues X, Y, X, X, Y the tallies are 1, 1, 2, 3, 2, so the
     * result is 3. An empty squad gives 0.
     */
    private int countMaxSameLeague(Squad squad) {
        IntCounter playersByLeague = new IntCounter();

        int maxSameLeague = 0;

        for (int i = 0; i < 11; i++) {
            Player player = squad.getPlayer(i);
            if (player != null) {
                int leagueId = player.getLeagueId();
                playersByLeague.add(leagueId);

                int countOfLeague = playersByLeague.countOf(leagueId);
                if (countOfLeague > maxSameLeague) {
                    maxSameLeague = countOfLeague;
                }
            }
        }

        return maxSameLeague;
    }

    @Override
    public boolean isSatisfied(Squad squad, MainActivity activity) {
        return countMaxSameLeague(squad) <= maxLeague;
    }

    @Override
    public String getDescription(Squad squad, MainActivity activity) {
        String description = activity.getString(R.string.req_same_league_max, maxLeague);
        // Without a squad only the limit text is returned; with one, the current maximum follows
        // in brackets.
        if (squad != null) {
            description += " " + "(" + countMaxSameLeague(squad) + ")";
        }
        return description;
    }

    @Override
    public void apply(FilterCriteria filterCriteria, MainActivity activity) {
        RequirementUtil.applyDefault(this, filterCriteria, activity);
    }
}
