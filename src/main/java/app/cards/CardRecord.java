/*
 * Mutable holder pairing a Badge with two integer counters, first and second.
 */
package app.cards;

import app.data.Badge;

public class CardRecord {
    public Badge source;
    public int first;
    public int second;

    public CardRecord(Badge source) {
        this.source = source;
    }
}
