/*
 * Contract for selling one owned card and for a follow-up refresh.
 */
package app.cardactions;

import app.cards.PackOverrides;

public interface CardSeller {
    void refresh();

    void sellCard(PackOverrides ownedCard);
}
