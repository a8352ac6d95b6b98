/*
 * Bundles a card list with a badge list; toString labels the badges as clubs.
 */
package app.cards;

import java.util.List;

import app.data.Badge;
import app.data.Card;

public class CardsAndClubs {
    public List<Card> cards;
    public List<Badge> badges;

    @Override
    public String toString() {
        return "Cards: " + this.cards + " Clubs: " + this.badges;
    }
}
