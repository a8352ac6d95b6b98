/*
 * Integer event from fireThirdEvent, which reports TASK12 when it is 3.
 */
package app.objectives;

public class TaskThreeEvent implements CollectionCondition {
    public int intValue;
}
