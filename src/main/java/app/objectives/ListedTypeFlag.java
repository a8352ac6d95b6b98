/*
 * Scores a match event 1 when its match type appears in the list given to the constructor, and
 * every other event 0.
 */
package app.objectives;

import java.util.List;

public class ListedTypeFlag implements ScoreFunction {
    private List allowedTypes;

    public ListedTypeFlag(List types) {
        allowedTypes = types;
    }

    @Override
    public int score(CollectionCondition e) {
        if (e instanceof MatchEvent) {
            MatchEvent me = (MatchEvent) e;
            if (allowedTypes.contains(me.matchType)) {
                return 1;
            }
        }
        return 0;
    }
}
