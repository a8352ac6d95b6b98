/*
 * Builds and owns the game's shared data. init loads the save state, checks that every pack tag
 * has a reward, and parses nations, leagues, clubs and prices before players, because player
 * parsing resolves and prices each card against them. The player list feeds the SBC service and
 * season objectives, and with their reward ids forms the card collection; extra cards are imported
 * into it, and the squad manager is built over it before evolution bonuses are applied to its
 * slots. The getters return these shared objects, which stay null until init runs, except stats
 * and player icons, which load on first request.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.solvenix.smoqgames26.evolutions.EvolutionGroup;
import com.solvenix.smoqgames26.evolutions.EvolutionProgress;
import com.solvenix.smoqgames26.evolutions.EvolutionsManager;
import com.solvenix.smoqgames26.seasonsobjectives.SeasonObjectivesManager;
import com.solvenix.smoqgames26.updatechecker.AdditionalContentImporter;

import app.sbc.ContextStringLookup;
import app.sbc.SbcService;
import app.data.Card;
import app.data.CardCollection;
import app.data.CardLookup2;
import app.data.CardRepository;
import app.data.ChemistryCalculator;
import app.data.ClubLookup;
import app.data.ClubRepository;
import app.data.LeagueRepository;
import app.data.PlayerBio;
import app.data.StatsTable;
import app.cards.PackCatalog;
import app.cards.PackOverrides;
import app.cards.PackTag;
import app.cards.SquadManager;
import app.cases.CaseRepository;
import app.trade.LevelPageProvider;
import app.packs.InventoryStore;
import app.evolutions.EvolutionDatabase;
import app.ui.AssetReader;
import app.ui.ViewHelper;

import java.io.IOException;
import java.io.InputStream;
import java.security.SecureRandom;
import java.util.List;
import java.util.Map;

public class GameDataManager {

    private ClubLookup nations;
    private ClubRepository clubs;
    private LeagueRepository leagues;
    private ChemistryCalculator prices;
    private SbcService seasonManager;
    private SquadManager cardManager;
    private SeasonObjectivesManager seasonObjectives;
    private GameManagers tracker;
    private CardCollection playerPool;
    private InventoryStore matchData;
    private SettingsStore settings;
    private CaseRepository CardInventory;
    private PackCatalog rewards;
    private CardRepository squadBonuses;
    private EvolutionsManager evolutions;
    private SaveState saveGame;
    private Drawable playerIcon;
    private Drawable playerIconAlt;
    private StatsTable stats;

    private Context context;

    /**
     * Passes the save game's trade level to LevelPageProvider.maxMarketLevel. getEnergyMax sends
     * the same level through maxTradeLevel.
     */
    public int getEnergy() {
        return LevelPageProvider.maxMarketLevel(saveGame.getTradeLevel());
    }

    public int getEnergyMax() {
        return LevelPageProvider.maxTradeLevel(saveGame.getTradeLevel());
    }

    /**
     * For each stored evolution whose inventory card exists and whose id has a group in the
     * evolutions manager, this enables the card's boost and adds the bonuses of each reached
     * level. Evolutions for missing cards or unknown groups are skipped silently. It needs
     * cardManager, so it runs only after that is built.
     */
    private void applyEvolutions() {
        EvolutionDatabase evolutionDatabase = new EvolutionDatabase(context);
        Map<Integer, EvolutionProgress> evolutionProgress = evolutionDatabase.getAllEvolutions();

        Map<Integer, EvolutionGroup> evGroups = evolutions.getItems();

        for (int pid : evolutionProgress.keySet()) {
            EvolutionProgress evolution = evolutionProgress.get(pid);

            PackOverrides inventoryCard = cardManager.getSlotById(evolution.inventoryCardId);

            if (inventoryCard != null) {

                if (evGroups.containsKey(pid)) {
                    inventoryCard.setBoostEnabled(true);
                    applyEvolutionBonuses(evolution, evGroups.get(pid), inventoryCard);
                }
            }
        }
    }

    /**
     * Applies levels 0 to evolutionLevel minus 1 in order and ignores levels the group does not
     * define. For example, level 5 on a group with 3 levels applies only the first 3.
     */
    private void applyEvolutionBonuses(EvolutionProgress evolution, EvolutionGroup evolutionGroup, PackOverrides inventoryCard) {
        for (int j = 0; j < evolution.evolutionLevel; j++) {
            if (j < evolutionGroup.evolutionLevels.size()) {
                evolutionGroup.evolutionLevels.get(j).addBonussesToInventoryCard(inventoryCard);
            }
        }
    }

    /**
     * Rebuilds one card's evolution bonuses from scratch and then rebuilds the squad manager's
     * slots so they reflect the new values.
     */
    public void refreshInventoryCard(PackOverrides inventoryCard) {
        EvolutionDatabase evolutionDatabase = new EvolutionDatabase(context);
        Map<Integer, EvolutionProgress> evolutionProgress = evolutionDatabase.getAllEvolutions();

        // Clearing first keeps bonuses from stacking when this runs more than once on the same
        // card.
        inventoryCard.clearOverrides();

        Map<Integer, EvolutionGroup> evGroups = evolutions.getItems();

        for (int pid : evolutionProgress.keySet()) {
            EvolutionProgress evolution = evolutionProgress.get(pid);

            // The card is matched by its count field against each evolution's inventoryCardId.
            if (evolution.inventoryCardId == inventoryCard.count && evGroups.containsKey(pid)) {
                applyEvolutionBonuses(evolutionProgress.get(pid), evGroups.get(pid), inventoryCard);
            }
        }

        cardManager.rebuildSlots();
    }

    public CardCollection getPlayerPool() {
        return playerPool;
    }

    public SquadManager getCardManager() {
        return cardManager;
    }

    public SettingsStore getSettings() {
        return settings;
    }

    public ClubRepository getClubs() {
        return clubs;
    }

    public EvolutionsManager getEvolutionsManager() {
        return evolutions;
    }

    public CardRepository getSquadBonuses() {
        return squadBonuses;
    }

    public LeagueRepository getLeagues() {
        return leagues;
    }

    public CaseRepository getInventory() {
        return CardInventory;
    }

    public ClubLookup getNations() {
        return nations;
    }

    public PackCatalog getRewards() {
        return rewards;
    }

    public StatsTable getStats() {
        // Parsed once on first call. It uses the context stored by init, so init must run first.
        if (stats == null) {
            stats = loadStats(context);
        }

        return stats;
    }

    private StatsTable loadStats(Context context) {
        AssetManager am = context.getAssets();

        List<PlayerBio> ps = null;
        try {
            ps = DataParser.readStats(am.open("stats.json"));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }

        return new StatsTable(ps);
    }

    public ChemistryCalculator getPrices() {
        return prices;
    }

    public SbcService getSeasonManager() {
        return seasonManager;
    }

    public SeasonObjectivesManager getSeasonObjectivesManager() {
        return seasonObjectives;
    }

    public GameManagers getTracker() {
        return tracker;
    }

    public SaveState getSaveGame() {
        return saveGame;
    }

    /**
     * Caches one drawable per resolution: lowRes loads "0" from the players asset folder,
     * otherwise "0b". The activity given on the first call for each resolution is the one used to
     * load it.
     */
    public Drawable getPlayerIcon(Activity activity, boolean lowRes) {
        if (lowRes) {
            if (playerIcon == null) {
                ViewHelper vh = new ViewHelper(activity);
                playerIcon = vh.loadAssetDrawable("players", "" + 0);
            }

            return playerIcon;
        } else {
            if (playerIconAlt == null) {
                ViewHelper vh = new ViewHelper(activity);
                playerIconAlt = vh.loadAssetDrawable("players", "" + 0 + "b");
            }

            return playerIconAlt;
        }
    }

    public void init(Context context) {
        this.context = context;

        tracker = new GameManagers(context);
        tracker.init();

        saveGame = new SaveState(context);
        saveGame.load();

        rewards = PackCatalog.create();

        // Startup stops here if any PackTag key has no reward in the catalog just created.
        checkRewards();

        // Order matters: these four must finish before loadPlayers, which looks up nations, clubs
        // and leagues and prices each card.
        loadNations(context);
        loadLeagues(context);
        loadClubs(context);
        loadPrices(context);

        List<Card> allPlayers = loadPlayers(context);

        evolutions = new EvolutionsManager();

        seasonManager = new SbcService(new ContextStringLookup(context), nations, leagues, clubs, new CardLookup2(allPlayers));
        seasonObjectives = new SeasonObjectivesManager(context, new ContextStringLookup(context));

        // The pool needs the reward player ids from both the SBC service and season objectives, so
        // both are built first.
        playerPool = new CardCollection(allPlayers, seasonManager.getRewardPlayerIds(), seasonObjectives.collectRewardIds());

        // Extra cards are imported into the finished pool and before squad bonuses, match data and
        // the squad manager are built.
        new AdditionalContentImporter(context).importAdditionalCards(this, 110);

        loadSquadBonuses(context);

        matchData = new InventoryStore(context, playerPool, clubs);
        settings = new SettingsStore(context);

        CardInventory = new CaseRepository(context, getRewards());

        // The squad manager gets a SecureRandom as its random source, along with the pool, save
        // game and every lookup loaded above.
        cardManager = new SquadManager(new SecureRandom(), playerPool, saveGame, nations, matchData, prices, clubs, leagues, seasonManager);

        // Evolution bonuses are applied to the squad manager's slots, so this must follow its
        // construction.
        applyEvolutions();

        // Reward players are checked against the final pool, which includes the imported cards.
        seasonManager.validateRewardPlayers(playerPool);
    }

    /**
     * Logs and throws on the first PackTag whose key has no reward, so startup never continues
     * with a gap.
     */
    private void checkRewards() {
        for (PackTag pt : PackTag.values()) {
            if (rewards.findByKey(pt.getKey()) == null) {
                Log.e("smok", "Reward not found: " + pt.getKey());
                throw new RuntimeException("Reward not found!! " + pt.getKey());
            }
        }
    }

    private void loadPrices(Context context) {
        String raw = null;
        try {
            raw = AssetReader.readAsset("prices.json", context);
            // The String.hashCode of the whole text must equal a fixed value or loading stops. Any
            // change to prices.json, even whitespace, changes the hash.
            if (raw.hashCode() != 1755056100) {
                throw new RuntimeException("Prices hack: " + raw.hashCode() + raw);
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }

        prices = new ChemistryCalculator(DataParser.parsePrices(raw));
    }

    private List<Card> loadPlayers(Context context) {
        AssetManager am = context.getAssets();

        try {
            InputStream is = am.open("players.json");

            // Passing true turns on readPlayers' checksum check over every line of the asset.
            List<Card> pi = DataParser.readPlayers(is, clubs, nations, leagues, prices, true);

            return pi;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }

    }

    private void loadSquadBonuses(Context context) {
        String raw = null;
        try {
            raw = AssetReader.readAsset("sb.json", context);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }

        // sb.json is parsed into chemistry teams keyed by name.
        squadBonuses = new CardRepository(DataParser.parseChemistryTeams(raw));
    }

    private void loadClubs(Context context) {
        String raw = null;
        try {
            raw = AssetReader.readAsset("clubs.json", context);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }

        // Clubs must be loaded before players, because readPlayers resolves every card's club
        // here.
        clubs = new ClubRepository(DataParser.parseClubs(raw));
    }

    private void loadLeagues(Context context) {
        String raw = null;
        try {
            raw = AssetReader.readAsset("leagues.json", context);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }

        // Leagues are parsed before clubs and players, and readPlayers needs every league,
        // including women leagues.
        leagues = new LeagueRepository(DataParser.parseLeagues(raw));
    }

    private void loadNations(Context context) {
        String raw = null;
        try {
            raw = AssetReader.readAsset("nations.json", context);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }

        // Nations come first in init's loading order, since readPlayers rejects any card whose
        // nation id is not found here.
        nations = new ClubLookup(DataParser.parseNations(raw));
    }
}
