/*
 * Holds the state of one pack-draft match against a bot: two parallel sets of packs filled from
 * the same ten pack configs, both squads with their ratings, and the player's form record. The
 * expected flow is generatePacks, then setUserTeam and createBotTeam, then finishSession, which
 * compares the squads, records the outcome in the form and returns a SessionResult for the summary
 * screen. start writes an outcome of 1 into the form when it is called.
 */
package app.dortezo;

import android.util.Log;

import com.solvenix.smoqgames26.champions.DigitHistory;

import app.squad4.DeckBuilder;
import app.squad4.DeckBuilderConfig;
import app.cards.PackConfig;
import app.cards.PackItem;
import app.cards.PackTag;
import app.core.AchievementTracker;
import app.core.DataParser;
import app.core.FormPrefs;
import app.core.GameDataManager;
import app.core.MainActivity;
import app.data.Card;
import app.data.CardLookup;
import app.objectives.ObjectiveEvents;
import app.squad.CardGroup;
import game.reward.CardReward;
import app.squad3.Squad;
import app.ui.ArrayUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PackSession {
    private Squad botTeam;
    private MainActivity host;
    private List[] packLists;
    private List packs;
    private GameDataManager packFactory;
    private List secondPackCards;
    /**
     * Form store holding a digit history; advance shifts each new outcome into it.
     */
    private final FormPrefs progress;
    private int botRating;
    private String botName;
    private List firstPackCards;
    private int userRating;
    private Squad userTeam;

    public static class SessionResult {
        public int outcome;
        public Squad botTeam;
        public Squad userTeam;
        public int userRating;
        public int botRating;
        public String userName;
        public String botName;
        public int reward;
        public int rating;
    }

    public PackSession(MainActivity host) {
        this.packs = new ArrayList();
        this.packLists = new List[2];
        this.firstPackCards = new ArrayList();
        this.secondPackCards = new ArrayList();
        this.host = host;
        this.packFactory = host.getAppComponent();
        this.progress = host.getAppComponent().getTracker().getPpManager();
    }

    /**
     * Outcome codes are 1 for a bot win, 2 for a draw and 3 for a user win; only 3 also records a
     * win in the achievement tracker.
     */
    private void advance(int outcome) {
        int form = this.progress.getForm();
        int next = DigitHistory.shiftDigits(form, outcome);
        this.progress.setForm(next);
        ObjectiveEvents.fireThirdEvent(this.host, outcome);
        if (outcome == 3) {
            new AchievementTracker(this.host).recordWin();
        }
    }

    /**
     * Both squads must be set before this runs, since both total ratings are read.
     */
    private SessionResult buildResult() {
        SessionResult result = new SessionResult();
        int userScore = this.userTeam.getTotalRating();
        int botScore = this.botTeam.getTotalRating();
        // 3 = user wins, 1 = bot wins, 2 = draw; equal scores are decided by the lower rating value
        if (userScore <= botScore) {
            if (botScore > userScore) {
                result.outcome = 1;
            } else if (this.userRating < this.botRating) {
                result.outcome = 3;
            } else if (this.botRating < this.userRating) {
                result.outcome = 1;
            } else {
                result.outcome = 2;
            }
        } else {
            result.outcome = 3;
        }
        String uname = this.host.getPlayerDisplayName();
        // Falls back to "Me" when no display name is available.
        if (uname == null) {
            uname = "Me";
        }
        result.userName = uname;
        result.botName = this.botName;
        result.userRating = this.userRating;
        result.botRating = this.botRating;
        result.userTeam = this.userTeam;
        result.botTeam = this.botTeam;
        result.reward = this.host.getPlayerProgress().getBadgeConv();
        return result;
    }

    /**
     * Writes outcome 1 into the form history when the session starts; finishSession later shifts
     * in the computed outcome as a separate entry.
     */
    public void start() {
        advance(1);
    }

    public SessionResult finishSession() {
        SessionResult result = buildResult();
        advance(result.outcome);
        return result;
    }

    /**
     * Draws five tags from the six main tiers, three from the first seed list and two from the
     * second, giving the ten configs that the loop below reads by index 0 to 9. Each config is
     * filled twice: once into packLists[0] with its cards added to firstPackCards, and once into
     * packLists[1] with its cards added to secondPackCards. Both sides therefore get packs of the
     * same kinds, each filled separately.
     */
    public void generatePacks() {
        this.botTeam = null;
        this.userTeam = null;
        // These lists are cleared in place, so lists already handed out by the getters are emptied
        // too, whereas packLists gets new lists below.
        this.secondPackCards.clear();
        this.firstPackCards.clear();
        this.packs.clear();
        PackTag[] main = {PackTag.SILVER, PackTag.GOLD, PackTag.PLUS_82, PackTag.PLUS_83, PackTag.PLUS_84, PackTag.ALLGOLD};
        List seeds1 = Arrays.asList(PackTag.PLUS_83, PackTag.PLUS_82, PackTag.PLUS_81, PackTag.PLUS_83, PackTag.PLUS_83);
        List seeds2 = Arrays.asList(PackTag.PLUS_83, PackTag.PLUS_83, PackTag.PLUS_85, PackTag.PLUS_84, PackTag.PLUS_83);
        CardLookup cardLoader = this.host.getAppComponent().getRewards();
        List<PackTag> allPacks = Arrays.asList(main);
        List<PackTag> myHalf = ArrayUtils.pickRandom(allPacks, 5, this.host.random);
        List<PackTag> allPacks2 = seeds1;
        List<PackConfig> currentPacks = new ArrayList<>();
        for (PackTag packConfig : myHalf) {
            currentPacks.add(cardLoader.findByKey(packConfig.getKey()));
        }
        for (PackTag packConfig2 : ArrayUtils.<PackTag>pickRandom(allPacks2, 3, this.host.random)) {
            currentPacks.add(cardLoader.findByKey(packConfig2.getKey()));
        }
        for (PackTag packConfig3 : ArrayUtils.<PackTag>pickRandom(seeds2, 2, this.host.random)) {
            currentPacks.add(cardLoader.findByKey(packConfig3.getKey()));
        }
        this.packLists[0] = new ArrayList();
        this.packLists[1] = new ArrayList();
        for (int i = 0; i < 10; i++) {
            PackConfig packConfig4 = currentPacks.get(i);
            this.packs.add(packConfig4);
            Log.i("smok", "Generate pack: " + packConfig4.id);
            CardGroup how = this.packFactory.getCardManager().fillSquad(packConfig4, false);
            this.packLists[0].add(how);
            for (PackItem item : how.items) {
                // Items without a card are left out of the card lists but stay in their CardGroup.
                if (item.hasCard()) {
                    this.firstPackCards.add(item.card);
                }
            }
            CardGroup fillStats = this.packFactory.getCardManager().fillSquad(packConfig4, false);
            this.packLists[1].add(fillStats);
            for (PackItem lineView : fillStats.items) {
                if (lineView.hasCard()) {
                    this.secondPackCards.add(lineView.card);
                }
            }
        }
    }

    /**
     * Builds the bot's best deck from the second set of pack cards with default deck-builder
     * settings, so generatePacks must run first; the bot always gets the name Bot and rating 91.
     */
    public Squad createBotTeam() {
        List hand = new ArrayList<>();
        for (Card st : (List<Card>) this.secondPackCards) {
            hand.add(DataParser.toSquadPlayer(st, 0, true));
        }
        Squad team = new DeckBuilder(this.host.getAppComponent().getSquadBonuses(), new DeckBuilderConfig() {
        }).bestDeck(hand);
        setBotTeam("Bot", team, 91);
        return team;
    }

    public List getSquadPlayers() {
        List<CardReward> players = new ArrayList<>();
        // Checks the eleven slots 0 to 10 and skips empty ones, so the list can hold fewer than
        // eleven rewards.
        for (int i = 0; i < 11; i++) {
            if (this.userTeam.getPlayer(i) != null) {
                players.add(new CardReward(this.userTeam.getPlayer(i).getCard()));
            }
        }
        return players;
    }

    /**
     * Returns the live array itself, which generatePacks refills.
     */
    public List[] getPackLists() {
        return this.packLists;
    }

    public int getProgress() {
        return this.progress.getForm();
    }

    public List getFirstPackCards() {
        return this.firstPackCards;
    }

    public List getPacks() {
        return this.packs;
    }

    public void setUserTeam(Squad userTeam, int userRating2) {
        this.userTeam = userTeam;
        this.userRating = userRating2;
    }

    public void setBotTeam(String userName, Squad botTeam2, int userRating2) {
        this.botTeam = botTeam2;
        this.botRating = userRating2;
        this.botName = userName;
    }
}
