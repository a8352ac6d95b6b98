/*
 * Scores a match event by the home side's goal count when its match type is in the constructor's
 * list; other events and types score 0.
 */
package app.objectives;

import java.util.List;

public class ListedTypeScore implements ScoreFunction {
    private List allowedTypes;

    public ListedTypeScore(List types) {
        allowedTypes = types;
    }

    @Override
    public int score(CollectionCondition e) {
        if (e instanceof MatchEvent) {
            MatchEvent me = (MatchEvent) e;
            if (allowedTypes.contains(me.matchType)) {
                return me.matchStats.homeGoals;
            }
        }
        return 0;
    }
}
