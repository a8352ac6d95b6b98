/*
 * Match condition scoring 1 when the match has the configured type, the home side leads, and all
 * eleven squad slots hold players of exactly the configured rating; otherwise 0.
 */
package app.objectives;

import com.solvenix.smoqgames26.seasonsobjectives.events.MatchType;

import app.matchevents.MatchTimeline;
import app.squad3.Squad;

public class SameRatingCondition implements MatchCondition {
    private MatchType matchType;
    private int rating;

    public SameRatingCondition(MatchType type, int rating) {
        matchType = type;
        this.rating = rating;
    }

    @Override
    public int evaluate(Squad team, MatchType type, MatchTimeline match) {
        if (matchType == type && match.isHomeLeading()) {
            return ObjectiveConditions.allSlotsRatingEqual(team, rating) ? 1 : 0;
        }
        return 0;
    }
}
