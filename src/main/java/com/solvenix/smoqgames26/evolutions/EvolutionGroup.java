/*
 * Holds one evolution: its levels, whether it is a training camp or goalkeeper-only, and the
 * requirements a card must meet to join it. isInventoryCardOk applies the fixed checks first and
 * then every requirement. getTop3EligibleCards reuses that check to pick up to three sample cards.
 */
package com.solvenix.smoqgames26.evolutions;

import java.util.ArrayList;
import java.util.List;

import app.data.Card;

import app.cards.PackOverrides;

public class EvolutionGroup {
    public int id;
    public String name;

    public List<EvolutionLevel> evolutionLevels;
    public boolean trainingCamp = false;
    public boolean goalkeeperEvo = false;

    public List<EvolutionRequirement> requirements;

    /**
     * Marked transient, so Java serialization skips this runtime progress.
     */
    public transient EvolutionProgress evolutionProgress;


    public boolean isInventoryCardOk(PackOverrides inventoryCard) {
        // Dynamic and locked cards are rejected before anything else is checked.
        if (inventoryCard.card.cardType.isDynamic() || inventoryCard.isLocked ) {
            return false;
        }

        // The card's goalkeeper status must equal goalkeeperEvo: goalkeeper evolutions accept only
        // goalkeepers, and other evolutions accept no goalkeepers.
        if((inventoryCard.card.isGoalkeeper() && !goalkeeperEvo) || (!inventoryCard.card.isGoalkeeper() && goalkeeperEvo)) {
            return false;
        }

        // requirements must not be null. An empty list lets through every card that passed the
        // checks above.
        if (!requirements.isEmpty()) {
            for (EvolutionRequirement evolutionRequirement : requirements) {
                if (!evolutionRequirement.isFulfilled(inventoryCard)) {
                    return false;
                }
            }
        }

        return true;
    }

    public List<Card> getTop3EligibleCards(List<Card> cards) {
        List<Card> list = new ArrayList<>();
        for(Card card: cards) {
            // Each card is wrapped in a newly built PackOverrides, so the check works on the card
            // alone rather than on a stored inventory entry.
            PackOverrides inventoryCard = new PackOverrides();
            inventoryCard.card = card;
            if(isInventoryCardOk(inventoryCard)) {
                list.add(card);
                // Stops once three matches are found and keeps input order; fewer are returned
                // when fewer cards qualify.
                if(list.size()>=3) {
                    break;
                }
            }
        }
        return list;
    }
}
