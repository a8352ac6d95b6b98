/*
 * Event carrying one integer, built by ObjectiveEvents.fireAmountEvent for scoring.
 */
package app.objectives;

public class RawValueEvent implements CollectionCondition {
    public int intValue;
}
