/*
 * Tests the group-stage schedule and table built by GroupStandings, and the two-leg decision of
 * MatchPairing, as plain JUnit without Android. Thirty-six teams with ids 1 to 36 are scheduled.
 * Results are recorded on matches fetched by index through MatchResult.recordResult, and
 * buildStandings then returns the TeamStanding rows in table order.
 */
package app.tournament;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class GroupStandingsTest {

    /**
     * Each team's id equals its list position plus one, so an id can index the seen array
     * directly.
     */
    private static List<Team> teams() {
        List<Team> teams = new ArrayList<>();
        for (int id = 1; id <= 36; id++) {
            teams.add(new Team("t" + id, "Team " + id, id, "T" + id));
        }
        return teams;
    }

    /**
     * Records a score on the scheduled match at this index; the empty list and false are passed as
     * they stand.
     */
    private static MatchResult play(GroupStandings group, int index, int home, int away) {
        MatchResult match = group.getMatch(index);
        match.recordResult(home, away, Collections.emptyList(), false);
        return match;
    }

    /**
     * Rows are found by team id because their order depends on the results; the test fails if a
     * team is missing.
     */
    private static TeamStanding row(List<?> table, int teamId) {
        for (Object o : table) {
            if (((TeamStanding) o).team.id == teamId) return (TeamStanding) o;
        }
        throw new AssertionError("no team " + teamId);
    }

    @Test
    public void tableCountsResultsAndOrdersByPointsGoalDifferenceGoalsThenId() {
        GroupStandings group = new GroupStandings(teams(), true);
        // 36 teams each playing 8 matches give 36 × 8 / 2 = 144 matches.
        assertEquals(144, group.getMatches().size());
        // Eight rounds of 18: every team plays once per round.
        for (int round = 0; round < 8; round++) {
            // Size 37 lets ids 1 to 36 be used as indexes; index 0 stays unused.
            boolean[] seen = new boolean[37];
            for (int i = round * 18; i < round * 18 + 18; i++) {
                MatchResult m = group.getMatch(i);
                assertEquals(round, m.getGroup());
                // Fails if either side has already played in this round.
                assertEquals(false, seen[m.getHome().id] || seen[m.getAway().id]);
                seen[m.getHome().id] = seen[m.getAway().id] = true;
            }
        }

        MatchResult win = play(group, 0, 3, 1);   // team 13 beats 21
        MatchResult draw = play(group, 1, 2, 2);  // 26 and 31 draw
        MatchResult loss = play(group, 2, 0, 1);  // 1 loses to 34
        List<?> table = group.buildStandings();
        // Every team has a row, whether it has played or not.
        assertEquals(36, table.size());

        TeamStanding winner = row(table, win.getHome().id);
        assertEquals(3, winner.points);
        assertEquals(1, winner.wins);
        assertEquals(3, winner.goalsFor);
        assertEquals(1, winner.goalsAgainst);
        TeamStanding beaten = row(table, win.getAway().id);
        assertEquals(0, beaten.points);
        assertEquals(1, beaten.losses);
        assertEquals(1, row(table, draw.getHome().id).draws);
        assertEquals(1, row(table, draw.getAway().id).points);
        assertEquals(3, row(table, loss.getAway().id).points);
        assertEquals(1, row(table, loss.getAway().id).wins);

        // 13 (3 pts, +2) above 34 (3 pts, +1); the two drawers on 1 pt with equal goals by id;
        // the unplayed teams by id; then 1 (-1) above 21 (-2).
        assertSame(winner, table.get(0));
        assertEquals(loss.getAway().id, ((TeamStanding) table.get(1)).team.id);
        assertEquals(26, ((TeamStanding) table.get(2)).team.id);
        assertEquals(31, ((TeamStanding) table.get(3)).team.id);
        // Teams 1, 13, 21, 26, 31 and 34 have played, so team 2 is the lowest-id unplayed team and
        // leads the zero-point block.
        assertEquals(2, ((TeamStanding) table.get(4)).team.id);
        assertEquals(1, ((TeamStanding) table.get(34)).team.id);
        assertEquals(21, ((TeamStanding) table.get(35)).team.id);
    }

    @Test
    public void twoLegTieGoesOnAggregateThenPenaltiesThenToTheAwaySide() {
        Team a = new Team("a", "A", 1, "A");
        Team b = new Team("b", "B", 2, "B");
        MatchResult leg1 = new MatchResult(a, b);
        MatchResult leg2 = new MatchResult(a, b);
        MatchPairing tie = new MatchPairing(leg1, leg2);
        leg1.recordResult(2, 1, Collections.emptyList(), false);
        leg2.recordResult(0, 2, Collections.emptyList(), true);
        // Aggregate goals: a scores 2 + 0 = 2 and b scores 1 + 2 = 3, so b goes through.
        assertSame(b, tie.best());
        // Now the aggregate is 2 + 1 = 3 against 1 + 2 = 3, and the second leg's penalties decide.
        leg2.recordResult(1, 2, Collections.emptyList(), true);
        leg2.setPenaltyScore(4, 3);
        // a is the home side of the second leg and wins the shootout 4:3.
        assertSame(a, tie.best());
        leg2.setPenaltyScore(3, 3);
        // With aggregate and penalties both level, the tie goes to b, the away side.
        assertSame(b, tie.best());
    }
}
