/*
 * Caps how many of the first 11 players may come from one club: the largest per-club tally must
 * not exceed the limit given at construction. The description can show the current tally beside
 * that limit.
 */
package app.sbc;

import com.smoqgames.smoqgames26.R;

import app.cardactions.FilterCriteria;
import app.core.MainActivity;
import app.data.Player;
import app.squad3.Squad;
import app.ui.IntCounter;

public class SameClubMaxRequirement implements SbcRequirement {

    private int maxClubs;

    public SameClubMaxRequirement(int maxClubs) {
        this.maxClubs = maxClubs;
    }

    /**
     * Tallies club ids over slots 0 to 10 and updates a running maximum after each add. For clubs
     * A, A, B, A the tallies read 1, 2, 1, 3, so it returns 3. Empty slots are skipped, so an
     * empty squad gives 0.
     */
    private int countMaxSameClub(Squad squad) {
        IntCounter playersByClub = new IntCounter();

        int maxSameClub = 0;

        for (int i = 0; i < 11; i++) {
            Player player = squad.getPlayer(i);
            if (player != null) {
                int clubId = player.getClubId();
                playersByClub.add(clubId);

                int countOfClub = playersByClub.countOf(clubId);
                if (countOfClub > maxSameClub) {
                    maxSameClub = countOfClub;
                }
            }
        }

        return maxSameClub;
    }

    @Override
    public boolean isSatisfied(Squad squad, MainActivity activity) {
        return countMaxSameClub(squad) <= maxClubs;
    }

    @Override
    public String getDescription(Squad squad, MainActivity activity) {
        String description = activity.getString(R.string.req_same_club_max, maxClubs);
        // A null squad gives only the limit text; otherwise the current maximum is appended in
        // brackets, for example " (3)".
        if (squad != null) {
            description += " " + "(" + countMaxSameClub(squad) + ")";
        }
        return description;
    }

    @Override
    public void apply(FilterCriteria filterCriteria, MainActivity activity) {
        RequirementUtil.applyDefault(this, filterCriteria, activity);
    }
}
