/*
 * Evolution requirement that one stat be at least a rating between 45 and 99, read through
 * EvolutionMaxAttributeRequirement's counter lookup.
 */
package com.solvenix.smoqgames26.evolutions;

import com.smoqgames.smoqgames26.R;

import app.core.MainActivity;
import app.cards.PackOverrides;

public class EvolutionMinAttributeRequirement implements EvolutionRequirement {
    private int minRating;
    private EvolutionBonusType evolutionBonusType;

    public EvolutionMinAttributeRequirement(int minRating, EvolutionBonusType evolutionBonusType) {
        // Inclusive bounds: both 45 and 99 are accepted.
        if(minRating<45) {
            throw new RuntimeException("minRating evo < 45");
        }
        if(minRating>99) {
            throw new RuntimeException("minRating evo > 99");
        }
        this.minRating = minRating;
        this.evolutionBonusType = evolutionBonusType;
    }



    @Override
    public String getRequirementText(MainActivity mainActivity, boolean isGoalKeeper) {
        return mainActivity.getString(R.string.evo_req_min_attribute_rating, mainActivity.getString(isGoalKeeper ?evolutionBonusType.getShortNameIdGk():evolutionBonusType.getShortNameId()), minRating);
    }

    @Override
    public boolean isFulfilled(PackOverrides inventoryCard) {
        // With minRating 70, a value of 70 passes. Building this requirement with OVERALL as the
        // stat makes the check throw.
        return EvolutionMaxAttributeRequirement.getCompValueAttribute(inventoryCard, evolutionBonusType) >= minRating;
    }
}
