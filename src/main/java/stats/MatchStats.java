/*
 * Tallies goals per scorer for one side by scanning every event of every minute. The result maps
 * player ids to goal counts, and a side without goals gives an empty map.
 */
package stats;

import app.matchevents.MatchEvent;
import app.matchevents.MatchMinute;

import com.solvenix.smoqgames26.simulation.engine.MatchEventType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MatchStats {

    /**
     * Goals per scorer id for one side. Goal events without a player are left out.
     */
    public static Map<Integer, Integer> getGoalScorers(List<MatchMinute> minutes, boolean home) {
        Map<Integer, Integer> scorers = new HashMap<>();
        for (MatchMinute minute : minutes) {
            for (MatchEvent e : minute.events) {
                // Events of the other side, events that are not goals and goals without a player
                // are skipped.
                if (e.type == MatchEventType.GOAL && e.home == home && e.player != null) {
                    Integer count = scorers.get(e.player.getId());
                    // A first goal stores 1 and each later goal adds 1, so two goals by player 9
                    // give {9=2}.
                    scorers.put(e.player.getId(), count == null ? 1 : count + 1);
                }
            }
        }
        return scorers;
    }
}
