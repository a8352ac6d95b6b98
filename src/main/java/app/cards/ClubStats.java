/*
 * Owned and total card counts for one grouping key, with name and title.
 */
package app.cards;

public class ClubStats {
    public String name;
    public int clubId;
    public int ownedCount;
    public int totalCount;
    public String title;
}
