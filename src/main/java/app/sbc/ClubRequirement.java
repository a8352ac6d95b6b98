/*
 * Requires at least a given number of the first eleven slots to hold players from one club, whose
 * display name is resolved once at construction. The public constructor looks the club up and
 * hands its name to the private constructor, and an unknown id throws there. The count feeds both
 * the pass check and the progress suffix on the description.
 */
package app.sbc;

import app.cardactions.FilterCriteria;
import app.core.MainActivity;
import app.data.Badge;
import app.data.ClubRepository;
import app.data.Player;
import app.squad3.Squad;
import com.smoqgames.smoqgames26.R;

public class ClubRequirement implements SbcRequirement {

    private int clubId;
    private String clubName;
    private int minCount;

    public ClubRequirement(int clubId, int minCount, ClubRepository clubRepository) {
        this(findClub(clubId, clubRepository).name, clubId, minCount);
    }

    /**
     * Throws instead of returning null, because the chained constructor call reads .name on the
     * result straight away.
     */
    private static Badge findClub(int clubId, ClubRepository clubRepository) {
        Badge club = clubRepository.getById(clubId);
        if (club == null) {
            throw new RuntimeException("No club for id: " + clubId);
        }
        return club;
    }

    private ClubRequirement(String clubName, int clubId, int minCount) {
        this.clubId = clubId;
        this.clubName = clubName;
        this.minCount = minCount;
    }

    private int countClubPlayers(Squad squad) {
        int count = 0;
        for (int i = 0; i < 11; ++i) {
            Player player = squad.getPlayer(i);
            if (player != null && player.getClubId() == clubId) {
                count++;
            }
        }

        return count;
    }

    @Override
    public boolean isSatisfied(Squad squad, MainActivity activity) {
        return countClubPlayers(squad) >= minCount;
    }

    @Override
    public String getDescription(Squad squad, MainActivity activity) {
        String description;
        // A minimum of 11 means the whole eleven, so it gets its own wording; any other value,
        // including 0, uses the minimum string with count then name.
        if (minCount == 11) {
            description = activity.getString(R.string.req_exactly_11_club, clubName);
        } else {
            description = activity.getString(R.string.req_min_club, minCount, clubName);
        }

        // A null squad yields only the rule text; otherwise the current count is appended, for
        // example " (3)".
        if (squad != null) {
            description += " (" + countClubPlayers(squad) + ")";
        }

        return description;
    }

    @Override
    public void apply(FilterCriteria filterCriteria, MainActivity activity) {
        RequirementUtil.applyDefault(this, filterCriteria, activity);
    }
}
