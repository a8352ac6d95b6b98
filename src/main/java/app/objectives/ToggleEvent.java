/*
 * Boolean event built by ObjectiveEvents.fireFlagEvent for the reward screen.
 */
package app.objectives;

public class ToggleEvent implements CollectionCondition {
    public boolean flag;
}
