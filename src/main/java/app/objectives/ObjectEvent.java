/*
 * Event wrapping an arbitrary value, built by ObjectiveEvents.fireValueEvent.
 */
package app.objectives;

public class ObjectEvent implements CollectionCondition {
    public Object value;
}
