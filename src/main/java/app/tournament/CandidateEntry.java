/*
 * Holds one selectable player card with an integer value attached.
 */
package app.tournament;

import app.data.Card;

public class CandidateEntry {
    public boolean selected;
    public Card player;
    public int value;
}
