package app.collection;

/**
 * Owned/completed and total counts behind the collection home tiles.
 */
public class ProgressCounter {

    public int cardsOwned;
    public int cardsTotal;
    public int badgesOwned;
    public int badgesTotal;
    public int ratingsCompleted;
    public int ratingsTotal;
    public int cardTypesCompleted;
    public int cardTypesTotal;
    public int leaguesCompleted;
    public int leaguesTotal;
    public int nationsCompleted;
    public int nationsTotal;
    public int positionsCompleted;
    public int positionsTotal;

    /** Distinct cards owned (fillStats counts each card id once). */
    public int getUniqueCardsOwned() {
        return cardsOwned;
    }

    /**
     * Overall completion of the six tiles in tenths of a percent (0 to 1000): everything owned or
     * completed over everything there is. Nothing to collect counts as complete.
     */
    public int getTotalCompleted() {
        long done = (long) cardsOwned + badgesOwned + ratingsCompleted + cardTypesCompleted + leaguesCompleted + nationsCompleted;
        long total = (long) cardsTotal + badgesTotal + ratingsTotal + cardTypesTotal + leaguesTotal + nationsTotal;
        return total == 0 ? 1000 : (int) (done * 1000 / total);
    }
}
