/*
 * Integer event from fireShotEvent; isTenEvent scores it 1 at 10 or more.
 */
package app.objectives;

public class TenValueEvent implements CollectionCondition {
    public int intValue;
}
