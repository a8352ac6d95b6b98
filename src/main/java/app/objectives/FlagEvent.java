/*
 * Event carrying one boolean, built by ObjectiveEvents.fireToggleEvent.
 */
package app.objectives;

public class FlagEvent implements CollectionCondition {
    public boolean flag;
}
