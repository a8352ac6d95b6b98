/*
 * Event carrying a CardGroup, built by ObjectiveEvents.fireRatingEvent for scoring.
 */
package app.objectives;

import app.squad.CardGroup;

public class RatingEvent implements CollectionCondition {
    public CardGroup rating;
}
