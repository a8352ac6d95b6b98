/*
 * Scoring contract that turns a collection condition, a position and a rating gain into an int.
 */
package app.evolutions;

import app.objectives.CollectionCondition;

public interface CardScorer {
    int score(CollectionCondition cc, int position, int ratingGain);

}
