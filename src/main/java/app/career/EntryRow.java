/*
 * Mutable holder for one player's id, card counts and injury value.
 */
package app.career;

public class EntryRow {
    public int inventoryId;
    public int yellows;

    public int red;
    public int injury;
}
