/*
 * Holds a match as an ordered list of minutes, each with its events, plus scores, penalty counts
 * and status flags, and answers card and injury questions by scanning every event in list order.
 * The "before" queries take either side, stop at a given event or minute, and return player ids.
 * The other queries look only at home events and return squad ids. Red-card results also include
 * players who reached a second yellow, taken from the matching second-yellow query.
 */
package app.matchevents;

import com.solvenix.smoqgames26.simulation.engine.MatchEventType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MatchTimeline {
    public List<MatchMinute> minutes;


    public int homeGoals;
    public int awayGoals;
    public int homePenalties;
    public int awayPenalties;

    public Map<Integer, Integer> injuryTimes;
    public boolean finished = false;
    /**
     * Set for an offline cup match.
     */
    public boolean cupMatch;
    public Map scores;

    /**
     * Returns ids of players on the given side who get a yellow card while already holding one; a
     * player with three yellows appears twice. With null event and minute the whole timeline is
     * scanned.
     */
    public List<Integer> secondYellowsBefore(boolean home, MatchEvent event, Integer minute) {
        List<Integer> result = new ArrayList<>();
        List<Integer> yellowCards = new ArrayList<>();
        for (MatchMinute currentMinute : minutes) {
            for (MatchEvent e : currentMinute.events) {
                // The scan ends at the first event that is the given event or lies after the
                // cutoff minute, so minutes must be stored in ascending order for the cutoff to be
                // exact.
                if (e != event && (minute == null || currentMinute.minute <= minute)) {
                    if (e.home == home && e.type == MatchEventType.YELLOW_CARD) {
                        if (e.player != null) {
                            int id = e.player.getId();
                            if (yellowCards.contains(id)) {
                                result.add(id);
                            } else {
                                yellowCards.add(id);
                            }
                        }
                    }
                } else {
                    return result;
                }
            }
        }
        return result;
    }

    /**
     * Same counting as secondYellowsBefore, but over the whole timeline, home events only, keyed
     * by squad id.
     */
    public List<Integer> secondYellowCards() {
        List<Integer> result = new ArrayList<>();
        List<Integer> yellowCards = new ArrayList<>();
        for (MatchMinute currentMinute : minutes) {
            for (MatchEvent e : currentMinute.events) {
                if (e.home && e.type == MatchEventType.YELLOW_CARD) {
                    if (e.player != null) {
                        int id = e.player.getSquadId();
                        if (yellowCards.contains(id)) {
                            result.add(id);
                        } else {
                            yellowCards.add(id);
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * If a home player is injured twice, put overwrites the entry, so the later event's duration
     * wins.
     */
    public Map<Integer, Integer> injuredPlayers() {
        Map<Integer, Integer> result = new HashMap<>();
        for (MatchMinute currentMinute : minutes) {
            for (MatchEvent e : currentMinute.events) {
                if (e.home && e.type == MatchEventType.INJURY) {
                    if (e.player != null) {
                        int id = e.player.getSquadId();
                        result.put(id, e.duration);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Returns red-card player ids for the side up to the cutoff, followed by second-yellow ids
     * over the same range; a player can appear in both parts.
     */
    public List<Integer> redCardsBefore(boolean home, MatchEvent event, Integer minute) {
        List<Integer> result = new ArrayList<>();
        for (MatchMinute currentMinute : minutes) {
            for (MatchEvent e : currentMinute.events) {
                if (e != event && (minute == null || currentMinute.minute <= minute)) {
                    if (e.home == home && e.type == MatchEventType.RED_CARD) {
                        if (e.player != null) {
                            result.add(e.player.getId());
                        }
                    }
                } else {
                    // The second-yellow scan gets the same event and minute, so both parts stop at
                    // the same point.
                    result.addAll(secondYellowsBefore(home, event, minute));
                    return result;
                }
            }
        }
        result.addAll(secondYellowsBefore(home, event, minute));

        return result;
    }

    /**
     * Home red cards by squad id followed by home second yellows, so a player shown two yellows
     * and a red is listed twice.
     */
    public List<Integer> redCards() {
        List<Integer> result = new ArrayList<>();
        for (MatchMinute currentMinute : minutes) {
            for (MatchEvent e : currentMinute.events) {
                if (e.home && e.type == MatchEventType.RED_CARD) {
                    if (e.player != null) {
                        result.add(e.player.getSquadId());
                    }
                }
            }
        }
        result.addAll(secondYellowCards());
        return result;
    }

    /**
     * Toggles a home player's squad id on each yellow card, so only players with an odd count
     * remain: one yellow stays, two removes it, three adds it back.
     */
    public List<Integer> oddYellowCards() {
        List<Integer> yellowCards = new ArrayList<>();
        for (MatchMinute currentMinute : minutes) {
            for (MatchEvent e : currentMinute.events) {
                if (e.home && e.type == MatchEventType.YELLOW_CARD) {
                    if (e.player != null) {
                        int id = e.player.getSquadId();
                        if (yellowCards.contains(id)) {
                            // Boxing makes this call remove(Object); an int argument would call
                            // remove(int index) and drop whatever sits at that position.
                            yellowCards.remove(new Integer(id));
                        } else {
                            yellowCards.add(id);
                        }
                    }
                }
            }
        }
        return yellowCards;
    }

    /**
     * True as soon as any stored minute number is above 90; injuryTimes is not consulted.
     */
    public boolean hasExtraTime() {
        for (MatchMinute currentMinute : minutes) {
            if (currentMinute.minute > 90)
                return true;
        }
        return false;
    }

    public boolean isHomeLeading() {
        return homeGoals > awayGoals;
    }

}
