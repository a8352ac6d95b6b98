/*
 * Evolution requirement that the card's slot-count rating be at least a bound in the range 45 to
 * 99.
 */
package com.solvenix.smoqgames26.evolutions;

import com.smoqgames.smoqgames26.R;

import app.core.MainActivity;
import app.cards.PackOverrides;

public class EvolutionMinCardRatingRequirement implements EvolutionRequirement {
    private int minRating;

    public EvolutionMinCardRatingRequirement(int minRating) {
        // The accepted range is 45 to 99, inclusive at both ends.
        if(minRating<45) {
            throw new RuntimeException("minRating < 50");
        }
        if(minRating>99) {
            throw new RuntimeException("minRating > 98");
        }
        this.minRating = minRating;
    }




    @Override
    public String getRequirementText(MainActivity mainActivity, boolean isGoalKeeper) {
        return mainActivity.getString(R.string.evo_min_rating,minRating);
    }

    @Override
    public boolean isFulfilled(PackOverrides inventoryCard) {
        // A value equal to the bound passes; for example, 75 passes when minRating is 75.
        return inventoryCard.getSlotCount() >=minRating;
    }
}
