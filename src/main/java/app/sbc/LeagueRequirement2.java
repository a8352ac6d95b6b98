/*
 * Requires at least minCount of the first eleven slots to hold players with a matching league id.
 * The league name is fetched once in the constructor from LeagueRepository, which returns a Club
 * object whose name is used. A missing entry throws, so construction fails rather than leaving a
 * league without a name. Counting is shared by isSatisfied and the description's progress suffix.
 */
package app.sbc;

import app.cardactions.FilterCriteria;
import app.core.MainActivity;
import app.data.Club;
import app.data.LeagueRepository;
import app.data.Player;
import app.squad3.Squad;
import com.smoqgames.smoqgames26.R;

public class LeagueRequirement2 implements SbcRequirement {

    private int minCount;
    private int leagueId;
    private String leagueName;

    public LeagueRequirement2(int minCount, int leagueId, LeagueRepository leagueRepository) {
        this.minCount = minCount;
        this.leagueId = leagueId;

        Club club = leagueRepository.getById(leagueId);
        if (club == null) {
            throw new RuntimeException("Can't find league for MinLeagueRequirement. LeagueId: " + leagueId);
        }
        this.leagueName = club.name;
    }

    private int countLeaguePlayers(Squad squad) {
        int count = 0;
        for (int i = 0; i < 11; ++i) {
            Player p = squad.getPlayer(i);
            if (p == null) {
                continue;
            }

            if (p.getLeagueId() == leagueId) {
                count++;
            }
        }

        return count;
    }

    @Override
    public boolean isSatisfied(Squad squad, MainActivity activity) {
        // Empty slots are skipped, so with minCount 0 the requirement holds even for an empty
        // squad.
        return countLeaguePlayers(squad) >= minCount;
    }

    @Override
    public String getDescription(Squad squad, MainActivity activity) {
        String description = activity.getString(R.string.req_min_league, minCount, leagueName);

        // The count is appended only when a squad is given: minimum 3 with 2 matching players
        // shows " (2)".
        if (squad != null) {
            description += " (" + countLeaguePlayers(squad) + ")";
        }

        return description;
    }

    @Override
    public void apply(FilterCriteria filterCriteria, MainActivity activity) {
        RequirementUtil.applyDefault(this, filterCriteria, activity);
    }

}
