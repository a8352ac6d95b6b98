/*
 * Contract for rules that turn a squad, match type and match timeline into an integer result, as
 * ConditionScore uses.
 */
package app.objectives;

import com.solvenix.smoqgames26.seasonsobjectives.events.MatchType;

import app.matchevents.MatchTimeline;
import app.squad3.Squad;

public interface MatchCondition {
    int evaluate(Squad team, MatchType type, MatchTimeline match);
}
