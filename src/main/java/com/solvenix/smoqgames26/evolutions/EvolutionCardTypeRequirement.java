/*
 * Evolution requirement that passes only when the card's type is in the given list. The label
 * names just the first listed type, so the list needs at least one entry.
 */
package com.solvenix.smoqgames26.evolutions;

import com.solvenix.smoqgames26.gamemodel.CardType;
import com.smoqgames.smoqgames26.R;

import java.util.List;

import app.core.MainActivity;
import app.cards.PackOverrides;

public class EvolutionCardTypeRequirement implements EvolutionRequirement {
    private final List<CardType> cardTypes;

    public EvolutionCardTypeRequirement(List<CardType> passingCardTypes) {
        this.cardTypes = passingCardTypes;
    }




    @Override
    public String getRequirementText(MainActivity mainActivity, boolean isGoalKeeper) {
        return mainActivity.getString(R.string.evo_card_type,cardTypes.get(0).getName());
    }

    @Override
    public boolean isFulfilled(PackOverrides inventoryCard) {
        // With an empty list, contains is always false, so every card fails.
        return cardTypes.contains(inventoryCard.getCardType());
    }
}
