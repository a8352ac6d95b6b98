/*
 * Event carrying one integer count, built by ObjectiveEvents.fireCountEvent.
 */
package app.objectives;

public class CountEvent implements CollectionCondition {
    public int intValue;
}
