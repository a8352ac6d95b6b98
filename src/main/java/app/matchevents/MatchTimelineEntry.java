package app.matchevents;

/**
 * One shown line of the match events list.
 */
public class MatchTimelineEntry {
    public final MatchEvent event;
    public final int minute;

    public MatchTimelineEntry(MatchEvent event, int minute, boolean isBreak) {
        this.event = event;
        this.minute = minute;
    }
}
