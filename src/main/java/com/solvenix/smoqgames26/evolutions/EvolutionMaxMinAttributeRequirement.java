/*
 * Evolution requirement that one stat fall inside an inclusive band. It uses the shared counter
 * lookup from EvolutionMaxAttributeRequirement, and the band is validated at construction.
 */
package com.solvenix.smoqgames26.evolutions;

import com.smoqgames.smoqgames26.R;

import app.core.MainActivity;
import app.cards.PackOverrides;

public class EvolutionMaxMinAttributeRequirement implements EvolutionRequirement {
    private int maxRating;
    private int minRating;
    private EvolutionBonusType evolutionBonusType;

    public EvolutionMaxMinAttributeRequirement(int minRating, int maxRating, EvolutionBonusType evolutionBonusType) {
        // Rejects a reversed band such as 70 then 60, a minimum under 45 or a maximum over 99. A
        // minimum equal to the maximum is allowed.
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
        this.evolutionBonusType = evolutionBonusType;
    }


    @Override
    public String getRequirementText(MainActivity mainActivity, boolean isGoalKeeper) {
        // The format string receives the stat label, then the maximum, then the minimum.
        return mainActivity.getString(R.string.evo_req_min_max_attribute_rating, mainActivity.getString(isGoalKeeper ?evolutionBonusType.getShortNameIdGk():evolutionBonusType.getShortNameId()), maxRating, minRating);
    }

    @Override
    public boolean isFulfilled(PackOverrides inventoryCard) {
        // For a band of 60 to 70, the values 60 and 70 pass while 59 and 71 fail.
        return EvolutionMaxAttributeRequirement.getCompValueAttribute(inventoryCard, evolutionBonusType) <= maxRating && EvolutionMaxAttributeRequirement.getCompValueAttribute(inventoryCard, evolutionBonusType)>=minRating;
    }
}
