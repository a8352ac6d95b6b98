/*
 * Mutable holder pairing a Club with two integer fields, first and second.
 */
package app.cards;

import app.data.Club;

public class PackRecord {
    public Club source;
    public int first;
    public int second;

    public PackRecord(Club source) {
        this.source = source;
    }
}
