/*
 * Holds one fixture between two teams: its final score, an optional penalty shootout and a private
 * copy of its minute-by-minute events. recordResult marks the match played and stores the score
 * and the events. The scoring getters derive outcome, points and winner from the stored goals.
 * countEvents and getGoalScorers walk the event lists to build per-player tallies.
 */
package app.tournament;

import app.matchevents.MatchEvent;
import app.matchevents.MatchMinute;

import com.solvenix.smoqgames26.simulation.engine.MatchEventType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MatchResult {
    private Team home;
    private Team away;
    /**
     * Stays false until recordResult, and buildStandings skips the match while it is false.
     */
    private boolean played = false;
    private int homeGoals = 0;
    private int awayGoals = 0;
    /**
     * Set only by setPenaltyScore; recordResult leaves it unchanged.
     */
    private boolean decidedOnPenalties = false;
    private int penaltyHome = 0;
    private int penaltyAway = 0;
    /**
     * Null until recordResult, so getEventCounts must not be called before then, while
     * getGoalScorers returns an empty list in that case.
     */
    private List events;

    private int index;

    public MatchResult(Team home, Team away) {
        this.home = home;
        this.away = away;
    }

    /**
     * Builds one PlayerRecord per player id for the chosen side. Events with a null player are
     * skipped, injuries add their duration and red cards add one. Other event types still create a
     * record but add nothing to it.
     */
    public static Map countEvents(List events, boolean home) {
        Map scorerCounts = new HashMap();

        for (Iterator i = events.iterator(); i.hasNext(); ) {
            MatchMinute mm = (MatchMinute) i.next();

            for (Iterator j = mm.events.iterator(); j.hasNext(); ) {
                MatchEvent me = (MatchEvent) j.next();

                if (home != me.home) {
                    continue;
                }

                if (me.player != null) {
                    int playerId = me.player.getId();

                    if (!scorerCounts.containsKey(playerId)) {
                        scorerCounts.put(playerId, new PlayerRecord(playerId));
                    }

                    PlayerRecord pr = (PlayerRecord) scorerCounts.get(playerId);

                    switch (me.type) {
                        case INJURY: {
                            pr.injuries += me.duration;
                            break;
                        }
                        case YELLOW_CARD: {
                            pr.yellowCards++;

                            // a flagged yellow card also counts as a red card
                            if (me.penalty) {
                                pr.redCards++;
                            }
                            break;
                        }
                        case RED_CARD: {
                            pr.redCards++;
                            break;
                        }
                    }
                }
            }
        }

        return scorerCounts;
    }

    public int getIndex() {
        return index;
    }

    public List getGoalScorers() {
        List list = new ArrayList();

        if (events != null) {
            for (Iterator i = events.iterator(); i.hasNext(); ) {
                MatchMinute mm = (MatchMinute) i.next();

                for (Iterator j = mm.events.iterator(); j.hasNext(); ) {
                    MatchEvent me = (MatchEvent) j.next();

                    if (me.type == MatchEventType.GOAL) {
                        MatchTally entry = new MatchTally();
                        entry.active = me.home;
                        // Each goal event needs a non-null player. The entry's active field gets
                        // the side flag, total gets the scorer's id and played gets the minute.
                        entry.total = me.player.getId();
                        entry.played = mm.minute;
                        list.add(entry);
                    }
                }
            }
        }

        return list;
    }

    public int getHomeGoals() {
        return homeGoals;
    }

    public int getAwayGoals() {
        return awayGoals;
    }

    /**
     * Returns 0 for a home win, 1 for an away win and 2 for a draw, from goals alone, so 1-1 gives
     * 2 even if penalties were recorded.
     */
    public int getOutcome() {
        return getHomeGoals() > getAwayGoals() ? 0 : (getAwayGoals() > getHomeGoals() ? 1 : 2);
    }

    public List getEvents() {
        return events;
    }

    /**
     * Returns the id of the side other than teamId; an id matching neither side yields the home
     * id.
     */
    public int getScoreFor(int teamId) {
        return home.id == teamId ? away.id : home.id;
    }

    public int getPenaltyHome() {
        return penaltyHome;
    }

    public int getPenaltyAway() {
        return penaltyAway;
    }

    public Map getEventCounts(boolean home) {
        return countEvents(events, home);
    }

    public int getHomePoints() {
        // A win gives 3, a draw 1 and a loss 0, so a 2-2 draw gives 1 to each side.
        return getHomeGoals() > getAwayGoals() ? 3 : (getAwayGoals() > getHomeGoals() ? 0 : 1);
    }

    public int getAwayPoints() {
        return getAwayGoals() > getHomeGoals() ? 3 : (getHomeGoals() > getAwayGoals() ? 0 : 1);
    }

    private int group;

    public int getGroup() {
        return group;
    }

    public Team getHome() {
        return home;
    }

    public Team getAway() {
        return away;
    }

    public Team getWinner() {
        // A recorded shootout overrides the score, and equal penalty counts fall to away.
        if (decidedOnPenalties) {
            return penaltyHome > penaltyAway ? home : away;
        }

        // With no shootout, level goals also return away.
        return homeGoals > awayGoals ? home : away;
    }

    public boolean involvesTeam(int teamId) {
        return home.id == teamId || away.id == teamId;
    }

    public boolean wentToPenalties() {
        return decidedOnPenalties;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    public void setPenaltyScore(int home, int away) {
        penaltyHome = home;
        penaltyAway = away;
        decidedOnPenalties = true;
    }

    /**
     * Calling this again overwrites the score and the events but not any penalty state.
     */
    public void recordResult(int homeScore, int awayScore, List incoming, boolean swapSides) {
        played = true;
        homeGoals = homeScore;
        awayGoals = awayScore;

        List cloned = new ArrayList();

        for (Iterator i = incoming.iterator(); i.hasNext(); ) {
            MatchMinute mm = (MatchMinute) i.next();
            // Minutes and events are copied, so later edits to incoming do not reach this match,
            // though the player objects are shared.
            MatchMinute fresh = new MatchMinute();
            fresh.minute = mm.minute;

            for (Iterator j = mm.events.iterator(); j.hasNext(); ) {
                MatchEvent me = (MatchEvent) j.next();
                MatchEvent ec = new MatchEvent(me.type);
                ec.player = me.player;
                ec.secondPlayer = me.secondPlayer;
                ec.penalty = me.penalty;
                ec.duration = me.duration;
                ec.goalType = me.goalType;
                boolean isHome = me.home;

                // swapSides flips only each event's side flag; the goal counts are stored exactly
                // as passed.
                if (swapSides) {
                    isHome = isHome == true ? false : true;
                }

                ec.home = isHome;
                fresh.addEvent(ec);
            }

            cloned.add(fresh);
        }

        events = cloned;
    }

    public boolean isPlayed() {
        return played;
    }
}
