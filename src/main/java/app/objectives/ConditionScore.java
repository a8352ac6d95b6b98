/*
 * Adapts a MatchCondition into a ScoreFunction: a match event is unpacked into its squad, type and
 * timeline for the condition, and every other event scores 0.
 */
package app.objectives;

public class ConditionScore implements ScoreFunction {
    private MatchCondition condition;

    public ConditionScore(MatchCondition condition) {
        this.condition = condition;
    }

    @Override
    public int score(CollectionCondition e) {
        if (e instanceof MatchEvent) {
            MatchEvent me = (MatchEvent) e;
            return condition.evaluate(me.team, me.matchType, me.matchStats);
        }
        return 0;
    }
}
