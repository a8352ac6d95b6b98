/*
 * Acts as a root tab page and as the tournament screen's host, reading all tournament state from
 * the activity's adManager current tournament. playMatch checks that the opponent's cards exist
 * locally, builds both squads and launches the match, with credits ordered by whether the player
 * is home or away. When the match ends, its listener advances the round. If the run is over, it
 * also stores tier names as the pending rewards and adds each one to the inventory. claimReward
 * later turns those stored names into item rewards shown on a reward page.
 */
package app.tournament2;

import android.app.Activity;
import android.util.Log;

import androidx.fragment.app.Fragment;

import app.cards.SquadManager;
import app.core.AchievementTracker;
import app.core.CardViewHelper;
import app.core.GameDataManager;
import app.core.MainActivity;
import app.core.SaveState;
import app.core.StatsRepository;
import app.data.Card;
import app.data.CardCollection;
import app.data.CardRepository;
import app.kit.KitFactory;
import app.kit.LongPair;
import app.market.MarketActions;
import app.matchevents.MatchTimeline;
import app.matchevents.PositionValues;
import app.objectives.ObjectiveEvents;
import app.squad3.Squad;
import app.ui.ArrayUtils;

import com.solvenix.smoqgames26.achievements.AchievementType;
import com.solvenix.smoqgames26.match.MatchLauncher;
import com.solvenix.smoqgames26.match.MatchSummary;
import com.solvenix.smoqgames26.match.MatchTeams;
import com.solvenix.smoqgames26.match.RankTables;
import com.solvenix.smoqgames26.renraNex.RenraNexCard;
import com.solvenix.smoqgames26.seasonsobjectives.ShowRewardPresenter;
import com.solvenix.smoqgames26.seasonsobjectives.events.MatchType;
import com.solvenix.smoqgames26.tournaments.TournamentStatus;
import com.solvenix.smoqgames26.updatechecker.UpdateCheckerService;
import com.smoqgames.smoqgames26.R;

import dorravio.InvitationBuffers;

import game.reward.ItemReward;

import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;

import team.MatchTeam;

import com.solvenix.smoqgames26.ui.PageDefaults;
import com.solvenix.smoqgames26.ui.TabPage;

public class TournamentPresenter2 implements TabPage, TournamentFragment.TournamentHost {

    private MainActivity host;
    private SaveState settings;
    private boolean active = true;

    public TournamentPresenter2(MainActivity host) {
        this.host = host;
        settings = host.getAppComponent().getSaveGame();
    }

    @Override
    public Fragment createFragment() {
        return TournamentFragment.newInstance(this);
    }

    @Override
    public boolean showsCurrency() {
        return PageDefaults.showsCurrency(this);
    }

    @Override
    public boolean isSameAs(TabPage tabPage) {
        return PageDefaults.isSameAs(this,tabPage);
    }

    @Override
    public boolean showsBackButton() {
        return PageDefaults.showsBackButton(this);
    }

    @Override
    public boolean hidesNavigation() {
        return PageDefaults.hidesNavigation(this);
    }

    @Override
    public boolean isRootPage() {
        return true;
    }

    @Override
    public TournamentPlayer getMyTeam() {
        return host.adManager.getCurrentTournament().getMyTeam();
    }

    @Override
    public void setRewards(List<Integer> scores) {
        host.adManager.getCurrentTournament().setRewards(scores);
    }

    @Override
    public TournamentPlayer getOpponentTeam() {
        return host.adManager.getCurrentTournament().getOpponentTeam();
    }

    @Override
    public CurrentTournament getTournament() {
        return host.adManager.getCurrentTournament();
    }

    /**
     * Turns the first one to three stored reward names into ItemRewards, keeping their order. An
     * empty list, or one with more than three names, matches no branch and yields an empty reward
     * page. Two names, for example, give two rewards while the third slot stays null.
     */
    @Override
    public void claimReward() {
        List<String> players = host.adManager.getPlayers();

        String item3 = null;
        String item4 = null;
        String item5 = null;
        if (players.size() == 1) {
            item3 = players.get(0);

        } else if (players.size() == 2) {
            item3 = players.get(0);
            item4 = players.get(1);

        } else if (players.size() == 3) {
            item3 = players.get(0);
            item4 = players.get(1);
            item5 = players.get(2);
        }
        List rewards = new ArrayList<>();

        if (item3 != null) {
            rewards.add(new ItemReward(item3));
        }
        if (item4 != null) {
            rewards.add(new ItemReward(item4));
        }
        if (item5 != null) {
            rewards.add(new ItemReward(item5));
        }

        host.replaceFragment(new ShowRewardPresenter(host, rewards, ShowRewardPresenter.RewardSource.TOURNAMENT));
    }

    @Override
    public String getTitle() {
        return statusLabel(host, host.adManager.getCurrentTournament().getItem().status);
    }

    /**
     * Maps the tournament status to a round label. WAIT_FOR_PLAYERS gives final_1_8, READY_TO_ADD
     * gives the add-team prompt, WATCHED1 to WATCHED3 give quarterfinal, semi-final and final, and
     * any other status reads as finished.
     */
    private String statusLabel(Activity activity, TournamentStatus status) {
        int statusLabelId;
        switch (status) {
            case WAIT_FOR_PLAYERS:
                statusLabelId = R.string.final_1_8;
                break;
            case READY_TO_ADD:
                statusLabelId = R.string.add_your_team;
                break;
            case WATCHED1:
                statusLabelId = R.string.quarterfinal;
                break;
            case WATCHED2:
                statusLabelId = R.string.semi_final;
                break;
            case WATCHED3:
                statusLabelId = R.string.final_final;
                break;
            default:
                statusLabelId = R.string.finished;
                break;

        }
        return activity.getString(statusLabelId);
    }


    @Override
    public void playMatch() {

        GameDataManager gameDataManager = this.host.getAppComponent();
        SquadManager cardManager = gameDataManager.getCardManager();
        final CardCollection cardPool = gameDataManager.getPlayerPool();

        // Before anything is built, each of the opponent's 11 slots is checked. A value of -1
        // marks a generated card and is skipped. Any other id missing from the local pool is
        // logged, starts an update check and abandons the match.
        TournamentPlayer tournamentPlayerH = getOpponentTeam();

        for (int i = 0; i < 11; i++) {
            Integer cardId = tournamentPlayerH.cardIds.get(i);
            if (cardId != -1) {
                Card card = cardPool.getCard(cardId);
                if (card == null) {
                    Log.e("smok", "CardId not found: " + cardId);
                    new UpdateCheckerService(host, true).check();
                    return;
                }
            }
        }

        TournamentPlayer myTeamTournamentPlayer = getMyTeam();
        MatchSummary summary = new MatchSummary();
        summary.title = myTeamTournamentPlayer.name;
        try {
            // Squad indexes are stored as text, and any value that fails to parse becomes 0.
            summary.index = Integer.parseInt(myTeamTournamentPlayer.index);
        } catch (NumberFormatException e) {
            summary.index = 0;
        }
        summary.team = buildTeamCards(gameDataManager.getSquadBonuses(), cardManager, cardPool, myTeamTournamentPlayer);

        // The player's kit values come from saved kit data, while the opponent's come from its own
        // tournament record.
        LongPair pair = KitFactory.loadKitLongs(this.host);
        summary.startTime = pair.first;
        summary.endTime = pair.second;

        MatchSummary summaryH = new MatchSummary();
        summaryH.title = tournamentPlayerH.name;
        try {
            summaryH.index = Integer.parseInt(tournamentPlayerH.index);
        } catch (NumberFormatException e) {
            summaryH.index = 0;
        }
        summaryH.team = buildTeamCards(gameDataManager.getSquadBonuses(), cardManager, cardPool, tournamentPlayerH);
        summaryH.startTime = tournamentPlayerH.startTime;
        summaryH.endTime = tournamentPlayerH.endTime;


        boolean isHome = host.adManager.getCurrentTournament().isHome();
        ScorePair creditsReward = host.adManager.getCurrentTournament().getCreditsReward();
        // The score is stored home side first; away matches swap it so the player comes first
        if (!isHome) {
            creditsReward = new ScorePair(creditsReward.away, creditsReward.home);
        }


        // The combined power of both teams goes to both the timeline and the launcher.
        long power = myTeamTournamentPlayer.power + tournamentPlayerH.power;
        MatchTeams matchTeams = new MatchTeams(summary, summaryH);

        // The player's squad is always the home side here, so homeGoals in the listener are the
        // player's goals.
        MatchTeam homeTeam = new MatchTeam(gameDataManager, summary.team);
        MatchTeam awayTeam = new MatchTeam(gameDataManager, summaryH.team);

        MatchTimeline matchTimeline = new PositionValues(homeTeam, awayTeam, power,myTeamTournamentPlayer.strength,tournamentPlayerH.strength, true)
                .withCredits(creditsReward);

        host.adManager.getCurrentTournament().getRound();

        int coins = creditsReward.home;

        MatchLauncher fragment = new MatchLauncher(host, matchTeams, matchTimeline, false, TournamentAdapter.statusLabel(host, host.adManager.getCurrentTournament().getItem().status),
                power);

        fragment.setListener(new MatchLauncher.MatchListener() {
            @Override
            public boolean onMatchEnd(MatchTimeline matchTimeline, int homeExtraTimeGoals, int awayExtraTimeGoals) {
                // Offline, or with no current tournament, the result is rejected by returning
                // false and nothing is recorded.
                if (!MarketActions.isOnline(host)) {
                    return false;
                }
                if (host.adManager.getCurrentTournament() == null) {
                    return false;
                }

                // The round is read before increaseRound, so it is the round just played.
                int round = host.adManager.getCurrentTournament().getRound();
                host.adManager.increaseRound();

                // A draw is not a win under this comparison.
                boolean win = matchTimeline.homeGoals > matchTimeline.awayGoals;
                // Rewards are granted once the tournament ends: after a loss or after the final
                if (!win || round == 3) {

                    // wins counts the matches won in this run. A loss in round 1 gives 1, and
                    // winning the final in round 3 gives 4. The count selects the tier names and
                    // feeds the objective count event.
                    int wins = round + (win ? 1 : 0);

                    List<String> players = RankTables.getTierNames(wins);

                    // Stored so claimReward can show them later; each name is also added to the
                    // inventory as a case right away.
                    host.adManager.setPlayers(players);

                    for (String player : players) {
                        gameDataManager.getInventory().addCase(player);
                    }
                    if (round == 3 && win) {
                        new AchievementTracker(host).track(AchievementType.WIN_TOURNAMENT, 1);
                        new AchievementTracker(host).update();
                    }
                    ObjectiveEvents.fireCountEvent(host, wins);

                }

                // Stats and the tournament match event are recorded for every accepted match,
                // whether won or lost.
                StatsRepository statsRepository = new StatsRepository(host);
                statsRepository.recordMatch(summary.team, matchTimeline);

                ObjectiveEvents.fireMatchEvent(host, summary.team, MatchType.TOURNAMENT, matchTimeline);

                return true;
            }
        });

        host.pushFragmentVariant(fragment);


    }

    /**
     * Builds an 11-slot squad in the group named by the player's groupId. A slot holding -1 gets a
     * card generated from the pro fields, which are parsed as longs. Any other id is fetched from
     * the pool, and a missing card is logged and passed on as null. Encoded slot updates, when
     * present, are applied to the finished squad.
     */
    private Squad buildTeamCards(CardRepository cardRepository, SquadManager cardManager, CardCollection cardPool,TournamentPlayer tournamentPlayer) {
        Squad squad1 = new Squad(cardRepository.getGroup(tournamentPlayer.groupId), false);
        int i = 0;
        for (int id = 0; id < 11; id++) {
            Card card;
            Integer cardId = tournamentPlayer.cardIds.get(id);
            if (cardId == -1) {

                card = RenraNexCard.createCard(cardManager.getHeroSource(), cardManager.getClubsSource()
                        , tournamentPlayer.proOverall
                        , tournamentPlayer.proSho, Long.parseLong(tournamentPlayer.proColors), Long.parseLong(tournamentPlayer.proParts1), Long.parseLong(tournamentPlayer.proParts2), Long.parseLong(tournamentPlayer.proInfos));
            } else {
                card = cardPool.getCard(cardId);
                if (card == null) {
                    Log.e("smok", "Card not found: cardid: " + cardId);
                }
            }

            squad1.setPlayer(i++, CardViewHelper.buildCardDataWithLevel(cardManager,  card, 0,false));
        }
        if(tournamentPlayer.encodedSlots!=null) {
            InvitationBuffers.applyCardUpdates(this.host.getAppComponent().getEvolutionsManager(),  cardPool, IntBuffer.wrap(ArrayUtils.toIntArray( tournamentPlayer.encodedSlots)), squad1);
        }
        return squad1;
    }
    @Override
    public TournamentManager.PlayersSubscription subscribe(TournamentManager.PlayersListener playersListener) {
        return host.adManager.listenToPlayers(playersListener);
    }
}
