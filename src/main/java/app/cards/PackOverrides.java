/*
 * Wraps a Card with optional replacement values for its rating, its six stat counts and its type.
 * Each getter returns the override when one is set and otherwise reads the card, so card must be
 * assigned before any getter whose override is null. getPrice and prefersLeague always read the
 * card.
 */
package app.cards;

import com.solvenix.smoqgames26.gamemodel.CardType;

import app.data.Card;

public class PackOverrides {

    public Card card;
    public int count;
    public boolean isNew;
    public boolean isFeatured;
    public String label;
    public boolean isLocked;
    /**
     * Null means not overridden. slotCount falls back to card.rating, and each count falls back to
     * one of the card's stats: rareCount to pace, leagueCount to shooting, goldCount to passing,
     * silverCount to dribbling, bronzeCount to defending and clubCount to physical.
     */
    private Integer slotCount;
    private Integer rareCount;
    private Integer leagueCount;
    private Integer goldCount;
    private Integer silverCount;
    private Integer bronzeCount;
    private Integer clubCount;
    private CardType cardType;
    private boolean boostEnabled = false;

    /**
     * Drops every override so the getters read the card again; boostEnabled and the public fields
     * keep their values.
     */
    public void clearOverrides() {
        slotCount = null;
        rareCount = null;
        leagueCount = null;
        goldCount = null;
        silverCount = null;
        bronzeCount = null;
        clubCount = null;
        cardType = null;
    }

    public CardType getCardType() {
        return cardType == null ? card.cardType : cardType;
    }

    public Integer getBronzeCount() {
        return bronzeCount == null ? card.getBronzeCount() : bronzeCount;
    }

    public Integer getSilverCount() {
        return silverCount == null ? card.getSilverCount() : silverCount;
    }

    public int getSlotCount() {
        return slotCount == null ? card.rating : slotCount;
    }

    public Integer getRareCount() {
        return rareCount == null ? card.getRareCount() : rareCount;
    }

    public Integer getGoldCount() {
        return goldCount == null ? card.getGoldCount() : goldCount;
    }

    public Integer getClubCount() {
        return clubCount == null ? card.getClubCount() : clubCount;
    }

    public int getPrice() {
        return card.price;
    }

    public Integer getLeagueCount() {
        return leagueCount == null ? card.getLeagueCount() : leagueCount;
    }

    public boolean isBoostEnabled() {
        return boostEnabled;
    }

    public void setCardType(CardType cardType) {
        this.cardType = cardType;
    }

    /**
     * Counts above 99 are stored as 99, so 120 becomes 99; there is no lower bound, so a negative
     * count is kept as given.
     */
    public void setBronzeCount(int count) {
        this.bronzeCount = Math.min(count, 99);
    }

    public void setSilverCount(int count) {
        this.silverCount = Math.min(count, 99);
    }

    public void setBoostEnabled(boolean boostEnabled) {
        this.boostEnabled = boostEnabled;
    }

    public void setSlotCount(int count) {
        this.slotCount = Math.min(count, 99);
    }

    public void setRareCount(int count) {
        this.rareCount = Math.min(count, 99);
    }

    public void setGoldCount(int count) {
        this.goldCount = Math.min(count, 99);
    }

    public void setClubCount(int count) {
        this.clubCount = Math.min(count, 99);
    }

    public void setLeagueCount(int count) {
        this.leagueCount = Math.min(count, 99);
    }

    public boolean prefersLeague() {
        return card.cardType.shouldShowLeagueInsteadOfClub();
    }
}
