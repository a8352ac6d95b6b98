/*
 * Adds a finished match to per-card totals stored in a private preferences file under keys of the
 * form squadId_stat. recordMatch counts a game and the goals conceded for each filled starting
 * slot, then goals and cards from home-side events. It merges them through a local map before a
 * single write. getPlayerStats reads the five totals back, giving zero for any that were never
 * stored.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.solvenix.smoqgames26.simulation.engine.MatchEventType;

import java.util.HashMap;
import java.util.Map;

import app.data.Player;
import app.matchevents.MatchEvent;
import app.matchevents.MatchMinute;
import app.matchevents.MatchTimeline;
import app.squad3.Squad;

/**
 * Match totals per owned card, keyed by the card's squad (inventory) id. Only the home side's
 * starters are counted.
 */
public class StatsRepository {

    private final SharedPreferences preferences;

    public StatsRepository(MainActivity activity) {
        preferences = activity.getSharedPreferences("player_stats", Context.MODE_PRIVATE);
    }

    public void recordMatch(Squad squad, MatchTimeline timeline) {
        Map<String, Integer> totals = new HashMap<>();
        // Slots 0 to 10 are taken as the starters; empty slots are skipped. Every starter is
        // charged the full away goal count as conceded.
        for (int i = 0; i < 11; i++) {
            Player p = squad.getPlayer(i);
            if (p != null) {
                int id = p.getSquadId();
                increment(totals, id, "games", 1);
                increment(totals, id, "conceded", timeline.awayGoals);
            }
        }
        for (MatchMinute minute : timeline.minutes) {
            for (MatchEvent e : minute.events) {
                // Away-side events and events with no player are not counted.
                if (!e.home || e.player == null) {
                    continue;
                }
                int id = e.player.getSquadId();
                if (e.type == MatchEventType.GOAL) {
                    increment(totals, id, "goals", 1);
                } else if (e.type == MatchEventType.YELLOW_CARD) {
                    increment(totals, id, "yellow", 1);
                } else if (e.type == MatchEventType.RED_CARD) {
                    increment(totals, id, "red", 1);
                }
            }
        }
        // All changed totals go through one editor and one apply.
        SharedPreferences.Editor editor = preferences.edit();
        for (Map.Entry<String, Integer> e : totals.entrySet()) {
            editor.putInt(e.getKey(), e.getValue());
        }
        editor.apply();
    }

    private void increment(Map<String, Integer> totals, int id, String what, int amount) {
        String key = id + "_" + what;
        Integer current = totals.get(key);
        // The first time a key is touched, it starts from the stored value, and later touches add
        // to the map's value. For example, 3 stored goals plus two goal events writes 5.
        totals.put(key, (current != null ? current : preferences.getInt(key, 0)) + amount);
    }

    /**
     * Missing keys read as 0, so a card that never played gets all-zero stats.
     */
    public PlayerStats getPlayerStats(int id) {
        PlayerStats stats = new PlayerStats();
        stats.gamesPlayed = preferences.getInt(id + "_games", 0);
        stats.goalsScored = preferences.getInt(id + "_goals", 0);
        stats.goalsConceded = preferences.getInt(id + "_conceded", 0);
        stats.yellowCards = preferences.getInt(id + "_yellow", 0);
        stats.redCards = preferences.getInt(id + "_red", 0);
        return stats;
    }
}
