package app.objectives;

/**
 * An objective event; the implementations carry the event's values.
 */
public interface CollectionCondition {
}
