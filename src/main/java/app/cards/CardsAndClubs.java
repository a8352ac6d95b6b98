package app.cards;

import java.util.List;

/**
 * Pair of untyped lists. toString prints "null" for a list that is null.
 */
public class CardsAndClubs {
    public List cards;
    public List clubs;

    @Override
    public String toString() {
        return "Cards: " + this.cards + " Clubs: " + this.clubs;
    }
}
