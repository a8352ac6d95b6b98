package app.catalog;

import app.data.Card;

/**
 * Told about the player picked for a transfers puzzle, and when the pick has been judged.
 */
public interface GameCallback {
    void setCard(int level, Card card);

    void onFinished();
}
