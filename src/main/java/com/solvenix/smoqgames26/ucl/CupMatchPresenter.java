/*
 * UI-facing wrapper over a CupManager. Most methods forward one call, sometimes under a different
 * name. Others turn team ids into names and badges, treating ids as nation or club ids according
 * to config.useNations. Round and slot getters hide pairings whose left side is not played yet.
 * updateRound records results and may then call refreshRoundBanner. That method reads the stage
 * flags and the score ranking from buildSortedTeams to file trophy entries and achievements.
 */
package com.solvenix.smoqgames26.ucl;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import app.core.AchievementTracker;
import app.core.GameDataManager;
import app.core.MainActivity;
import app.data.Card;
import app.data.CardCollection;
import app.data.Nation;
import app.squad3.Squad;
import app.tournament.CandidateEntry;
import app.tournament.CupConfig;
import app.tournament.CupPreferences;
import app.tournament.GroupStandings;
import app.tournament.MatchPairing;
import app.tournament.MatchResult;
import app.tournament.RatingLookup;
import app.tournament.SquadStats;
import app.tournament.StandingComparator;
import app.tournament.Team;
import app.tournament.TrophyEntry;
import app.ui.ViewHelper;

import com.solvenix.smoqgames26.match.MatchSummary;
import com.smoqgames.smoqgames26.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class CupMatchPresenter {

    /**
     * Cast to MainActivity wherever app data is needed, so callers must pass a MainActivity.
     */
    private Activity activity;
    /**
     * Card source used to turn score keys into cards in buildSortedTeams.
     */
    private CardCollection dataSource;
    private CupManager cupManager;
    private ViewHelper viewHelper;
    private CupConfig config;

    public CupMatchPresenter(Activity activity, CupManager cupManager, CardCollection dataSource, CupConfig config) {
        this.activity = activity;
        this.viewHelper = new ViewHelper(activity);
        this.cupManager = cupManager;
        this.dataSource = dataSource;
        this.config = config;
    }


    /**
     * For nations, the summary index is the negated id: nation 7 gives -7, while club 7 keeps 7.
     * Start and end times are zeroed.
     */
    private MatchSummary createEntry(GameDataManager appComponent, int index, String shortName) {
        MatchSummary matchSummary = new MatchSummary();
        matchSummary.team = cupManager.getTeamRound(index);

        matchSummary.index = config.useNations ? -index : index;
        matchSummary.title = shortName;
        matchSummary.startTime = 0;
        matchSummary.endTime = 0;
        return matchSummary;
    }

    /**
     * Matches the card's nationId or clubId against the team, depending on whether the cup is
     * played by nations.
     */
    private boolean isCurrentTeam(int team, Card card) {
        if (config.useNations) {
            return card.nationId == team;
        } else {
            return card.clubId == team;
        }
    }


    public Map getStats(int teamId) {
        return cupManager.getStats(teamId);
    }

    /**
     * Returns the pairing only once its left side reports played, otherwise null. Unplayed and
     * missing pairings look the same to callers.
     */
    public MatchPairing getRoundInfo(int teamId) {
        MatchPairing matchPairing = cupManager.getRoundInfo(teamId);
        if (matchPairing != null && matchPairing.left.isPlayed()) {
            return matchPairing;
        } else {
            return null;
        }
    }

    /**
     * Same played-only filter as getRoundInfo, applied to the round slot.
     */
    public MatchPairing getRoundSlot(int roundIndex) {
        MatchPairing slot = cupManager.getRoundSlotFor(roundIndex);
        if (slot != null && slot.left.isPlayed()) {
            return slot;
        } else {
            return null;
        }
    }

    public Map getRanking(int team) {
        return cupManager.getStatsFor(team);
    }

    /**
     * Resolves the display name first: the localised nation name, or the full club name. It then
     * builds the summary from that name.
     */
    public MatchSummary getTeamEntry(int index) {
        String shortName;
        if (config.useNations) {
            Nation nation = ((MainActivity) activity).getAppComponent().getNations().getNation(index);
            String nation1 = nation.nameKey;
            shortName = viewHelper.getStringOrThrow(nation1);
        } else {
            shortName = ((MainActivity) activity).getAppComponent().getClubs().getClub(index).name;
        }
        return createEntry(((MainActivity) activity).getAppComponent(), index, shortName);
    }

    public boolean hasFixtures() {
        return cupManager.hasPendingResults();
    }

    public boolean isFinished() {
        return cupManager.isFinished();
    }

    public boolean isLocked() {
        return cupManager.isLocked();
    }

    /**
     * Despite the name, this reports the manager's isEliminated value.
     */
    public boolean hasBye() {
        return cupManager.isEliminated();
    }

    /**
     * This and isPlaying both read isActiveCup, while hasKnockout reads the manager's isPlaying.
     */
    public boolean isActive() {
        return cupManager.isActiveCup();
    }

    public boolean isPlaying() {
        return cupManager.isActiveCup();
    }

    public boolean hasKnockout() {
        return cupManager.isPlaying();
    }

    /**
     * getCurrentRoundIndex is compared with nation and club ids elsewhere here, so it serves as
     * the own team's id.
     */
    public boolean isCurrentRound(int team) {
        return team == cupManager.getCurrentRoundIndex();
    }

    /**
     * True only when slot num holds an entry whose id equals that own-team id. An empty slot gives
     * false.
     */
    public boolean isCurrentPlayer(int num) {
        Team e = cupManager.getEntry(num);
        return e != null && e.id == cupManager.getCurrentRoundIndex();
    }

    /**
     * A fresh CupPreferences keyed by cup code is made per call, so both methods act on the stored
     * flag, not on shared state.
     */
    public void openOverview(MainActivity mainActivity) {
        CupPreferences leaguePreferences = new CupPreferences(config.code, mainActivity);
        leaguePreferences.clearAborted();
    }

    public void abortOverview(MainActivity mainActivity) {
        CupPreferences leaguePreferences = new CupPreferences(config.code, mainActivity);
        leaguePreferences.markAborted();
    }

    public void saveStats(int num, Map cupStatsMap) {
        cupManager.saveScores(num, cupStatsMap);
    }

    /**
     * A phase of -1 after recording is the signal that trophy entries and achievements should be
     * refreshed.
     */
    public void updateRound(int roundIndex, int stage, int round, int team, List eventFlow) {
        cupManager.updateRoundResults(roundIndex, stage, round, team, eventFlow);
        if (getMatchIndex() == -1) {
            refreshRoundBanner();
        }
    }

    /**
     * Only the first true flag among group, knockout and hasPlayoffs files an entry, with tier 1,
     * 2 or 3. The winner check is separate, so tier 4 can be filed alongside one of those tiers.
     * In the group case, an average squad rating of 7 or less, say 6, also fires
     * onLowRatedGroupStage before onGroupStage.
     */
    public void refreshRoundBanner() {
        AchievementTracker achievements = new AchievementTracker((MainActivity) activity);
        RatingLookup trophyCabinet = cupManager.getBanner(activity);
        boolean loss = isGroupStage();
        if (loss) {
            int team = SquadStats.averageRating(config.useNations,getCurrentRound(),((MainActivity) activity).getAppComponent().getPlayerPool());
            if (team <= 7) {
                achievements.onLowRatedGroupStage();
            }
            achievements.onGroupStage();
            trophyCabinet.rating(config.code, new TrophyEntry(1,getCurrentRound()));
        } else if (isKnockoutStage()) {
            trophyCabinet.rating(config.code, new TrophyEntry(2,getCurrentRound()));
        } else if (isFinalStage()) {
            trophyCabinet.rating(config.code, new TrophyEntry(3,getCurrentRound()));
        }
        if (hasWinner()) {
            achievements.onCupWon();
            trophyCabinet.rating(config.code, new TrophyEntry(4,getCurrentRound()));
        }
    }

    public boolean isGroupStage() {
        return cupManager.isGroupStage();
    }

    public boolean isKnockoutStage() {
        return cupManager.isKnockoutPhase();
    }

    public boolean isFinalStage() {
        return cupManager.hasPlayoffs();
    }

    /**
     * Any entry tied on the top score counts. With scores 5, 5 and 3 and the own team's card
     * second, the result is true. An empty ranking gives false.
     */
    public boolean hasWinner() {
        List<CandidateEntry> candidateEntries = buildSortedTeams();
        int id = getCurrentRound();
        if (candidateEntries.size() > 0) {
            CandidateEntry ce = candidateEntries.get(0);
            int points = ce.value;
            for (CandidateEntry c : candidateEntries) {
                if (c.value == points) {
                    if (isCurrentTeam(id, c.player)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Score keys are card indexes and values are points. Each key is resolved through the card
     * source, and selected marks cards of the own team. Sorting is by points descending, then by
     * card rating descending. For example, (3 points, 80), (5 points, 70) and (3 points, 85) sort
     * to 5/70, 3/85, 3/80.
     */
    public List buildSortedTeams() {
        List<CandidateEntry> candidateEntries = new ArrayList<>();
        // The raw Map is read as Integer keys and values, so the manager must fill it that way or
        // iteration fails with a class cast error.
        Map<Integer, Integer> scores = cupManager.getScores();
        for (Map.Entry<Integer, Integer> entry : scores.entrySet()) {
            int playerIndex = entry.getKey();
            int base = entry.getValue();
            CandidateEntry candidateEntry = new CandidateEntry();
            candidateEntry.player = dataSource.getCard(playerIndex);
            candidateEntry.value = base;
            // The null check comes before reading nationId or clubId, since the card lookup can
            // return null.
            candidateEntry.selected = candidateEntry.player != null && (config.useNations ? cupManager.getCurrentRoundIndex() == candidateEntry.player.nationId : cupManager.getCurrentRoundIndex() == candidateEntry.player.clubId);
            // scores without a matching card are left out
            if (candidateEntry.player != null) {
                candidateEntries.add(candidateEntry);
            }
        }

        Collections.sort(candidateEntries, new Comparator<CandidateEntry>() {
            @Override
            public int compare(CandidateEntry o1, CandidateEntry o2) {
                int score = -StandingComparator.compareInts(o1.value, o2.value);
                if (score == 0) {
                    score = -StandingComparator.compareInts(o1.player.rating, o2.player.rating);
                }
                return score;
            }
        });
        return candidateEntries;
    }

    public CupConfig getConfig() {
        return config;
    }

    /**
     * How far the own team got, as an index into the reward rounds of RewardsHostImpl: 0 group
     * stage, 1 playoffs, 2 round of 16, 3 quarter-final, 4 semi-final, 5 runner-up, 6 winner.
     */
    public int getRewardStage() {
        // Checks run in this order and the first true one decides. A manager reporting both
        // isFinished and isLocked therefore yields 3, and one reporting none of them and no
        // pending results yields 0.
        if (isGroupStage()) {
            return 6;
        } else if (isKnockoutStage()) {
            return 5;
        } else if (hasBye()) {
            return 4;
        } else if (isFinished()) {
            return 3;
        } else if (isLocked()) {
            return 2;
        }
        return hasFixtures() ? 1 : 0;
    }

    /**
     * Filtered like the pairings: only a played current match is returned.
     */
    public MatchResult getCurrentRoundInfo() {
        MatchResult current = cupManager.getCurrentInfo();
        if (current != null && current.isPlayed())
            return current;
        return null;
    }

    public MatchResult getNextRound() {
        return cupManager.getNextInfo();
    }

    /**
     * The helper picks a flag or a club crest by useNations. getTeamFlag returns the same
     * drawable.
     */
    public Drawable getTeamBadge(int team) {
        return viewHelper.getFlagOrHerbDrawable(config.useNations, team);
    }

    public Drawable getTeamFlag(int team) {
        return getTeamBadge(team);
    }

    public GroupStandings getMatchInfo(int num) {
        return cupManager.getMatchSlot(num);
    }

    /**
     * Slots without an entry get a placeholder from the slot pair: slots 0 and 1 give "P1", 2 and
     * 3 give "P2", and slot 5 gives "P3". Clubs show their short name here, unlike getTeamEntry.
     */
    public String getTeamName(int num) {
        Team e = cupManager.getEntry(num);
        if (e != null) {
            if (config.useNations) {
                Nation nation = ((MainActivity) activity).getAppComponent().getNations().getNation(e.id);
                return viewHelper.getStringOrThrow(nation.nameKey);
            }
            return ((MainActivity) activity).getAppComponent().getClubs().getClub(e.id).shortName;
        }
        return "P" + (num/2+1);
    }

    /**
     * Null when the slot has no entry, so callers must handle a missing icon.
     */
    public Drawable getTeamIcon(int num) {
        Team team = cupManager.getEntry(num);
        if (team != null) {
            return getTeamBadge(team.id);
        }
        return null;
    }

    public String getRoundLabel(int poolIndex) {
        return cupManager.getNextSlot(poolIndex);
    }

    public Drawable getCurrentBadge() {
        return getTeamBadge(cupManager.getCurrentRoundIndex());
    }

    public int getCurrentRound() {
        return cupManager.getCurrentRoundIndex();
    }

    public ScoresManager.MatchStage getStage() {
        return cupManager.getStage();
    }

    /**
     * Both legs of a tie share one label. Playoff legs show the literal "1/16", and stages not
     * listed give an empty string.
     */
    public String getStageName() {
        switch (getStage()) {
            case ONE_EIGHT_FIRST_LEG:
            case ONE_EIGHT_SECOND_LEG:
                return activity.getString(R.string.final_1_8);
            case QUARTER_FINAL_FIRST_LEG:
            case QUARTER_FINAL_SECOND_LEG:
                return activity.getString(R.string.quarterfinal);
            case SEMI_FINAL_FIRST_LEG:
            case SEMI_FINAL_SECOND_LEG:
                return activity.getString(R.string.semi_final);
            case FINAL:
                return activity.getString(R.string.final_final);
            case GROUP_STAGE:
                return activity.getString(R.string.group_stage);
            case PLAYOFF_FIRST_LEG:
            case PLAYOFF_SECOND_LEG:
                return "1/16";
            default:
                return "";
        }
    }

    /**
     * A phase of -1 means no team to show, so no badge is returned.
     */
    public Drawable getLeadingBadge() {
        int phase = cupManager.getPhase();
        if (phase != -1) {
            return getTeamBadge(phase);
        }
        return null;
    }

    /**
     * Uses the phase value as the round index for getTeamRound.
     */
    public Squad getPlayoffStatus() {
        int phase = getMatchIndex();
        return cupManager.getTeamRound(phase);
    }

    public int getMatchIndex() {
        return cupManager.getPhase();
    }

    public MatchPairing getRoundData(int team) {
        MatchPairing matchPairing = cupManager.getSlot(team);
        if (matchPairing != null && matchPairing.left.isPlayed()) {
            return matchPairing;
        } else {
            return null;
        }
    }

    public int getPhaseIndex() {
        return cupManager.getPhase();
    }

    public List getEntries() {
        return cupManager.getRounds();
    }
}
