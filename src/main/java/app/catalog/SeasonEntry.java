/*
 * One puzzle: the player to guess, the transfer history shown as clues, and a completion flag that
 * callers set.
 */
package app.catalog;

import java.util.List;

public class SeasonEntry {
    public int playerId;
    public boolean completed;
    public List<TransferRecord> transfers;

    public SeasonEntry(int playerId, List<TransferRecord> transfers) {
        this.playerId = playerId;
        this.transfers = transfers;
    }
}
