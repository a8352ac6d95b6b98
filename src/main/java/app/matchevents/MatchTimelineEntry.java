package app.matchevents;

/**
 * One shown line of the match events list. A break entry marks half time or the end of regular
 * time.
 */
public class MatchTimelineEntry {
    public final MatchEvent event;
    public final int minute;
    public final boolean isBreak;

    public MatchTimelineEntry(MatchEvent event, int minute, boolean isBreak) {
        this.event = event;
        this.minute = minute;
        this.isBreak = isBreak;
    }
}
