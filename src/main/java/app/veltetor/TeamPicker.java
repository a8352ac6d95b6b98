/*
 * A quiz page for one logo entry, addressed by season and level index. It finds every available
 * card of the entry's nation or club, builds the strongest eleven it can from them, and gives the
 * starting cards to TeamQuizFragment. selectBest tries each squad bonus group as a formation,
 * fills its eleven positions greedily with buildTeam, and keeps the filled squad with the highest
 * total. Solve state is read from CardFactory records and written through recordAnswer when an
 * answer is right.
 */
package app.veltetor;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import app.core.DataParser;
import app.core.MainActivity;
import app.data.Card;
import app.data.CardCollection;
import app.data.CardGroup;
import app.data.Player;
import com.solvenix.smoqgames26.ui.PageDefaults;
import com.solvenix.smoqgames26.ui.TabPage;
import app.progress.CardFactory;
import app.progress.SolveRecord;
import app.squad3.Squad;

public class TeamPicker implements TabPage, TeamQuizFragment.QuizSource {

    private MainActivity activity;
    private int seasonIndex;
    private int levelIndex;
    private CardFactory cardFactory;

    public TeamPicker(MainActivity activity, int seasonIndex, int levelIndex) {
        this.activity = activity;
        this.seasonIndex = seasonIndex;
        this.levelIndex = levelIndex;
        this.cardFactory = new CardFactory(activity);
    }

    @Override
    public Squad getSquad() {
        // A card matches on nationId when the entry is a nation, otherwise on clubId, and only
        // cards marked available count.
        LogoEntry achievement = getEntry();

        CardCollection cardCollection = activity.getAppComponent().getPlayerPool();
        List<Integer> cardIds = new ArrayList<>();
        for (Card card: cardCollection.getAllCards()) {
            if (card.available) {
                if ( achievement.nation &&  card.nationId == achievement.teamId) {
                    cardIds.add(card.id);
                }
                if ( !achievement.nation &&  card.clubId == achievement.teamId) {
                    cardIds.add(card.id);
                }
            }
        }

        Map<?, CardGroup> groups = activity.getAppComponent().getSquadBonuses().getAll();
        Squad squad = selectBest(cardCollection, cardIds, groups);

        return squad;
    }

    /**
     * Returns null when no group yields a squad with every starter filled; getStarterCards turns
     * that into an empty list. Groups are visited in the map's value order, so among squads equal
     * on both total and summed ratings, the first one seen is kept.
     */
    public static Squad selectBest(CardCollection cardCollection, List<Integer> cardIds, Map<?, CardGroup> groups) {
        int bestTotal = 0;
        Squad bestSquad = null;
        for (CardGroup group: groups.values()) {
            Squad currentSquad = buildTeam(cardCollection, group, cardIds, false);
            if (currentSquad.isStarterFilled()) {
                int currentTotal = currentSquad.getTotalRating();
                if (currentTotal > bestTotal) {
                    bestTotal = currentTotal;
                    bestSquad = currentSquad;
                } else if (currentTotal == bestTotal) {
                    // equal totals are decided by the summed player ratings
                    if ( scoreTeam(currentSquad) > scoreTeam(bestSquad)) {
                        bestSquad = currentSquad;
                    }
                }
            }
        }
        return bestSquad;
    }

    /**
     * Greedy fill: players are sorted by rating, highest first. For each of the eleven group
     * positions in order, the best unused player whose main or extra positions include it is
     * taken. If no one fits, the best unused player whose position is not GK fills the slot. If
     * even that finds no one, the slot is set to null.
     */
    public static Squad buildTeam(CardCollection cardCollection, CardGroup group, List<Integer> cardIds, boolean chemistry) {
        List<Player> players = new ArrayList<>();
        for (Integer cardId: cardIds) {
            Card card = cardCollection.getCard(cardId);
            if (card != null) {
                Player squadPlayer = DataParser.toSquadPlayer(card, card.id, true);
                players.add(squadPlayer);
            }
        }

        Comparator c = new Comparator<Player>() {
            @Override
            public int compare(Player p1, Player p2) {
                return -Integer.compare(p1.getRating(), p2.getRating());
            }
        };
        Collections.sort(players, c);

        List<Integer> usedCards = new ArrayList<>();
        Squad squad = new Squad(group, true);
        squad.setUseChemRating(chemistry);
        int playerCnt = 0;
        for(int i=0; i < 11; ++i) {
            Player picked = null;
            // group.positions needs at least eleven entries, since playerCnt advances in step with
            // i.
            String position = (String) group.positions.get(playerCnt++);
            for (Player p: players) {
                Card theCard = cardCollection.getCard(p.getCardId());
                List<String> positions = theCard.extraPositions;

                // The picked player's position is overwritten, so the squad sees him at the slot's
                // position.
                if ( (p.getPosition().equals(position) || positions.contains(position))
                        && !usedCards.contains(p.getPlayerId()) ) {
                    p.setPosition(position);
                    picked = p;
                    usedCards.add(p.getPlayerId());
                    break;
                }
            }

            // no one fits the position: take the best unused outfield player
            if (picked == null) {
                for (Player p: players) {
                    if (!"GK".equals(p.getPosition()) && !usedCards.contains(p.getPlayerId())) {
                        picked = p;
                        usedCards.add(p.getPlayerId());
                        break;
                    }
                }
            }

            squad.setPlayer(i, picked);
        }
        return squad;
    }

    /**
     * Sums the raw ratings of the eleven starters; selectBest uses this only to break ties on
     * total.
     */
    private static int scoreTeam(Squad squad) {
        int result = 0;

        for(int i=0; i<11; ++i) {
            result += squad.getPlayer(i).getRating();
        }

        return result;
    }

    @Override
    public List<Card> getStarterCards() {
        CardCollection cardCollection = activity.getAppComponent().getPlayerPool();
        Squad squad = getSquad();

        List<Card> result = new ArrayList<>();
        if (squad == null) {
            return result;
        }

        // Starter ids are mapped back to pool cards in starter order.
        for (Integer id: (List<Integer>) squad.getStarterIds()) {
            result.add(cardCollection.getCard(id));
        }

        return result;
    }
    /**
     * A missing record counts as not solved.
     */
    @Override
    public boolean isSolved() {
        SolveRecord achievementData = new CardFactory(activity).getRecord(seasonIndex, levelIndex);

        if (achievementData == null) {
            return false;
        } else {
            return achievementData.solved;
        }
    }

    /**
     * The repository entry's solved flag is refreshed from the stored record on every read.
     */
    @Override
    public LogoEntry getEntry() {
        List<LogoEntry> list = LevelRepository.getEntries(seasonIndex);
        LogoEntry level = list.get(levelIndex);

        SolveRecord achievementData = new CardFactory(activity).getRecord(seasonIndex, levelIndex);

        level.solved = (achievementData != null && achievementData.solved);
        return level;
    }

    @Override
    public boolean showsAds() {
        return PageDefaults.showsAds(this);
    }

    /**
     * Always added to the back stack, while the other page flags come from PageDefaults.
     */
    @Override
    public boolean addToBackStack() {
        return true;
    }

    @Override
    public boolean showsBackButton() {
        return PageDefaults.showsBackButton(this);
    }

    @Override
    public boolean isRootPage() {
        return PageDefaults.isRootPage(this);
    }

    @Override
    public boolean isSameAs(TabPage tabPage) {
        return PageDefaults.isSameAs(this, tabPage);
    }

    @Override
    public Fragment createFragment() {
        return TeamQuizFragment.newInstance(this);
    }

    /**
     * Only a correct answer is saved, so a wrong one leaves any earlier record as it was.
     */
    @Override
    public void recordAnswer(boolean solved) {
        if (solved) {
            cardFactory.saveRecord(levelIndex, seasonIndex, solved);
        }
    }
}
