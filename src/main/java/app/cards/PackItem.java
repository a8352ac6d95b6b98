/*
 * Holds one entry of an opened pack: a card or a badge (`pack`), the overrides it came from and an
 * optional inventory entry. From whichever of these is set it derives the sort key, the coin value
 * and two lock flags.
 */
package app.cards;

import app.data.Badge;
import app.data.Card;
import app.data.ChemistryCalculator;

public class PackItem {

    public Card card;
    public Badge pack;
    public PackOverrides source;

    public boolean locked;
    public InventoryEntry ads;

    public PackItem(PackOverrides source) {
        this.source = source;
        this.card = source.card;
    }

    public PackItem() {
    }

    public Integer getSortOrder() {
        // Badges sort by negated rank and cards by rating, so a higher rank gives a smaller key.
        if (pack != null) {
            return -pack.rank;
        } else {
            return card.rating;
        }
    }

    /**
     * A badge takes precedence over a card, and an empty item is worth 0 coins.
     */
    public int getValue(ChemistryCalculator calculator) {
        if (pack != null) {
            return Badge.getSellValue(pack);
        } else if (card != null) {
            return calculator.getCardValue(card);
        } else {
            return 0;
        }
    }

    public boolean hasCard() {
        return card != null;
    }

    public boolean hasPack() {
        return pack != null;
    }

    public boolean isLocked() {
        return source != null && source.isNew;
    }

    public boolean isSelectable() {
        return (source != null && source.isLocked) || (ads != null && ads.locked);
    }

}
