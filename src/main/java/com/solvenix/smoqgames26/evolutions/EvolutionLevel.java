/*
 * One step of an evolution: the bonuses it grants, its objectives, an optional new card type and a
 * duration in minutes. addBonussesToInventoryCard writes the bonuses into the card's stored
 * PackOverrides counters.
 */
package com.solvenix.smoqgames26.evolutions;

import com.solvenix.smoqgames26.gamemodel.CardType;

import java.util.List;

import app.cards.PackOverrides;

public class EvolutionLevel {

    public List<EvolutionBonus> bonuses;

    public List<EvolutionObjective> evolutionObjectives;

    public CardType cardType;

    public int minutes;

    /**
     * Each stat maps to a fixed counter: OVERALL to slot, PAC_DIV to rare, SHO_HAN to league,
     * PAS_KIC to gold, DRI_REF to silver, DEF_SPE to bronze and PHY_POS to club. The requirement
     * classes read these same counters, so the two mappings must stay in step.
     */
    public void addBonussesToInventoryCard(PackOverrides inventoryCard) {
        for (EvolutionBonus bonus : bonuses) {
            if (bonus.evolutionBonusType == EvolutionBonusType.OVERALL) {
                // addPoints applies the bonus's ceiling; for example, a slot count of 84 with +3
                // capped at 85 becomes 85.
                inventoryCard.setSlotCount(bonus.addPoints(inventoryCard.getSlotCount()));
            } else if (bonus.evolutionBonusType == EvolutionBonusType.PAC_DIV) {
                inventoryCard.setRareCount(bonus.addPoints(inventoryCard.getRareCount()));
            } else if (bonus.evolutionBonusType == EvolutionBonusType.SHO_HAN) {
                inventoryCard.setLeagueCount(bonus.addPoints(inventoryCard.getLeagueCount()));
            } else if (bonus.evolutionBonusType == EvolutionBonusType.PAS_KIC) {
                inventoryCard.setGoldCount(bonus.addPoints(inventoryCard.getGoldCount()));
            } else if (bonus.evolutionBonusType == EvolutionBonusType.DRI_REF) {
                inventoryCard.setSilverCount(bonus.addPoints(inventoryCard.getSilverCount()));
            } else if (bonus.evolutionBonusType == EvolutionBonusType.DEF_SPE) {
                inventoryCard.setBronzeCount(bonus.addPoints(inventoryCard.getBronzeCount()));
            } else if (bonus.evolutionBonusType == EvolutionBonusType.PHY_POS) {
                inventoryCard.setClubCount(bonus.addPoints(inventoryCard.getClubCount()));
            }
            // This runs inside the loop, so the card type changes only when bonuses holds at least
            // one entry.
            if (cardType != null) {
                inventoryCard.setCardType(cardType);
            }
        }
    }

    public void setEvolutionTime(int days, int hours, int mins) {
        // For example, 1 day, 2 hours and 30 minutes gives 1440 + 120 + 30 = 1590 minutes.
        minutes = (days * 24 * 60) + (hours * 60) + mins;
    }
}
