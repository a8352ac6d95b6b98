/*
 * Evolution requirement that the card's slot-count rating lie within an inclusive band whose
 * bounds are checked at construction.
 */
package com.solvenix.smoqgames26.evolutions;

import com.smoqgames.smoqgames26.R;

import app.core.MainActivity;
import app.cards.PackOverrides;

public class EvolutionMaxMinCardRatingRequirement implements EvolutionRequirement {
    private int maxRating;
    private int minRating;

    public EvolutionMaxMinCardRatingRequirement(int minRating, int maxRating) {
        // Rejects a reversed band, a minimum under 45 or a maximum over 99; equal bounds pass the
        // checks.
        if(minRating>maxRating) {
            throw new RuntimeException("EvolutionMaxMinCardRatingRequirement wrong");
        }
        if(minRating<45) {
            throw new RuntimeException("EvolutionMaxMinCardRatingRequirement wrong");
        }
        if(maxRating>99) {
            throw new RuntimeException("EvolutionMaxMinCardRatingRequirement wrong");
        }
        this.maxRating = maxRating;
        this.minRating = minRating;
    }




    @Override
    public String getRequirementText(MainActivity mainActivity, boolean isGoalKeeper) {
        // The arguments go maximum first, then minimum.
        return mainActivity.getString(R.string.evo_min_max_rating,maxRating, minRating);
    }

    @Override
    public boolean isFulfilled(PackOverrides inventoryCard) {
        // For a band of 75 to 80, a slot count of 80 passes and 81 fails.
        return inventoryCard.getSlotCount() <=maxRating && inventoryCard.getSlotCount()>=minRating;
    }
}
