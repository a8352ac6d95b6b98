/*
 * Checks that every filled slot among the first eleven has slot chemistry at or above a set
 * minimum. The count helper walks slots 0 to 10, tallying both placed players and those meeting
 * the minimum. It stores the placed total in the playerCount field, so isSatisfied must call it
 * before reading that field.
 */
package app.sbc;

import app.cardactions.FilterCriteria;
import app.core.MainActivity;
import app.data.Player;
import app.squad3.Squad;
import com.smoqgames.smoqgames26.R;

public class ChemistryRequirement implements SbcRequirement {

    private int minChemistry;
    private int playerCount;

    public ChemistryRequirement(int minChemistry) {
        this.minChemistry = minChemistry;
    }

    /**
     * Returns how many occupied slots have slot chemistry of at least minChemistry; empty slots
     * count toward neither total. Example: with a minimum of 2, nine players and seven of them at
     * 2 or more, it returns 7 and sets playerCount to 9.
     */
    private int countChemistryPlayers(Squad squad) {
        int count = 0;
        playerCount = 0;
        for (int i = 0; i < 11; ++i) {
            Player player = squad.getPlayer(i);
            if (player != null) {
                playerCount++;
                int chemistry = squad.getSlotChemistry(i);
                if (chemistry >= minChemistry) {
                    count++;
                }
            }
        }

        return count;
    }

    /**
     * An empty squad gives 0 >= 0, so it passes. Java evaluates the left operand first, so
     * playerCount is read only after the call has recomputed it.
     */
    @Override
    public boolean isSatisfied(Squad squad, MainActivity activity) {
        // Every placed player must reach the minimum; counting also refreshes playerCount.
        return countChemistryPlayers(squad) >= playerCount;
    }

    @Override
    public String getDescription(Squad squad, MainActivity activity) {
        String description = activity.getString(R.string.req_min_chemistry_points_per_player, minChemistry);

        if (squad != null) {
            description += " (" + countChemistryPlayers(squad) + ")";
        }

        return description;
    }

    @Override
    public void apply(FilterCriteria filterCriteria, MainActivity activity) {
        RequirementUtil.applyDefault(this, filterCriteria, activity);
    }
}
