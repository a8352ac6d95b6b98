/*
 * Accepts any card whose type is none of the three non-rare tiers, so other card types count as
 * rare. The text is the fixed evo_rare string.
 */
package com.solvenix.smoqgames26.evolutions;

import com.solvenix.smoqgames26.gamemodel.CardType;
import com.smoqgames.smoqgames26.R;

import app.core.MainActivity;

import app.cards.PackOverrides;

public class EvolutionRareRequirement implements EvolutionRequirement {
    @Override
    public String getRequirementText(MainActivity mainActivity, boolean showDetail) {
        // showDetail is ignored.
        return mainActivity.getString(R.string.evo_rare);
    }

    @Override
    public boolean isFulfilled(PackOverrides packOverrides) {
        return packOverrides.getCardType() != CardType.NONRARE_BRONZE
                && packOverrides.getCardType() != CardType.NONRARE_SILVER
                && packOverrides.getCardType() != CardType.NONRARE_GOLD;
    }

}
