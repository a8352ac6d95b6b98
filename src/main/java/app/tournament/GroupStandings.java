/*
 * Builds a 36-team league schedule of eight fixed rounds and turns played results into a sorted
 * table. The constructor creates every pairing from the given team list by position and appends
 * the pairings to matches in round order. It then tags each match with its round number.
 * MatchResult objects are later filled through getMatch or getMatches. buildStandings reads them
 * back, tallies points, goals and win, draw and loss counts per team id, and sorts the result with
 * StandingComparator.
 */
package app.tournament;

import com.solvenix.smoqgames26.ucl.ScoresManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GroupStandings {
    /**
     * Match i of the schedule sits at index i, and the rounds occupy consecutive blocks of 18.
     */
    private List matches = new ArrayList();
    /**
     * Held by reference, not copied, and buildStandings re-reads it, so later changes to the
     * caller's list change which teams appear in the table.
     */
    private List teams;
    /**
     * Used only to choose how many matches get tagged with a round.
     */
    private boolean scored;

    public GroupStandings(List teams, boolean scored) {
        this.teams = teams;
        this.scored = scored;

        // The list must hold at least 36 Team entries or get throws IndexOutOfBoundsException.
        // Entries past the 36th get no fixtures but still receive a standing in buildStandings.
        Team team1 = (Team) teams.get(0);
        Team team2 = (Team) teams.get(1);
        Team team3 = (Team) teams.get(2);
        Team team4 = (Team) teams.get(3);
        Team team5 = (Team) teams.get(4);
        Team team6 = (Team) teams.get(5);
        Team team7 = (Team) teams.get(6);
        Team team8 = (Team) teams.get(7);
        Team team9 = (Team) teams.get(8);
        Team team10 = (Team) teams.get(9);
        Team team11 = (Team) teams.get(10);
        Team team12 = (Team) teams.get(11);
        Team team13 = (Team) teams.get(12);
        Team team14 = (Team) teams.get(13);
        Team team15 = (Team) teams.get(14);
        Team team16 = (Team) teams.get(15);
        Team team17 = (Team) teams.get(16);
        Team team18 = (Team) teams.get(17);
        Team team19 = (Team) teams.get(18);
        Team team20 = (Team) teams.get(19);
        Team team21 = (Team) teams.get(20);
        Team team22 = (Team) teams.get(21);
        Team team23 = (Team) teams.get(22);
        Team team24 = (Team) teams.get(23);
        Team team25 = (Team) teams.get(24);
        Team team26 = (Team) teams.get(25);
        Team team27 = (Team) teams.get(26);
        Team team28 = (Team) teams.get(27);
        Team team29 = (Team) teams.get(28);
        Team team30 = (Team) teams.get(29);
        Team team31 = (Team) teams.get(30);
        Team team32 = (Team) teams.get(31);
        Team team33 = (Team) teams.get(32);
        Team team34 = (Team) teams.get(33);
        Team team35 = (Team) teams.get(34);
        Team team36 = (Team) teams.get(35);

        // Round 1
        addPairing(team13, team21);
        // In each pairing the first team is home and the second is away, which decides whose goals
        // count as goalsFor in buildStandings.
        addPairing(team26, team31);
        addPairing(team1, team34);
        addPairing(team3, team22);
        addPairing(team20, team24);
        addPairing(team18, team5);
        addPairing(team32, team17);
        addPairing(team30, team23);
        addPairing(team4, team33);
        addPairing(team16, team7);
        addPairing(team27, team28);
        addPairing(team2, team6);
        addPairing(team25, team14);
        addPairing(team19, team10);
        addPairing(team36, team35);
        addPairing(team12, team15);
        addPairing(team11, team8);
        addPairing(team29, team9);

        // Round 2
        addPairing(team23, team36);
        addPairing(team34, team30);
        addPairing(team7, team27);
        addPairing(team21, team20);
        addPairing(team28, team2);
        addPairing(team9, team26);
        addPairing(team10, team18);
        addPairing(team6, team25);
        addPairing(team15, team4);
        addPairing(team17, team12);
        addPairing(team33, team19);
        addPairing(team14, team11);
        addPairing(team5, team32);
        addPairing(team8, team13);
        addPairing(team24, team1);
        addPairing(team35, team16);
        addPairing(team31, team3);
        addPairing(team22, team29);

        // Round 3
        addPairing(team29, team25);
        addPairing(team18, team16);
        addPairing(team15, team17);
        addPairing(team13, team34);
        addPairing(team35, team20);
        addPairing(team1, team7);
        addPairing(team4, team21);
        addPairing(team33, team28);
        addPairing(team31, team32);
        addPairing(team12, team27);
        addPairing(team36, team10);
        addPairing(team8, team5);
        addPairing(team2, team30);
        addPairing(team9, team3);
        addPairing(team11, team24);
        addPairing(team23, team22);
        addPairing(team14, team19);
        addPairing(team26, team6);

        // Round 4
        addPairing(team28, team22);
        addPairing(team21, team33);
        addPairing(team7, team35);
        addPairing(team27, team8);
        addPairing(team1, team18);
        addPairing(team24, team13);
        addPairing(team5, team10);
        addPairing(team20, team2);
        addPairing(team32, team29);
        addPairing(team17, team26);
        addPairing(team16, team31);
        addPairing(team19, team23);
        addPairing(team4, team11);
        addPairing(team3, team14);
        addPairing(team30, team36);
        addPairing(team25, team9);
        addPairing(team6, team15);
        addPairing(team34, team12);

        // Round 5
        addPairing(team28, team18);
        addPairing(team30, team11);
        addPairing(team2, team19);
        addPairing(team9, team36);
        addPairing(team3, team4);
        addPairing(team6, team8);
        addPairing(team26, team12);
        addPairing(team10, team23);
        addPairing(team20, team15);
        addPairing(team25, team34);
        addPairing(team35, team33);
        addPairing(team31, team13);
        addPairing(team29, team14);
        addPairing(team21, team17);
        addPairing(team5, team1);
        addPairing(team27, team16);
        addPairing(team32, team24);
        addPairing(team22, team7);

        // Round 6
        addPairing(team22, team27);
        addPairing(team33, team5);
        addPairing(team36, team21);
        addPairing(team17, team3);
        addPairing(team16, team20);
        addPairing(team23, team4);
        addPairing(team8, team31);
        addPairing(team10, team6);
        addPairing(team12, team1);
        addPairing(team11, team28);
        addPairing(team24, team35);
        addPairing(team14, team32);
        addPairing(team18, team25);
        addPairing(team7, team9);
        addPairing(team19, team30);
        addPairing(team13, team2);
        addPairing(team34, team26);
        addPairing(team15, team29);

        // Round 7
        addPairing(team29, team31);
        addPairing(team12, team35);
        addPairing(team11, team10);
        addPairing(team14, team9);
        addPairing(team25, team21);
        addPairing(team5, team24);
        addPairing(team16, team13);
        addPairing(team28, team34);
        addPairing(team32, team7);
        addPairing(team8, team20);
        addPairing(team17, team36);
        addPairing(team30, team6);
        addPairing(team19, team3);
        addPairing(team15, team22);
        addPairing(team18, team33);
        addPairing(team4, team2);
        addPairing(team1, team23);
        addPairing(team27, team26);

        // Round 8
        addPairing(team21, team5);
        addPairing(team3, team28);
        addPairing(team7, team17);
        addPairing(team10, team30);
        addPairing(team33, team15);
        addPairing(team9, team12);
        addPairing(team36, team1);
        addPairing(team2, team16);
        addPairing(team26, team25);
        addPairing(team24, team19);
        addPairing(team13, team14);
        addPairing(team31, team27);
        addPairing(team22, team18);
        addPairing(team6, team29);
        addPairing(team23, team11);
        addPairing(team35, team8);
        addPairing(team20, team32);
        addPairing(team34, team4);

        // 18 matches per round
        for (int i = 0; i < ScoresManager.matchCountFor(scored); i++) {
            MatchResult mr = (MatchResult) matches.get(i);
            // The round number is index / 18, so match 40 falls in group 2, the third round. The
            // bound from matchCountFor must not exceed the 144 matches added above, and any match
            // past that bound keeps group 0.
            mr.setGroup(i / 18);
        }
    }

    /**
     * Pairs are appended in call order, which is what ties a match's position to its round.
     */
    private void addPairing(Team team1, Team team2) {
        MatchResult mr = new MatchResult(team1, team2);
        this.addMatch(mr);
    }

    /**
     * Matches added after construction are not tagged and report group 0 unless setGroup is
     * called; buildStandings still counts them once they are played.
     */
    public void addMatch(MatchResult mr) {
        matches.add(mr);
    }

    /**
     * Recomputed from scratch on each call, so repeated calls return the same table without
     * counting any match twice.
     */
    public List buildStandings() {
        // Keyed by team.id. Two teams sharing an id collapse into one standing, and the later one
        // replaces the earlier.
        Map map = new HashMap();

        // Every team gets a standing before any match is read, so a team with no played match
        // still appears.
        for (Iterator i = teams.iterator(); i.hasNext(); ) {
            Team team = (Team) i.next();
            map.put(team.id, new TeamStanding(team));
        }

        for (Iterator i = matches.iterator(); i.hasNext(); ) {
            MatchResult mp = (MatchResult) i.next();

            // Unplayed fixtures add nothing; only recordResult on MatchResult sets played.
            if (!mp.isPlayed()) {
                continue;
            }

            TeamStanding home = (TeamStanding) map.get(mp.getHome().id);
            TeamStanding away = (TeamStanding) map.get(mp.getAway().id);

            // A side whose id is not in teams gets no standing, and its opponent is still
            // credited.
            if (home != null) {
                // A 2-1 home win gives home 3 points, 2 goals for, 1 against and a win. It gives
                // away 0 points, 1 goal for, 2 against and a loss.
                home.points += mp.getHomePoints();
                home.goalsFor += mp.getHomeGoals();
                home.goalsAgainst += mp.getAwayGoals();

                // The outcome uses goals only, so a match settled on penalties after a level score
                // counts as a draw for both sides here.
                if (mp.getOutcome() == 0) {
                    home.wins++;
                } else if (mp.getOutcome() == 1) {
                    home.losses++;
                } else {
                    home.draws++;
                }
            }
            if (away != null) {
                away.points += mp.getAwayPoints();
                away.goalsFor += mp.getAwayGoals();
                away.goalsAgainst += mp.getHomeGoals();

                if (mp.getOutcome() == 0) {
                    away.losses++;
                } else if (mp.getOutcome() == 1) {
                    away.wins++;
                } else {
                    away.draws++;
                }
            }
        }

        List table = new ArrayList();

        for (Iterator i = map.values().iterator(); i.hasNext(); ) {
            TeamStanding ts = (TeamStanding) i.next();
            table.add(ts);
        }

        // The table order depends entirely on StandingComparator, since the HashMap gives no
        // order.
        Collections.sort(table, new StandingComparator());
        return table;
    }

    public MatchResult getMatch(int i) {
        // The index is the position in schedule order; an out-of-range index throws.
        return (MatchResult) matches.get(i);
    }

    public List getMatches() {
        // Returns the live list, so results recorded or matches added through it change what
        // buildStandings reads.
        return matches;
    }
}
