/*
 * Callback that yields an integer rating for a card key within a trophy entry.
 */
package app.tournament;

public interface RatingLookup {

    int rating(String cardKey, TrophyEntry entry);

}
