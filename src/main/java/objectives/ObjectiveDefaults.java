/*
 * Static fallbacks for objective sets; both ignore the set passed in.
 */
package objectives;

public abstract class ObjectiveDefaults {

    public static boolean isDefaultEnabled(ObjectiveSet obj) {
        return false;
    }

    public static int getDefaultReward(ObjectiveSet obj) {
        return 1000000;
    }

}
