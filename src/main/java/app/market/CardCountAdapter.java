/*
 * Adapts cards to ItemTransfer: the reported price is the card's id via counOf, and a transfer
 * adds the card by that id to the game's card manager.
 */
package app.market;

import app.data.Card;

import app.core.MainActivity;

public class CardCountAdapter implements ItemTransfer {
    private MainActivity activity;

    public CardCountAdapter(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getPrice(Object card) {
        return counOf((Card) card);
    }

    @Override
    public void transfer(Object card) {
        updateCount((Card) card);
    }

    public void updateCount(Card card) {
        activity.getGameData().getCardManager().addCardById(card.id, false);
    }

    public int counOf(Card card) {
        return card.id;
    }
}
