/*
 * Integer event from fireGoalEvent; isThreeEvent scores it 1 only at 3.
 */
package app.objectives;

public class ThreeValueEvent implements CollectionCondition {
    public int intValue;
}
