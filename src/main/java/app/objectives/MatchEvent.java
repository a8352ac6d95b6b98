/*
 * Bundles the squad, match type and timeline of one match so score functions and conditions read
 * them from one event.
 */
package app.objectives;

import com.solvenix.smoqgames26.seasonsobjectives.events.MatchType;

import app.matchevents.MatchTimeline;
import app.squad3.Squad;

public class MatchEvent implements CollectionCondition {
    public Squad team;
    public MatchType matchType;
    public MatchTimeline matchStats;
}
