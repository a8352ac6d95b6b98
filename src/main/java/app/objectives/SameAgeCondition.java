/*
 * Match condition scoring 1 when the match has the configured type, the home side leads, and all
 * eleven squad slots hold players of exactly the configured age; otherwise 0.
 */
package app.objectives;

import com.solvenix.smoqgames26.seasonsobjectives.events.MatchType;

import app.matchevents.MatchTimeline;
import app.squad3.Squad;

public class SameAgeCondition implements MatchCondition {
    private MatchType matchType;
    private int age;

    public SameAgeCondition(MatchType type, int age) {
        matchType = type;
        this.age = age;
    }

    @Override
    public int evaluate(Squad team, MatchType type, MatchTimeline match) {
        if (matchType == type && match.isHomeLeading()) {
            return ObjectiveConditions.allSlotsAgeEqual(team, age) ? 1 : 0;
        }
        return 0;
    }
}
