/*
 * Grants access for every event type; the type is never checked.
 */
package app.squad3;

abstract public class AccessRules {

    public static boolean allowsAccess(EventCount.EventType type) {
        return true;
    }
}
