/*
 * Owned and total card counts for one card type.
 */
package app.cards;

import com.solvenix.smoqgames26.gamemodel.CardType;

public class CardTypeStats {
    public CardType cardType;
    public int ownedCount;
    public int totalCount;

    public CardTypeStats(CardType cardType) {
        this.cardType = cardType;
    }
}
