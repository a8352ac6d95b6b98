package app.matchevents;

import java.util.ArrayList;
import java.util.List;

/**
 * The events of one match minute. key identifies the minute in a replayed timeline; it equals
 * minute for minutes made by the simulation.
 */
public class MatchMinute {
    public int minute;
    public int key;
    public List<MatchEvent> events = new ArrayList<>();

    public void addEvent(MatchEvent event) {
        events.add(event);
    }

    public void addEvents(List<MatchEvent> newEvents) {
        events.addAll(newEvents);
    }
}
