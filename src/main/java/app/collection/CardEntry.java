/*
 * Holds one grid cell's card together with how many copies the player owns.
 */
package app.collection;

import app.data.Card;

public class CardEntry {
    public Card card;
    public int ownedCount;
}
