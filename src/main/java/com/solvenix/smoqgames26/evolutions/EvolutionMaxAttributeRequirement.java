/*
 * Evolution requirement that a chosen stat be at most a given rating, with that rating checked at
 * construction to lie in 45 to 99. getCompValueAttribute reads the stat from the card's
 * PackOverrides counters. The min and min-max attribute requirements share that lookup.
 */
package com.solvenix.smoqgames26.evolutions;

import com.smoqgames.smoqgames26.R;

import app.core.MainActivity;
import app.cards.PackOverrides;

public class EvolutionMaxAttributeRequirement implements EvolutionRequirement {
    private int maxRating;
    private EvolutionBonusType evolutionBonusType;

    public EvolutionMaxAttributeRequirement(int maxRating, EvolutionBonusType evolutionBonusType) {
        // Bounds are inclusive: 45 and 99 are accepted, while 44 or 100 throw.
        if(maxRating<45) {
            throw new RuntimeException("maxRating evo < 45");
        }
        if(maxRating>99) {
            throw new RuntimeException("maxRating evo > 99");
        }
        this.maxRating = maxRating;
        this.evolutionBonusType = evolutionBonusType;
    }


    /**
     * Reads the same counters that EvolutionLevel writes bonuses into, using the identical
     * stat-to-counter pairing.
     */
    public static int getCompValueAttribute(PackOverrides inventoryCard, EvolutionBonusType evolutionBonusType) {
        int compVal;
        switch (evolutionBonusType) {
            case PAC_DIV:
                compVal = inventoryCard.getRareCount();
                break;
            case SHO_HAN:
                compVal = inventoryCard.getLeagueCount();
                break;
            case PAS_KIC:
                compVal = inventoryCard.getGoldCount();
                break;
            case DRI_REF:
                compVal = inventoryCard.getSilverCount();
                break;
            case DEF_SPE:
                compVal = inventoryCard.getBronzeCount();
                break;
            case PHY_POS:
                compVal = inventoryCard.getClubCount();
                break;
            // OVERALL has no attribute counter and lands here, so a requirement built with OVERALL
            // throws when it is checked, not when it is constructed.
            default:
                throw new RuntimeException("Unknown sort: " + evolutionBonusType);
        }
        return compVal;
    }


    @Override
    public String getRequirementText(MainActivity mainActivity, boolean isGoalKeeper) {
        // The goalkeeper flag picks which short label names the stat, and the rating follows as
        // the second format argument.
        return mainActivity.getString(R.string.evo_req_max_attribute_rating, mainActivity.getString(isGoalKeeper ?evolutionBonusType.getShortNameIdGk():evolutionBonusType.getShortNameId()), maxRating);
    }

    @Override
    public boolean isFulfilled(PackOverrides inventoryCard) {
        // The bound is inclusive: with maxRating 80, a value of 80 passes and 81 fails.
        return getCompValueAttribute(inventoryCard, evolutionBonusType) <= maxRating;
    }

    public EvolutionBonusType getEvolutionBonusType() {
        return evolutionBonusType;
    }
}
