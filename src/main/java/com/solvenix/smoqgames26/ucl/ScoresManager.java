/*
 * Runs a cup for the own team: one group whose 144 fixtures are simulated or reported, then
 * two-legged playoff, round-of-16, quarter-final and semi-final ties and a single final, with
 * group standings positions mapped to knockout seeds through two fixed tables. loadRounds must run
 * first, because it fills the per-team snapshots that every simulation reads, and it may play the
 * whole group at once. After that, each updateRoundResults call records the own team's reported
 * result. It uses the stage found before recording to play the other ties of that round, builds
 * the next round once allTiesDecided holds for the current one, and saves the encoded matches and
 * team snapshots through the CupStorage. Other ties in the own team's round are held back in step
 * with the own tie, so a round is completed only after the own team's legs are reported.
 */
package com.solvenix.smoqgames26.ucl;

import android.app.Activity;
import android.util.Log;

import lineup.TeamLineup;
import app.matchevents.MatchEvent;
import app.matchevents.MatchMinute;
import app.matchevents.PositionValues;
import app.matchevents.MatchTimeline;
import c6.CardFactory;
import app.squad3.Squad;
import app.tournament.CupConfig;
import app.tournament.CupStorage;
import app.tournament.GroupFactory;
import app.tournament.GroupStandings;
import app.tournament.MatchPairing;
import app.tournament.MatchResult;
import app.tournament.MatchTally;
import app.tournament.PlayerRecord;
import app.tournament.RatingLookup;
import app.tournament.Team;
import app.tournament.TeamStanding;
import app.tournament.TrophyRepository;
import util.GroupSlot;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Random;
import java.util.Set;

/**
 * Every knockout tie is a MatchPairing whose two legs are built with the same team at home, so
 * per-side aggregates come from summing the home goals of both legs and the away goals of both
 * legs.
 */
public class ScoresManager implements CupManager {
    private CupStorage resultListener;
    /**
     * When set before loadRounds, simulateGroupStage plays the whole group and then builds and
     * plays knockout rounds as far as the own team's ties allow.
     */
    public static boolean autoSimulateGroups;
    private CupConfig tournamentConfig;
    /**
     * Eight playoff ties built by buildPlayoffRound from standings positions 8 to 23 through
     * playoffSlots; getRounds hands out this list directly.
     */
    private List playoffTies;
    private NameProvider nameProvider;
    private int ownTeamId;
    private int ownGroupIndex;
    private GroupFactory teamLookup;
    /**
     * Holds a single GroupStandings added by initGroups, and the code reads index 0 throughout.
     */
    private List groupTables;
    /**
     * Round-of-16 ties: tie i pairs the group team at seed 2i with the team best() picks from
     * playoff tie i, and quarter-final i takes the picks of ties 2i and 2i+1.
     */
    private List eighthFinalTies;
    private List quarterFinalTies;
    /**
     * Null until allTiesDecided holds for both semi-finals; advanceToFinal replaces it each time
     * it runs past that check.
     */
    private MatchResult finalMatch;
    private List semiFinalTies;
    /**
     * Source for both the shootout kicks and the seed handed to each simulated match.
     */
    private Random random;
    /**
     * Maps team id to CupSnapshot for every configured id once loadRounds has run; before that,
     * lookups return null.
     */
    private Map teamStats;

    /**
     * For each direct round-of-16 seed, its index in this row is the standings position used: seed
     * 0 takes position 0, seed 14 position 1 and seed 2 position 7. The even seeds 0 to 14
     * therefore take the top eight places. The row index is the group index.
     */
    private static final int[][] groupSlots;

    private static final int[][] playoffSlots;

    static {
            groupSlots = new int[][]{{0, 14, 8, 6, 4, 10, 12, 2}};
            // knockoutSlot reads the entry at seed minus 8, so seed 8 takes position 14 and seed 9
            // position 16, making the first playoff tie 15th place against 17th. The sixteen
            // values cover positions 8 to 23.
            playoffSlots = new int[][]{{14, 16, 8, 22, 10, 20, 12, 18, 13, 19, 11, 21, 9, 23, 15, 17}};
    }

    /**
     * tournamentConfig is assigned before findGroupIndex and initGroups read it, and nameProvider
     * before initGroups builds the teams. Moving those assignments lower would leave those reads
     * seeing null. The constructor throws when the own team is not in group 0, and no team
     * snapshots exist until loadRounds.
     */
    public ScoresManager(int ownTeamId, NameProvider nameProvider, CupStorage resultListener,
                         GroupFactory teamLookup, CupConfig tournamentConfig) {
        groupTables = new ArrayList();
        playoffTies = new ArrayList();
        eighthFinalTies = new ArrayList();
        quarterFinalTies = new ArrayList();
        semiFinalTies = new ArrayList();
        finalMatch = null;
        random = new SecureRandom();
        teamStats = new HashMap();
        this.resultListener = resultListener;
        this.nameProvider = nameProvider;
        this.ownTeamId = ownTeamId;
        this.tournamentConfig = tournamentConfig;
        this.ownGroupIndex = this.findGroupIndex(ownTeamId);
        this.teamLookup = teamLookup;

        this.initGroups();
    }

    /**
     * The first team's aggregate is the home goals of both legs and the second team's is the away
     * goals. Example: 2-1 then 0-1 gives 2 against 2, which triggers a shootout whose score goes
     * on the second leg. Any unequal total leaves the pair unchanged.
     */
    private void resolveAggregateTie(MatchPairing pair) {
        int totalHome = pair.left.getHomeGoals() + pair.right.getHomeGoals();
        int totalAway = pair.left.getAwayGoals() + pair.right.getAwayGoals();
        if (totalHome == totalAway) {
            // Level on aggregate: both sides kick in turn until the shootout is decided
            CardFactory shootout = new CardFactory();
            boolean home = true;

            do {
                int idx = home ? 0 : 1;
                // Each kick scores with a chance of 25 in 100, and index 0 kicks first. How long
                // this runs depends only on isFinished().
                if(this.random.nextInt(100) < 25){
                    shootout.addGoal(idx);
                }else {
                    shootout.addMiss(idx);
                }
                home = !home;
            } while(!shootout.isFinished());

            // Score index 0 is the first team's, matching the home side of both legs.
            pair.right.setPenaltyScore(shootout.getScore(0), shootout.getScore(1));
        }

    }

    /**
     * Returns false at the first pair for which bothEligible() is false and true otherwise,
     * including for an empty list. The build methods use this check so a round is formed only
     * after every tie of the previous one passes.
     */
    private boolean allTiesDecided(List ties) {
        Iterator iterator = ties.iterator();

        MatchPairing pair;
        do {
            if (!iterator.hasNext()) {
                return true;
            }

            pair = (MatchPairing)iterator.next();
        } while(pair.bothEligible());

        return false;
    }

    /**
     * Replaces the team's weights with entries for the eleven lineup players only, so a player
     * left out loses any entry. A player without an entry starts at 20, and one with an entry
     * drops by 80, floored at 1. Traced with boostTeamWeights afterwards: 100 becomes 20 then 80,
     * and a further match takes 80 to 0, floored to 1, then 61.
     */
    private void updateTeamWeights(int teamId, TeamLineup lineup) {
        Map lineupStats = new HashMap();
        Map teamWeights = this.getStatsFor(teamId);
        int i = 0;

        while(true) {
            // Reads exactly lineup positions 0 to 10, so the lineup must hold at least eleven
            // players.
            if (i < 11) {
                int playerId = lineup.getPlayer(i).getId();
                Integer current = (Integer)teamWeights.get(playerId);
                Integer newWeight = current == null ? 20 : current - 80;
                if (newWeight <= 0) {
                    newWeight = 1;
                }

                lineupStats.put(playerId, newWeight);
                ++i;
                continue;
            }

            CupSnapshot teamStats = (CupSnapshot)this.teamStats.get(teamId);
            teamStats.scores = lineupStats;
            break;
        }

    }

    /**
     * Builds a Team for each id of the configured group in config order, with name, icon and color
     * from nameProvider; fullSeason is passed to the standings unchanged.
     */
    private GroupStandings createGroup(int groupIndex) {
        List entries = new ArrayList();
        int[] groupTeams = this.tournamentConfig.groups[groupIndex];
        int count = 0;
        int idx = 0;

        for(int i = groupTeams.length; idx < i; ++idx) {
            int teamId = groupTeams[idx];
            String name = this.nameProvider.getTeamName(teamId);
            Team entry = new Team(nameProvider.getTeamIcon(teamId), name, teamId, nameProvider.getTeamColor(teamId));
            entries.add(count, entry);
            ++count;
        }

        return new GroupStandings(entries, this.tournamentConfig.fullSeason);
    }

    /**
     * Gives every configured team a snapshot whose weights start at 100 for each listed player.
     * The own team uses the roster passed in, and other teams use the list from groupTeams. A
     * repeated team id overwrites its earlier snapshot.
     */
    private void initTeamData(List roster) {
        List allTeams = flattenTeamIds(this.tournamentConfig);
        int i = 0;

        for(int size = allTeams.size(); i < size; ++i) {
            int teamId = (Integer)allTeams.get(i);
            CupSnapshot stats;
            if (teamId == this.ownTeamId) {
                Map weights = new HashMap();

                for(int j = 0; j < roster.size(); ++j) {
                    weights.put((Integer)roster.get(j), 100);
                }

                stats = new CupSnapshot(this.ownTeamId, roster, weights);
            } else {
                List teams = this.teamLookup.groupTeams(teamId);
                Map weightsx = new HashMap();

                for(int j = 0; j < teams.size(); ++j) {
                    weightsx.put((Integer)teams.get(j), 100);
                }

                stats = new CupSnapshot(teamId, teams, weightsx);
            }

            this.teamStats.put(teamId, stats);
        }

    }

    /**
     * Searches only group 0, so ownGroupIndex is 0 whenever construction succeeds, and any id
     * outside that group throws.
     */
    private int findGroupIndex(int teamId) {
        for(int gIdx = 0; gIdx < 1; ++gIdx) {
            int[] groupTeams = this.tournamentConfig.groups[gIdx];
            int[] ids = groupTeams;
            int idCount = groupTeams.length;

            for(int k = 0; k < idCount; ++k) {
                int id = ids[k];
                if (id == teamId) {
                    return gIdx;
                }
            }
        }

        throw new RuntimeException("Can't find group for nation: " + teamId);
    }

    /**
     * Pairs the teams best() picks from semi-finals 0 and 1, the first at home, and replaces
     * finalMatch. The final is simulated here only when played is true and neither finalist is the
     * own team; otherwise it waits for the own team's reported result or stays unplayed.
     */
    private void advanceToFinal(boolean played) {
        if (this.semiFinalTies.size() == 2 && this.allTiesDecided(this.semiFinalTies)) {
            MatchPairing first = (MatchPairing)this.semiFinalTies.get(0);
            MatchPairing second = (MatchPairing)this.semiFinalTies.get(1);
            if (!first.bothEligible() || !second.bothEligible()) {
                return;
            }

            Team teamA = first.best();
            Team teamB = second.best();
            this.finalMatch = new MatchResult(teamA, teamB);
            if (teamA.id != this.ownTeamId && teamB.id != this.ownTeamId && played) {
                this.playMatchWithFlag(this.finalMatch, false);
            }
        }

    }

    private void initGroups() {
        GroupStandings gs = this.createGroup(0);
        this.groupTables.add(gs);
    }

    /**
     * Plays each of the 144 group matches in index order, then starts the knockout cascade with
     * play enabled, which runs as far as the own team's ties allow.
     */
    private void simulateGroupStage() {
        GroupStandings gs = this.getMatchSlot(0);

        for(int i = 0; i < this.getMatchCount(); ++i) {
            this.playMatch(gs.getMatch(i));
        }

        this.buildPlayoffRound(true);
    }

    /**
     * Runs only once allTiesDecided holds for all eight playoff ties. Tie i puts the group team at
     * seed 2i at home in both legs against the team best() picks from playoff tie i. The first
     * pass sets isOwnInvolved to false when the own team appears anywhere in the round. The second
     * pass clears noOwnTeam at the own team's tie, and it stays cleared for later ties.
     */
    private void buildRoundOf16(boolean playoffWinners) {
        if (this.playoffTies.size() == 8 && this.allTiesDecided(this.playoffTies)) {
            boolean isOwnInvolved = true;
            boolean noOwnTeam = true;

            int i;
            Team ownTeam;
            Team playoffWinner;
            for(i = 0; i < 8; ++i) {
                ownTeam = this.getKnockoutTeam(i * 2);
                playoffWinner = ((MatchPairing)this.playoffTies.get(i)).best();
                if (ownTeam.id == this.ownTeamId || playoffWinner.id == this.ownTeamId) {
                    isOwnInvolved = false;
                }
            }

            for(i = 0; i < 8; ++i) {
                ownTeam = this.getKnockoutTeam(i * 2);
                playoffWinner = ((MatchPairing)this.playoffTies.get(i)).best();
                MatchResult leg1 = new MatchResult(ownTeam, playoffWinner);
                MatchResult leg2 = new MatchResult(ownTeam, playoffWinner);
                MatchPairing pair = new MatchPairing(leg1, leg2);
                this.eighthFinalTies.add(pair);
                if (ownTeam.id == this.ownTeamId || playoffWinner.id == this.ownTeamId) {
                    noOwnTeam = false;
                }

                // Ties before the own team's get their first leg played, and their second leg and
                // shootout run here only when the own team is absent from the round. Example: with
                // the own team in tie 2, ties 0 and 1 play one leg and ties 2 to 7 play none;
                // forceFirstLegs and forceSecondLegs play the rest later.
                if (noOwnTeam && playoffWinners) {
                    this.playMatchWithFlag(leg1, true);
                    if (isOwnInvolved) {
                        this.playMatchWithFlag(leg2, true);
                        this.resolveAggregateTie(pair);
                    }
                }
            }

            // buildQuarterFinals repeats the allTiesDecided check on the round of 16, so it builds
            // nothing until that holds.
            if (playoffWinners) {
                this.buildQuarterFinals(true);
            }
        }

    }

    /**
     * Builds eight ties from seeds 8 to 23, pairing seeds 2i and 2i+1 for i from 4 to 11 through
     * knockoutSlot, with the first team at home in both legs. The first loop only scans for the
     * own team so the second loop knows whether whole ties may be played.
     */
    private void buildPlayoffRound(boolean finalRound) {
        boolean isOwnInvolved = true;
        int i = 4;

        for(int size = 12; i < size; ++i) {
            int aIdx = i * 2;
            Team teamA = this.getKnockoutTeamAt(aIdx);
            Team teamB = this.getKnockoutTeamAt(aIdx + 1);
            if (teamA.id == this.ownTeamId || teamB.id == this.ownTeamId) {
                isOwnInvolved = false;
            }
        }

        boolean noOwnTeam = true;
        i = 4;

        for(int size = 12; i < size; ++i) {
            int aIdx = i * 2;
            Team teamA = this.getKnockoutTeamAt(aIdx);
            Team teamB = this.getKnockoutTeamAt(aIdx + 1);
            MatchResult first = new MatchResult(teamA, teamB);
            MatchResult second = new MatchResult(teamA, teamB);
            MatchPairing pair = new MatchPairing(first, second);
            this.playoffTies.add(pair);
            if (teamA.id == this.ownTeamId || teamB.id == this.ownTeamId) {
                noOwnTeam = false;
            }

            // Same held-back play as buildRoundOf16: first legs are played for ties before the own
            // team's, and full ties only when the own team is not in this round.
            if (noOwnTeam && finalRound) {
                this.playMatchWithFlag(first, true);
                if (isOwnInvolved) {
                    this.playMatchWithFlag(second, true);
                    this.resolveAggregateTie(pair);
                }
            }
        }

        if (finalRound) {
            this.buildRoundOf16(true);
        }

    }

    /**
     * Runs only once allTiesDecided holds for all eight round-of-16 ties. Quarter-final i takes
     * the teams best() picks from ties 2i and 2i+1, with the first at home in both legs, and play
     * follows the same rule as the earlier rounds.
     */
    private void buildQuarterFinals(boolean eliminationRound) {
        if (this.eighthFinalTies.size() == 8 && this.allTiesDecided(this.eighthFinalTies)) {
            boolean isOwnInvolved = true;
            boolean noOwnTeam = true;

            int i;
            MatchPairing left;
            MatchPairing right;
            Team teamA;
            Team teamB;
            for(i = 0; i < 4; ++i) {
                left = (MatchPairing)this.eighthFinalTies.get(i * 2);
                right = (MatchPairing)this.eighthFinalTies.get(i * 2 + 1);
                teamA = left.best();
                teamB = right.best();
                if (teamA.id == this.ownTeamId || teamB.id == this.ownTeamId) {
                    isOwnInvolved = false;
                }
            }

            for(i = 0; i < 4; ++i) {
                left = (MatchPairing)this.eighthFinalTies.get(i * 2);
                right = (MatchPairing)this.eighthFinalTies.get(i * 2 + 1);
                if (left.bothEligible() && right.bothEligible()) {
                    teamA = left.best();
                    teamB = right.best();
                    MatchResult leg1 = new MatchResult(teamA, teamB);
                    MatchResult leg2 = new MatchResult(teamA, teamB);
                    MatchPairing pair = new MatchPairing(leg1, leg2);
                    this.quarterFinalTies.add(pair);
                    if (teamA.id == this.ownTeamId || teamB.id == this.ownTeamId) {
                        noOwnTeam = false;
                    }

                    if (noOwnTeam && eliminationRound) {
                        this.playMatchWithFlag(leg1, true);
                        if (isOwnInvolved) {
                            this.playMatchWithFlag(leg2, true);
                            this.resolveAggregateTie(pair);
                        }
                    }
                }
            }

            if (eliminationRound) {
                this.buildSemiFinals(true);
            }
        }

    }

    /**
     * Needs allTiesDecided on all four quarter-final ties. Semi-final i pairs the picks of
     * quarter-finals 2i and 2i+1, then advanceToFinal runs with the same play flag.
     */
    private void buildSemiFinals(boolean playResults) {
        if (this.quarterFinalTies.size() == 4 && this.allTiesDecided(this.quarterFinalTies)) {
            boolean isOwnInvolved = true;
            boolean noOwnTeam = true;

            int i;
            MatchPairing left;
            MatchPairing right;
            Team teamA;
            Team teamB;
            for(i = 0; i < 2; ++i) {
                left = (MatchPairing)this.quarterFinalTies.get(i * 2);
                right = (MatchPairing)this.quarterFinalTies.get(i * 2 + 1);
                teamA = left.best();
                teamB = right.best();
                if (teamA.id == this.ownTeamId || teamB.id == this.ownTeamId) {
                    isOwnInvolved = false;
                }
            }

            for(i = 0; i < 2; ++i) {
                left = (MatchPairing)this.quarterFinalTies.get(i * 2);
                right = (MatchPairing)this.quarterFinalTies.get(i * 2 + 1);
                if (left.bothEligible() && right.bothEligible()) {
                    teamA = left.best();
                    teamB = right.best();
                    MatchResult leg1 = new MatchResult(teamA, teamB);
                    MatchResult leg2 = new MatchResult(teamA, teamB);
                    MatchPairing pair = new MatchPairing(leg1, leg2);
                    this.semiFinalTies.add(pair);
                    if (teamA.id == this.ownTeamId || teamB.id == this.ownTeamId) {
                        noOwnTeam = false;
                    }

                    if (noOwnTeam && playResults) {
                        this.playMatchWithFlag(leg1, true);
                        if (isOwnInvolved) {
                            this.playMatchWithFlag(leg2, true);
                            this.resolveAggregateTie(pair);
                        }
                    }
                }
            }

            this.advanceToFinal(playResults);
        }

    }

    /**
     * Orders matches as all group matches, then for each knockout round all first legs followed by
     * all second legs, then the final. encodeState relies on this order when it writes played
     * matches as a leading run.
     */
    private List allMatches() {
        List matches = new ArrayList();
        matches.addAll(this.getGroupMatchesFlat());

        MatchPairing pair;
        Iterator iterator = this.playoffTies.iterator();

        while(iterator.hasNext()) {
            pair = (MatchPairing)iterator.next();
            matches.add(pair.left);
        }

        iterator = this.playoffTies.iterator();

        while(iterator.hasNext()) {
            pair = (MatchPairing)iterator.next();
            matches.add(pair.right);
        }

        iterator = this.eighthFinalTies.iterator();

        while(iterator.hasNext()) {
            pair = (MatchPairing)iterator.next();
            matches.add(pair.left);
        }

        iterator = this.eighthFinalTies.iterator();

        while(iterator.hasNext()) {
            pair = (MatchPairing)iterator.next();
            matches.add(pair.right);
        }

        iterator = this.quarterFinalTies.iterator();

        while(iterator.hasNext()) {
            pair = (MatchPairing)iterator.next();
            matches.add(pair.left);
        }

        iterator = this.quarterFinalTies.iterator();

        while(iterator.hasNext()) {
            pair = (MatchPairing)iterator.next();
            matches.add(pair.right);
        }

        iterator = this.semiFinalTies.iterator();

        while(iterator.hasNext()) {
            pair = (MatchPairing)iterator.next();
            matches.add(pair.left);
        }

        iterator = this.semiFinalTies.iterator();

        while(iterator.hasNext()) {
            pair = (MatchPairing)iterator.next();
            matches.add(pair.right);
        }

        if (this.finalMatch != null) {
            matches.add(this.finalMatch);
        }

        return matches;
    }

    private int getMatchCount() {
        return matchCountFor(this.tournamentConfig.fullSeason);
    }

    /**
     * Returns 144 whether or not the full flag is set.
     */
    public static int matchCountFor(boolean full) {
        return 144;
    }

    /**
     * Walks 72 rounds, taking matches 2r and 2r+1 from each table; with the single table this
     * yields matches 0 to 143 in index order.
     */
    private List getGroupMatchesFlat() {
        List matches = new ArrayList();

        for(int round = 0; round < this.getMatchCount() / 2; ++round) {
            Iterator iterator = this.groupTables.iterator();

            while(iterator.hasNext()) {
                GroupStandings gs = (GroupStandings)iterator.next();
                matches.add(gs.getMatch(round * 2));
                matches.add(gs.getMatch(round * 2 + 1));
            }
        }

        return matches;
    }

    /**
     * Returns the list stored in the team's snapshot, which simulateMatch and getTeamRound also
     * turn into squads.
     */
    public List getGroupTeams(int teamId) {
        CupSnapshot stats = (CupSnapshot)this.teamStats.get(teamId);
        return stats.rounds;
    }

    /**
     * Odd seeds return null. Even seeds must appear in groupSlots, and the team is read from
     * freshly built standings at the position found there; for example, seed 2 gives position 7.
     */
    private Team getKnockoutTeam(int seedPosition) {
        if (seedPosition % 2 == 0) {
            GroupSlot tp = this.findGroupSlot(seedPosition);
            GroupStandings gs = (GroupStandings)this.groupTables.get((Integer)tp.group);
            List standings = gs.buildStandings();
            TeamStanding qualifier = (TeamStanding)standings.get((Integer)tp.slot);
            return qualifier.team;
        } else {
            return null;
        }
    }

    /**
     * Returns the row and the index within it. Seeds missing from the table are logged and give
     * null, which getNextSlot uses to label playoff seeds.
     */
    private GroupSlot findGroupSlot(int seedPosition) {
        for(int gIdx = 0; gIdx < groupSlots.length; ++gIdx) {
            int[] slots = groupSlots[gIdx];

            for(int sIdx = 0; sIdx < slots.length; ++sIdx) {
                if (slots[sIdx] == seedPosition) {
                    return new GroupSlot(gIdx, sIdx);
                }
            }
        }

        Log.e("smok", "Return null getKnockoutTeamWithGroup " + seedPosition);
        return null;
    }

    /**
     * Takes the first pair containing the team and returns its first leg while that leg is
     * unplayed, otherwise its second leg whether played or not. It returns null only when no pair
     * contains the team.
     */
    private MatchResult findTieFor(List ties, int teamId) {
        Iterator iterator = ties.iterator();

        MatchPairing pair;
        do {
            if (!iterator.hasNext()) {
                return null;
            }

            pair = (MatchPairing)iterator.next();
        } while(!pair.hasTeam(teamId));

        return pair.left.isPlayed() ? pair.right : pair.left;
    }

    /**
     * The callers below use a non-null result only as a test that the own team has a tie in the
     * given list.
     */
    private MatchResult findOwnTie(List ties) {
        return this.findTieFor(ties, this.ownTeamId);
    }

    public int getOwnGroupIndex() {
        return this.ownGroupIndex;
    }

    /**
     * Maps each id in config.groups to the value at the same position in config.teamRatings, so both
     * arrays must have the same shape.
     */
    public static Map buildTeamIdMap(CupConfig config) {
        int[][] teamArray =config.groups;
        int[][] teamIdArray = config.teamRatings;
        Map idMap = new HashMap();

        for(int i = 0; i < teamArray.length; ++i) {
            for(int k = 0; k < teamArray[i].length; ++k) {
                // A repeated id keeps the rating from its last position.
                idMap.put(teamArray[i][k], teamIdArray[i][k]);
            }
        }

        return idMap;
    }

    /**
     * Valid for seeds 8 to 23 only, since the single row has 16 entries; the group part is always
     * 0.
     */
    private GroupSlot knockoutSlot(int seedIndex) {
        return playoffSlots.length > 0 ? new GroupSlot(0, playoffSlots[0][seedIndex - 8]) : null;
    }

    /**
     * Collects played matches involving the team in play order: played group matches from the own
     * team's group, then at most one leg per knockout round, then the final. Because findTieFor
     * gives the second leg once the first is played, a round adds its second leg only when both
     * legs are in, and nothing while only the first leg is played.
     */
    private List getPendingMatches(int teamId) {
        GroupStandings gs = this.getMatchSlot(this.getOwnGroupIndex());
        List matches = new ArrayList();
        Iterator iterator = gs.getMatches().iterator();

        MatchResult tie;
        while(iterator.hasNext()) {
            tie = (MatchResult)iterator.next();
            if (tie.isPlayed() && tie.involvesTeam(teamId)) {
                matches.add(tie);
            }
        }

        tie = this.findTieFor(this.playoffTies, teamId);
        if (tie != null && tie.isPlayed()) {
            matches.add(tie);
        }

        tie = this.findTieFor(this.eighthFinalTies, teamId);
        if (tie != null && tie.isPlayed()) {
            matches.add(tie);
        }

        tie = this.findTieFor(this.quarterFinalTies, teamId);
        if (tie != null && tie.isPlayed()) {
            matches.add(tie);
        }

        tie = this.findTieFor(this.semiFinalTies, teamId);
        if (tie != null && tie.isPlayed()) {
            matches.add(tie);
        }

        // The final is added based on whether it involves the own team, whatever teamId is.
        if (this.isActiveCup() && this.finalMatch.isPlayed()) {
            matches.add(this.finalMatch);
        }

        return matches;
    }

    /**
     * Layout: own team id, then the count of every played match, then one writeMatch record per
     * match from the start of allMatches up to the first unplayed one.
     */
    public List encodeState() {
        List data = new ArrayList();
        data.add(this.ownTeamId);
        List matches = this.allMatches();
        int played = 0;
        Iterator iterator = matches.iterator();

        MatchResult match;
        while(iterator.hasNext()) {
            match = (MatchResult)iterator.next();
            if (match.isPlayed()) {
                ++played;
            }
        }

        data.add(played);
        iterator = matches.iterator();

        while(iterator.hasNext()) {
            match = (MatchResult)iterator.next();
            if (!match.isPlayed()) {
                break;
            }

            this.writeMatch(data, match);
        }

        return data;
    }

    /**
     * Writes each snapshot in HashMap iteration order: seed, list length, list items, weight
     * count, then each player id followed by its weight. The outer loop returns after a single
     * pass.
     */
    private List encodeTeamStats() {
        List data = new ArrayList();
        Iterator iterator = this.teamStats.values().iterator();

        while(true) {
            while(iterator.hasNext()) {
                CupSnapshot stats = (CupSnapshot)iterator.next();
                data.add(stats.seed);
                data.add(stats.rounds.size());
                data.addAll(stats.rounds);
                data.add(stats.scores.size());
                Iterator entryIterator = stats.scores.entrySet().iterator();

                while(entryIterator.hasNext()) {
                    Entry weightEntry = (Entry)entryIterator.next();
                    data.add(weightEntry.getKey());
                    data.add(weightEntry.getValue());
                }
            }

            return data;
        }
    }

    /**
     * Lists every id in group order, then in order within each group, keeping duplicates.
     */
    public static List flattenTeamIds(CupConfig config) {
        List allIds = new ArrayList();
        int[][] groups = config.groups;
        int[][] groupArray = groups;
        int groupCount = groups.length;

        for(int g = 0; g < groupCount; ++g) {
            int[] group = groupArray[g];
            int[] ids = group;
            int idCount = group.length;

            for(int k = 0; k < idCount; ++k) {
                int id = ids[k];
                allIds.add(id);
            }
        }

        return allIds;
    }

    /**
     * Skips pairs where bothEligible() holds and plays the first leg of each other pair that lacks
     * the own team and has not been played, leaving second legs to forceSecondLegs.
     */
    private void forceFirstLegs(List ties) {
        Iterator iterator = ties.iterator();

        while(true) {
            MatchPairing pair;
            do {
                if (!iterator.hasNext()) {
                    return;
                }

                pair = (MatchPairing)iterator.next();
            } while(pair.bothEligible());

            if (!pair.hasTeam(this.ownTeamId) && !pair.left.isPlayed()) {
                this.playMatchWithFlag(pair.left, true);
            }
        }
    }

    /**
     * Plays second legs in list order and settles level aggregates by shootout, so ties after the
     * own team's open tie stay unplayed until that tie passes bothEligible().
     */
    private void forceSecondLegs(List ties) {
        Iterator iterator = ties.iterator();

        while(iterator.hasNext()) {
            MatchPairing pair = (MatchPairing)iterator.next();
            // Stop at the own team's unfinished tie
            if (pair.hasTeam(this.ownTeamId) && !pair.bothEligible()) {
                return;
            }

            if (!pair.bothEligible() && !pair.hasTeam(this.ownTeamId) && !pair.right.isPlayed()) {
                this.playMatchWithFlag(pair.right, true);
                this.resolveAggregateTie(pair);
            }
        }
    }

    /**
     * Always passes true as the simulate flag.
     */
    private void playMatch(MatchResult fixture) {
        this.simulateMatch(fixture, true);
    }

    /**
     * Lets the caller choose the flag handed to simulate; advanceToFinal passes false.
     */
    private void playMatchWithFlag(MatchResult fixture, boolean log) {
        this.simulateMatch(fixture, log);
    }

    /**
     * Adds 60 to every weight, capped at 100, and swaps in a new map: 20 becomes 80 and 61 becomes
     * 100. simulateMatch and saveScores call it right after the weights change.
     */
    private void boostTeamWeights(int teamId) {
        Map boosted = new HashMap();

        Entry entry;
        for(Iterator iterator = ((CupSnapshot)this.teamStats.get(teamId)).scores.entrySet().iterator(); iterator.hasNext(); boosted.put((Integer)entry.getKey(), ((Integer)entry.getValue() + 60 > 100) ? 100 : (Integer)entry.getValue() + 60)) {
            entry = (Entry)iterator.next();
        }

        CupSnapshot stats = (CupSnapshot)this.teamStats.get(teamId);
        stats.scores = boosted;
    }

    /**
     * Writes four score fields and the number of minute entries. Each minute adds its minute, its
     * event count and seven ints per event, so a reader must follow the counts in order.
     */
    private void writeMatch(List data, MatchResult fixture) {
        data.add(fixture.getHomeGoals());
        data.add(fixture.getAwayGoals());
        data.add(fixture.getPenaltyHome());
        data.add(fixture.getPenaltyAway());
        List timeline = fixture.getEvents();
        data.add(timeline.size());
        Iterator minuteIterator = timeline.iterator();

        while(minuteIterator.hasNext()) {
            MatchMinute slot = (MatchMinute)minuteIterator.next();
            data.add(slot.minute);
            data.add(slot.events.size());
            Iterator eventIterator = slot.events.iterator();

            while(eventIterator.hasNext()) {
                MatchEvent event = (MatchEvent)eventIterator.next();
                data.add(event.type.ordinal());
                data.add(event.duration);
                data.add(event.home ? 1 : 0);
                // An absent player is written as 0 and an absent goal type as -1, keeping each
                // event at seven ints.
                data.add(event.player != null ? event.player.getId() : 0);
                data.add(event.secondPlayer != null ? event.secondPlayer.getId() : 0);
                data.add(event.goalType != null ? event.goalType.ordinal() : -1);
                data.add(event.penalty ? 1 : 0);
            }
        }

    }

    /**
     * Needs snapshots for both teams. Lineups come from each team's stored list, the index from
     * buildTeamIdMap (rebuilt on every call), and a fresh random seed. After the match, both
     * lineups' first eleven get their weights lowered and then boosted before the score and minute
     * timeline are recorded on the fixture.
     */
    private void simulateMatch(MatchResult fixture, boolean log) {
        int homeId = fixture.getHome().id;
        int awayId = fixture.getAway().id;
        Map idMapping = buildTeamIdMap(this.tournamentConfig);
        TeamLineup home = new TeamLineup(this.teamLookup.buildGroup(((CupSnapshot)this.teamStats.get(homeId)).rounds));
        home.setIndex((Integer)idMapping.get(homeId));
        Log.e("smok", "teamId2: " + awayId + " teams: " + this.teamStats);
        TeamLineup away = new TeamLineup(this.teamLookup.buildGroup(((CupSnapshot)this.teamStats.get(awayId)).rounds));
        away.setIndex((Integer)idMapping.get(awayId));
        PositionValues tactics = new PositionValues(home, away, this.random.nextInt(), fixture.getHome().icon, fixture.getAway().icon);
        tactics.setExtraTime(true);
        tactics.setPenalties(true);
        MatchTimeline outcome = tactics.simulate(log);
        // Order matters: updateTeamWeights rebuilds the map from the lineup, and boostTeamWeights
        // then lifts every entry, so a starter at 100 ends at 80.
        this.updateTeamWeights(homeId, home);
        this.updateTeamWeights(awayId, away);
        this.boostTeamWeights(homeId);
        this.boostTeamWeights(awayId);
        // Only goals and minutes are passed on, with the last flag false for simulated matches.
        fixture.recordResult(outcome.homeGoals, outcome.awayGoals, outcome.minutes, false);
    }

    @Override
    public boolean hasPlayoffs() {
        return false;
    }

    @Override
    public MatchPairing getRoundSlotFor(int slot) {
        // Indexes the semi-final ties and returns null past the end.
        return slot < semiFinalTies.size() ? (MatchPairing)semiFinalTies.get(slot) : null;
    }

    @Override
    public String getNextSlot(int slot) {
        GroupSlot groupSlot = findGroupSlot(slot);
        // Seeds in groupSlots read as G plus their standings position counted from one, and others
        // as P plus half the seed plus one. For example, seed 14 gives G 2 and seed 9 gives P 5.
        return groupSlot != null ? "G " + ((Integer)groupSlot.slot + 1) : "P " + (slot / 2 + 1);
    }

    @Override
    public int getCurrentRoundIndex() {
        return this.ownTeamId;
    }

    /**
     * Returns the own team's earliest unplayed match. That is the first unplayed group match by
     * index; otherwise, in each knockout round, the open own tie's first leg if unplayed or else
     * its second; otherwise the final when it involves the own team and is unplayed. Returns null
     * when nothing is pending.
     */
    public MatchResult findNextOwnMatch() {
        for(int i = 0; i < this.getMatchCount(); ++i) {
            GroupStandings gs = (GroupStandings)this.groupTables.get(this.ownGroupIndex);
            MatchResult tie = gs.getMatch(i);
            if (!tie.isPlayed() && tie.involvesTeam(this.ownTeamId)) {
                return tie;
            }
        }

        Iterator iterator = this.playoffTies.iterator();

        MatchPairing tie;
        while(iterator.hasNext()) {
            tie = (MatchPairing)iterator.next();
            if (tie.hasTeam(this.ownTeamId) && !tie.bothEligible()) {
                if (!tie.left.isPlayed()) {
                    return tie.left;
                }

                return tie.right;
            }
        }

        iterator = this.eighthFinalTies.iterator();

        while(iterator.hasNext()) {
            tie = (MatchPairing)iterator.next();
            if (tie.hasTeam(this.ownTeamId) && !tie.bothEligible()) {
                if (!tie.left.isPlayed()) {
                    return tie.left;
                }

                return tie.right;
            }
        }

        iterator = this.quarterFinalTies.iterator();

        while(iterator.hasNext()) {
            tie = (MatchPairing)iterator.next();
            if (tie.hasTeam(this.ownTeamId) && !tie.bothEligible()) {
                if (!tie.left.isPlayed()) {
                    return tie.left;
                }

                return tie.right;
            }
        }

        iterator = this.semiFinalTies.iterator();

        while(iterator.hasNext()) {
            tie = (MatchPairing)iterator.next();
            if (tie.hasTeam(this.ownTeamId) && !tie.bothEligible()) {
                if (!tie.left.isPlayed()) {
                    return tie.left;
                }

                return tie.right;
            }
        }

        return this.finalMatch != null && this.finalMatch.involvesTeam(this.ownTeamId) && !this.finalMatch.isPlayed() ? this.finalMatch : null;
    }

    @Override
    public GroupStandings getMatchSlot(int index) {
        return (GroupStandings)this.groupTables.get(index);
    }

    @Override
    public int getPhase() {
        // Returns -1 when the own team has no pending match.
        MatchResult tie = this.findNextOwnMatch();
        return tie == null ? -1 : tie.getScoreFor(this.ownTeamId);
    }

    /**
     * Standings are rebuilt on each call, so the result follows the current group table; seeds
     * outside 8 to 23 are out of range for knockoutSlot.
     */
    public Team getKnockoutTeamAt(int seedPosition) {
        GroupSlot tp = this.knockoutSlot(seedPosition);
        GroupStandings gs = (GroupStandings)this.groupTables.get((Integer)tp.group);
        List standings = gs.buildStandings();
        TeamStanding qualifier = (TeamStanding)standings.get((Integer)tp.slot);
        return qualifier.team;
    }

    @Override
    public void updateRoundResults(int ownGoals, int oppGoals, int ownPenaltyScore, int oppPenaltyScore, List events) {
        MatchResult ownMatch = this.findNextOwnMatch();
        if (ownMatch == null) {
            return;
        }
        // Stage is read before the result is recorded, so it names the match just reported; read
        // afterwards, it would point at the next pending match.
        MatchStage stage =  getStage();
        System.out.println("Stage: " + stage.name());
        // Penalty scores are stored only when they differ, so 0 and 0 leaves the match without a
        // shootout. The own tie is never passed to resolveAggregateTie.
        boolean hasWinner = ownPenaltyScore != oppPenaltyScore;
        if (ownMatch.getHome().id == this.ownTeamId) {
            ownMatch.recordResult(ownGoals, oppGoals, events, false);
            if (hasWinner) {
                ownMatch.setPenaltyScore(ownPenaltyScore, oppPenaltyScore);
            }
        } else {
            ownMatch.recordResult(oppGoals, ownGoals, events, true);
            if (hasWinner) {
                ownMatch.setPenaltyScore(oppPenaltyScore, ownPenaltyScore);
            }
        }
        GroupStandings groupStandings;
        int i;
        MatchResult match;
        // Plays every unplayed group match whose getGroup value is at most that of the reported
        // match, then builds the playoffs once all 144 are played.
        if (stage == MatchStage.GROUP_STAGE) {
            int groupIndex = ownMatch.getGroup();
            groupStandings = (GroupStandings)this.groupTables.get(0);
            for(i = 0; i < this.getMatchCount(); ++i) {
                match = groupStandings.getMatch(i);
                if (!match.isPlayed() && match.getGroup() <= groupIndex) {
                    this.playMatch(match);
                }
            }
            if(isPlaying()){
                this.buildPlayoffRound(true);
            }

        } else if (stage == MatchStage.PLAYOFF_FIRST_LEG) {
            this.forceFirstLegs(this.playoffTies);
            this.forceSecondLegs(this.playoffTies);
        } else if (stage == MatchStage.PLAYOFF_SECOND_LEG) {
            this.forceSecondLegs(this.playoffTies);
            this.buildRoundOf16(true);
        } else if (stage == MatchStage.ONE_EIGHT_FIRST_LEG) {
            this.forceFirstLegs(this.eighthFinalTies);
            this.forceSecondLegs(this.eighthFinalTies);
        } else if (stage == MatchStage.ONE_EIGHT_SECOND_LEG) {
            this.forceSecondLegs(this.eighthFinalTies);
            this.buildQuarterFinals(true);
        } else if (stage == MatchStage.QUARTER_FINAL_FIRST_LEG) {
            this.forceFirstLegs(this.quarterFinalTies);
            this.forceSecondLegs(this.quarterFinalTies);
            // buildSemiFinals acts only when allTiesDecided holds for every quarter-final tie.
            this.buildSemiFinals(true);
        } else if (stage == MatchStage.QUARTER_FINAL_SECOND_LEG) {
            this.forceSecondLegs(this.quarterFinalTies);
            this.buildSemiFinals(true);
        } else if (stage == MatchStage.SEMI_FINAL_FIRST_LEG) {
            this.forceFirstLegs(this.semiFinalTies);
            this.forceSecondLegs(this.semiFinalTies);
            this.advanceToFinal(true);
        } else if (stage == MatchStage.SEMI_FINAL_SECOND_LEG) {
            this.forceSecondLegs(this.semiFinalTies);
            this.advanceToFinal(true);
        }
        // Saves after every reported result with the last flag false, whereas loadRounds saves
        // with true.
        resultListener.save(encodeState(), encodeTeamStats(), false);

    }

    @Override
    public List getRounds() {
        return playoffTies;
    }

    @Override
    public Map getScores() {
        // Counts one per MatchTally entry, keyed by its total field, across every match in
        // allMatches including unplayed ones; matches without a scorer list are skipped.
        Map scores = new HashMap();
        List matches = this.allMatches();
        Iterator matchIterator = matches.iterator();

        while(matchIterator.hasNext()) {
            MatchResult fixture = (MatchResult)matchIterator.next();

            List goalList = fixture.getGoalScorers();
            if (goalList != null) {
                Iterator goalIterator = goalList.iterator();

                while(goalIterator.hasNext()) {
                    MatchTally goal = (MatchTally)goalIterator.next();
                    Integer current = (Integer)scores.get(goal.total);
                    if (current == null) {
                        current = 0;
                    }

                    Integer newVal = current + 1;
                    scores.put(goal.total, newVal);
                }
            }
        }

        return scores;
    }

    @Override
    public boolean hasPendingResults() {
        // True when the own team has a tie in the playoff or round-of-16 list, finished or not.
        return this.findOwnTie(this.playoffTies) != null || this.findOwnTie(this.eighthFinalTies) != null;
    }

    @Override
    public Map getStatsFor(int teamId) {
        // Requires the team's snapshot, which loadRounds creates.
        CupSnapshot stats = (CupSnapshot)this.teamStats.get(teamId);
        return stats.scores;
    }

    @Override
    public boolean isEliminated() {
        // True once the own team has a semi-final tie.
        return this.findOwnTie(this.semiFinalTies) != null;
    }

    @Override
    public void saveScores(int teamId, Map weights) {
        // Replaces the team's weights with the given map and immediately lifts each by 60, capped
        // at 100.
        CupSnapshot stats = (CupSnapshot)this.teamStats.get(teamId);
        stats.scores = weights;
        this.boostTeamWeights(teamId);
    }

    @Override
    public boolean isActiveCup() {
        // True once the own team is in the final, played or not.
        return this.finalMatch != null && this.finalMatch.involvesTeam(this.ownTeamId);
    }

    @Override
    public boolean isLocked() {
        // True once the own team has a round-of-16 tie.
        return this.findOwnTie(this.eighthFinalTies) != null;
    }

    @Override
    public boolean isKnockoutPhase() {
        // True only when the own team has played the final and the winner is another team.
        return this.finalMatch != null && this.finalMatch.involvesTeam(this.ownTeamId) && this.finalMatch.isPlayed() && this.finalMatch.getWinner().id != this.ownTeamId;
    }

    @Override
    public Team getEntry(int slot) {
        // Once the round of 16 exists, even slots give the home team of tie slot/2 and odd slots
        // the away team of its second leg. Before that, even slots come from the group table and
        // odd slots give null.
        return eighthFinalTies.size() == 8 ? (slot % 2 == 0 ? ((MatchPairing)eighthFinalTies.get(slot / 2)).left.getHome() : ((MatchPairing)eighthFinalTies.get(slot / 2)).right.getAway()) : getKnockoutTeam(slot);
    }

    @Override
    public void loadRounds(List roster) {
        // Must run before any match is played, since it creates the snapshots simulateMatch reads.
        initTeamData(roster);
        if (autoSimulateGroups) {
            simulateGroupStage();
        }
        resultListener.save(encodeState(), encodeTeamStats(), true);
    }

    @Override
    public boolean isPlaying(){
        GroupStandings gs = (GroupStandings)groupTables.get(0);
        for(int i = 0; i < getMatchCount(); ++i) {
            MatchResult m = gs.getMatch(i);
            if(!m.isPlayed()){
                return false;
            }
        }
        return true;
    }

    @Override
    public MatchResult getCurrentInfo(){
        // Returns the final, or null before it exists.
        return this.finalMatch != null ? this.finalMatch : null;
    }

    @Override
    public MatchResult getNextInfo() {
        MatchStage stage = getStage();
        if (stage == MatchStage.PLAYOFF_SECOND_LEG) {
            for (MatchPairing pair : (List<MatchPairing>) playoffTies) {
                if (pair.hasTeam(ownTeamId)) {
                    return pair.left;
                }
            }
        } else if (stage == MatchStage.ONE_EIGHT_SECOND_LEG) {
            for (MatchPairing pair : (List<MatchPairing>) eighthFinalTies) {
                if (pair.hasTeam(ownTeamId)) {
                    return pair.left;
                }
            }
        } else if (stage == MatchStage.QUARTER_FINAL_SECOND_LEG) {
            for (MatchPairing pair : (List<MatchPairing>) quarterFinalTies) {
                if (pair.hasTeam(ownTeamId)) {
                    return pair.left;
                }
            }
        } else if (stage == MatchStage.SEMI_FINAL_SECOND_LEG) {
            for (MatchPairing pair : (List<MatchPairing>) semiFinalTies) {
                if (pair.hasTeam(ownTeamId)) {
                    return pair.left;
                }
            }

        }
        return null;
    }

    @Override
    public Map getStats(int teamId) {
        Map teamPlayers = new HashMap();
        List matches = this.getPendingMatches(teamId);
        Map injuries = new HashMap();
        Set yellowCardsDict = new HashSet();
        Set secondYellowCards = new HashSet();
        Set redCards = new HashSet();

        for(int i = 0; i < matches.size(); ++i) {
            boolean lastMatch = i == matches.size() - 1;
            MatchResult match = (MatchResult)matches.get(i);
            boolean noGoodGuysMode = true;
            boolean home;
            if (match.getHome().id == teamId) {
                home = true;
            } else {
                home = false;
            }

            if (match.getAway().id == teamId) {
                noGoodGuysMode = true;
            } else {
                noGoodGuysMode = false;
            }

            // home and noGoodGuysMode mark whether the team was the home or away side, and the
            // counts are read for that side.
            if (home || noGoodGuysMode) {
                Map events = match.getEventCounts(home);
                Iterator eventIterator = events.values().iterator();

                while(eventIterator.hasNext()) {
                    PlayerRecord ev = (PlayerRecord)eventIterator.next();
                    // An injury figure is kept only when the player's injury total in match i is
                    // at least the number of matches from i to the end. The stored value is that
                    // total minus the matches left after i. With 3 matches, an injury of 3 at i=0
                    // stores 1, and one of 2 in the last match stores 2. A later match overwrites
                    // an earlier figure.
                    if (ev.injuries >= matches.size() - i) {
                        injuries.put(ev.playerId, ev.injuries - matches.size() + i + 1);
                    }

                    // A single yellow in one match toggles the player's outstanding yellow: the
                    // first is stored, and the next clears it and, if it came in the last match,
                    // marks a second yellow. Example over three matches: yellows in matches 0 and
                    // 2 give yellowCards 2, while yellows in 0 and 1 give 0. A first yellow in the
                    // match at index 4 is not stored.
                    if (ev.yellowCards == 1) {
                        if (yellowCardsDict.contains(ev.playerId)) {
                            if (lastMatch) {
                                secondYellowCards.add(ev.playerId);
                            }

                            yellowCardsDict.remove(ev.playerId);
                        } else if (i != 4) {
                            yellowCardsDict.add(ev.playerId);
                        }
                    }

                    // Red cards count only from the most recent match.
                    if (ev.redCards > 0 && lastMatch) {
                        redCards.add(ev.playerId);
                    }
                }
            }
        }

        Set allPlayers = new HashSet();
        allPlayers.addAll(injuries.keySet());
        allPlayers.addAll(redCards);
        allPlayers.addAll(yellowCardsDict);
        allPlayers.addAll(secondYellowCards);
        Iterator playerIterator = allPlayers.iterator();

        while(playerIterator.hasNext()) {
            int pid = (Integer)playerIterator.next();
            PlayerRecord record = new PlayerRecord(pid);
            // The outstanding-yellow set is checked before the second-yellow set.
            record.yellowCards = yellowCardsDict.contains(pid) ? 1 : (secondYellowCards.contains(pid) ? 2 : 0);
            record.redCards = redCards.contains(pid) ? 1 : 0;
            record.injuries = injuries.containsKey(pid) ? (Integer)injuries.get(pid) : 0;
            teamPlayers.put(pid, record);
        }

        return teamPlayers;
    }

    /**
     * getStage returns the group, leg, FINAL and ELIMINATED values; THIRD_PLACE is not produced by
     * this class.
     */
    public enum MatchStage {
        GROUP_STAGE,
        PLAYOFF_FIRST_LEG,
        PLAYOFF_SECOND_LEG,
        ONE_EIGHT_FIRST_LEG,
        ONE_EIGHT_SECOND_LEG,
        QUARTER_FINAL_FIRST_LEG,
        QUARTER_FINAL_SECOND_LEG,
        SEMI_FINAL_FIRST_LEG,
        SEMI_FINAL_SECOND_LEG,
        FINAL,
        ELIMINATED,
        THIRD_PLACE
    }

    @Override
    public MatchStage getStage() {
        if (!isPlaying()) {
            return MatchStage.GROUP_STAGE;
        }
        for (MatchPairing pair : (List<MatchPairing>) playoffTies) {
            if (pair.left.involvesTeam(ownTeamId) && !pair.left.isPlayed()) {
                return MatchStage.PLAYOFF_FIRST_LEG;
            }
            if (pair.right.involvesTeam(ownTeamId) && !pair.right.isPlayed()) {
                return MatchStage.PLAYOFF_SECOND_LEG;
            }
        }
        for (MatchPairing pair : (List<MatchPairing>) eighthFinalTies) {
            if (pair.left.involvesTeam(ownTeamId) && !pair.left.isPlayed()) {
                return MatchStage.ONE_EIGHT_FIRST_LEG;
            }
            if (pair.right.involvesTeam(ownTeamId) && !pair.right.isPlayed()) {
                return MatchStage.ONE_EIGHT_SECOND_LEG;
            }
        }
        for (MatchPairing pair : (List<MatchPairing>) quarterFinalTies) {
            if (pair.left.involvesTeam(ownTeamId) && !pair.left.isPlayed()) {
                return MatchStage.QUARTER_FINAL_FIRST_LEG;
            }
            if (pair.right.involvesTeam(ownTeamId) && !pair.right.isPlayed()) {
                return MatchStage.QUARTER_FINAL_SECOND_LEG;
            }
        }
        for (MatchPairing pair : (List<MatchPairing>) semiFinalTies) {
            if (pair.left.involvesTeam(ownTeamId) && !pair.left.isPlayed()) {
                return MatchStage.SEMI_FINAL_FIRST_LEG;
            }

            if (pair.right.involvesTeam(ownTeamId) && !pair.right.isPlayed()) {
                return MatchStage.SEMI_FINAL_SECOND_LEG;
            }
        }
        if (finalMatch != null && finalMatch.involvesTeam(ownTeamId) && !finalMatch.isPlayed()) {
            return MatchStage.FINAL;
        }
        return MatchStage.ELIMINATED;

    }

    @Override
    public boolean isFinished() {
        return findOwnTie(quarterFinalTies) != null;
    }

    @Override
    public Squad getTeamRound(int teamId) {
        return teamLookup.buildGroup(getGroupTeams(teamId));

    }

    @Override
    public MatchPairing getRoundInfo(int index) {
        return index < quarterFinalTies.size() ? (MatchPairing)quarterFinalTies.get(index) : null;
    }

    @Override
    public RatingLookup getBanner(Activity activity) {
        // Creates a new repository on each call.
        return new TrophyRepository(activity);
    }

    @Override
    public boolean isGroupStage() {
        return finalMatch != null && finalMatch.isPlayed() && finalMatch.getWinner().id == ownTeamId;
    }

    @Override
    public MatchPairing getSlot(int index) {
        return index < eighthFinalTies.size() ? (MatchPairing)eighthFinalTies.get(index) : null;
    }

    /**
     * Supplies the display name, icon and color that createGroup puts on each Team.
     */
    public interface NameProvider {
        String getTeamName(int teamId);
        String getTeamIcon(int teamId);
        String getTeamColor(int teamId);
    }

}
