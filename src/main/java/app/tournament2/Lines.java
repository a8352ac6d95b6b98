package app.tournament2;

import java.util.List;

/**
 * Results that decide the bracket lines, one ScorePair per match in bracket order: the eight
 * first-round matches, the four quarter-finals, the two semi-finals and the final. A list holds
 * only the matches already played, so it may be shorter or null.
 */
public class Lines {
    public List<ScorePair> quarterFinals;
    public List<ScorePair> semiFinals;
    public List<ScorePair> finals;
    public ScorePair finalMatch;
}
