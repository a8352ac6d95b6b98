/*
 * Checks the match simulation built by PositionValues. The same teams and seed must replay the
 * same match, swapping the two sides must mirror it, and every simulated timeline's events must
 * agree with its score, sides, minutes and tie-break rules. Each test launches the home activity
 * only to reach the game data. It builds teams from seeded random squads with team() and compares
 * timelines as text made by describe().
 */
package app.matchevents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.solvenix.smoqgames26.app.Home;
import com.solvenix.smoqgames26.app.Main2Activity;
import com.solvenix.smoqgames26.simulation.engine.MatchEventType;

import java.util.HashSet;
import java.util.Random;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.core.GameDataManager;
import app.data.Player;
import app.squad3.Squad;
import app.squad3.SquadBuilder;
import team.MatchTeam;

@RunWith(RobolectricTestRunner.class)
public class MatchSimulationTest {

    /**
     * Draws a random squad from the shared cards, player pool and bonuses, using a Random seeded
     * with seed, and wraps it in a MatchTeam for the simulator.
     */
    private static MatchTeam team(GameDataManager data, long seed) {
        Squad squad = SquadBuilder.pickRandomTeam(data.getCardManager(), data.getPlayerPool().getPlayers(),
                data.getSquadBonuses().getBonuses(), false, new Random(seed));
        return new MatchTeam(data, squad);
    }

    /** One line per event: minute, side, type, player. */
    private static String describe(MatchTimeline t, boolean flipSides) {
        // The first line is the score as home:away, for example "2:1". The mirrored comparison
        // strips it off with a regex, since the two scores are swapped there.
        StringBuilder b = new StringBuilder(t.homeGoals + ":" + t.awayGoals + "\n");
        for (MatchMinute m : t.minutes) {
            for (MatchEvent e : m.events) {
                // e.home != flipSides prints the side as the first team sees it. With flipSides
                // true, a home event prints false, so a mirrored timeline reads the same as the
                // original.
                b.append(e.minute).append(' ').append(e.home != flipSides).append(' ').append(e.type)
                        .append(' ').append(e.player.getId()).append('\n');
            }
        }
        return b.toString();
    }

    /**
     * Collects the player ids of the squad's first 11 positions, skipping empty ones, so that each
     * event's player can be checked against its side.
     */
    private static Set<Integer> ids(Squad squad) {
        Set<Integer> ids = new HashSet<>();
        for (int i = 0; i < 11; i++) {
            Player p = squad.getPlayer(i);
            if (p != null) ids.add(p.getId());
        }
        return ids;
    }

    @Test
    public void sameSeedSameMatchMirroredForTheOtherSide() {
        Main2Activity a = Home.launch();
        GameDataManager data = a.getAppComponent();
        MatchTeam ann = team(data, 1);
        MatchTeam bob = team(data, 2);

        // Two runs with equal teams, seed 42 and names must describe identically, event by event.
        MatchTimeline first = new PositionValues(ann, bob, 42L, "Ann", "Bob").simulate(false);
        MatchTimeline again = new PositionValues(ann, bob, 42L, "Ann", "Bob").simulate(false);
        assertEquals(describe(first, false), describe(again, false));

        // Bob's device sees himself at home: the same match with the sides swapped.
        MatchTimeline bobsView = new PositionValues(bob, ann, 42L, "Bob", "Ann").simulate(false);
        assertEquals(first.homeGoals, bobsView.awayGoals);
        assertEquals(first.awayGoals, bobsView.homeGoals);
        // Without the score line, the event lists must match once Bob's view flips its sides: the
        // same events at the same minutes for the same players.
        assertEquals(describe(first, false).replaceFirst("^\\d+:\\d+", ""),
                describe(bobsView, true).replaceFirst("^\\d+:\\d+", ""));

        // Some other seed gives another match.
        boolean differs = false;
        // Tries seeds 43 to 52 and stops at the first whose description differs. One difference is
        // enough to show that the seed steers the match.
        for (long seed = 43; seed < 53 && !differs; seed++) {
            differs = !describe(new PositionValues(ann, bob, seed, "Ann", "Bob").simulate(false), false).equals(describe(first, false));
        }
        assertTrue(differs);
    }

    @Test
    public void eventsAgreeWithScoreAndSides() {
        Main2Activity a = Home.launch();
        GameDataManager data = a.getAppComponent();
        MatchTeam home = team(data, 3);
        MatchTeam away = team(data, 4);
        Set<Integer> homeIds = ids(home.squad);
        Set<Integer> awayIds = ids(away.squad);
        // Forty seeds check the rules below over many outcomes of the same pairing.
        for (long seed = 0; seed < 40; seed++) {
            MatchTimeline t = new PositionValues(home, away, seed, 1, 2, true).simulate(false);
            int homeGoals = 0, awayGoals = 0, lastMinute = 0;
            for (MatchMinute m : t.minutes) {
                // Minutes strictly increase, so none repeats, and lastMinute ends as the last
                // minute with events.
                assertTrue(m.minute > lastMinute);
                lastMinute = m.minute;
                for (MatchEvent e : m.events) {
                    assertEquals(m.minute, e.minute);
                    // Every event's player must belong to the side the event is marked for.
                    assertTrue("player of the wrong side", (e.home ? homeIds : awayIds).contains(e.player.getId()));
                    if (e.type == MatchEventType.GOAL) {
                        if (e.home) homeGoals++; else awayGoals++;
                    }
                }
            }
            // The score stored on the timeline must equal the count of GOAL events on each side.
            assertEquals(t.homeGoals, homeGoals);
            assertEquals(t.awayGoals, awayGoals);
            // Extra time only after a draw in 90 minutes; a draw after 120 goes to a decided shootout.
            assertEquals(lastMinute > 90, t.hasExtraTime());
            if (t.homeGoals == t.awayGoals) {
                assertEquals(120, lastMinute);
                assertNotEquals(t.homePenalties, t.awayPenalties);
            } else {
                // A match decided by goals records no penalties for either side.
                assertEquals(0, t.homePenalties + t.awayPenalties);
            }
        }
    }
}
