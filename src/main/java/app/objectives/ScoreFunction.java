/*
 * Contract for turning any objective event into an integer score value.
 */
package app.objectives;

public interface ScoreFunction {
    int score(CollectionCondition event);
}
