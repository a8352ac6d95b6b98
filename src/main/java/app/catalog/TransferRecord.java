/*
 * One club in a player's history: the club id and the year.
 */
package app.catalog;

public class TransferRecord {
    public int clubId;
    public int year;

    public TransferRecord(int clubId, int year) {
        this.clubId = clubId;
        this.year = year;
    }
}
