/*
 * Evolution requirement that the card's rating, read from its slot count, is at most a bound
 * between 45 and 99.
 */
package com.solvenix.smoqgames26.evolutions;

import com.smoqgames.smoqgames26.R;

import app.core.MainActivity;
import app.cards.PackOverrides;

public class EvolutionMaxCardRatingRequirement implements EvolutionRequirement {
    private int maxRating;

    public EvolutionMaxCardRatingRequirement(int maxRating) {
        if(maxRating<45) {
            throw new RuntimeException("MaxCardRating < 45");
        }
        if(maxRating>99) {
            throw new RuntimeException("MaxCardRating > 99");
        }
        this.maxRating = maxRating;
    }




    @Override
    public String getRequirementText(MainActivity mainActivity, boolean isGoalKeeper) {
        return mainActivity.getString(R.string.evo_max_rating,maxRating);
    }

    @Override
    public boolean isFulfilled(PackOverrides inventoryCard) {
        // Slot count is the counter that OVERALL bonuses raise, and a value equal to the bound
        // still passes.
        return inventoryCard.getSlotCount() <=maxRating;
    }
}
