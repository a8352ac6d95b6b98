/*
 * Holds a slot id and a rating, plus a card type that may be null; isTypeMissing reports the null
 * case.
 */
package app.cards;

import com.solvenix.smoqgames26.gamemodel.CardType;

public class CardSlot {
    private int id;
    private int rating;
    private CardType cardType;
    private boolean selected = false;

    /**
     * Only the id is set here, so rating starts at 0 and the type at null.
     */
    public CardSlot(int id) {
        this.id = id;
    }

    public CardType getCardType() {
        return cardType;
    }

    public int getId() {
        return id;
    }

    public int getRating() {
        return rating;
    }

    public boolean isTypeMissing() {
        return cardType == null;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }
}
