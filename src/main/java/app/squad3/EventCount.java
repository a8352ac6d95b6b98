package app.squad3;

/**
 * Match events a player can pick up.
 */
public class EventCount {

    public enum EventType {
    }
}
