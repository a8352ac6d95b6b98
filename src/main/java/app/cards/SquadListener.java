/*
 * Callbacks a squad screen uses: supply a card, test selection by id, react to dismissal.
 */
package app.cards;

import app.data.Card;

public interface SquadListener {
    Card getCard();

    boolean isCardSelected(int cardId);

    void onDismiss();
}
