/*
 * Builds one shared catalogue of all achievements the game defines and indexes it two ways, by
 * unique string key and by achievement type. The private constructor registers each entry through
 * register, which rejects a repeated key and appends the entry to both the flat list and its
 * type's list, so list order follows registration order. getInstance creates the catalogue on its
 * first call and returns the same object afterwards, and the lookup methods read the maps filled
 * during that single construction. Trophy targets are computed from the tournament catalogue's
 * trophy count at construction time.
 */
package achievements;

import com.solvenix.smoqgames26.achievements.AchievementType;
import com.smoqgames.smoqgames26.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.cards.PackTag;
import app.core.CoinChangeReason;
import app.tournament2.TournamentCatalog;
import game.reward.CoinReward;
import game.reward.ItemReward;

/**
 * After construction nothing in this class adds or removes achievements, because register is
 * private and only the constructor calls it.
 */
public class AchievementRegistry {
    /**
     * Every registered achievement in registration order; getAll hands out this very list, so a
     * caller's changes show up in the registry.
     */
    private List achievements = new ArrayList();
    /**
     * Maps each key to its Achievement; register uses it to detect duplicate keys and findByKey
     * reads it.
     */
    private Map byKey = new HashMap();
    /**
     * Maps an AchievementType to the list of achievements of that type, in registration order; a
     * type gets an entry only once at least one achievement of it is registered.
     */
    private Map byType = new HashMap();
    /**
     * Set by the first getInstance call and reused afterwards; it stays null if the constructor
     * throws, so the next call builds the registry again.
     */
    private static AchievementRegistry instance = null;

    /**
     * Adds one achievement to all three indexes. The duplicate check runs before anything is
     * stored, so a repeated key throws before any index is touched, and the exception aborts the
     * constructor.
     */
    private void register(Achievement a) {
        String key = a.key;
        if (this.byKey.containsKey(key)) {
            throw new RuntimeException("powielony klucz:" + key);
        }
        this.byKey.put(key, a);
        // Creates the type's list on first use, which is why findByType returns a list only for
        // types that have at least one entry.
        List items = (List) this.byType.get(a.type);
        if (items == null) {
            items = new ArrayList();
            this.byType.put(a.type, items);
        }
        items.add(a);
        this.achievements.add(a);
    }

    /**
     * Registers every entry in a fixed order, and that order is what getAll and findByType return.
     * Entries written with the target count before the reward give a plain numeric target. Entries
     * written with the reward before the type pass their threshold through a requirement object
     * instead (ScoreRequirement, PercentRequirement, LevelRequirement or CountRequirement).
     */
    private AchievementRegistry() {
        // The seven pack-opening tiers share AchievementType.PACK_OPEN and differ by target, from
        // 1 up to 5000, so findByType(PACK_OPEN) lists them from the lowest target to the highest.
        register(new Achievement("open_pack_1", R.drawable.achv_pack_bronze, R.string.achievement1_name, R.string.achievement1_desc, AchievementType.PACK_OPEN, 1, new ItemReward(PackTag.PLUS_81)));
        register(new Achievement("open_pack_50", R.drawable.achv_packs_bronze_silver, R.string.achievement2_name, R.string.achievement2_desc, AchievementType.PACK_OPEN, 50, new ItemReward(PackTag.PLUS_82)));
        register(new Achievement("open_pack_200", R.drawable.achv_pack_silver, R.string.achievement3_name, R.string.achievement3_desc, AchievementType.PACK_OPEN, 200, new CoinReward(15000, CoinChangeReason.ACHIEVEMENT)));
        register(new Achievement("open_pack_500", R.drawable.achv_packs_silver_gold, R.string.achievement4_name, R.string.achievement4_desc, AchievementType.PACK_OPEN, 500, new CoinReward(30000, CoinChangeReason.ACHIEVEMENT)));
        register(new Achievement("open_pack_1000", R.drawable.achv_pack_gold, R.string.achievement5_name, R.string.achievement5_desc, AchievementType.PACK_OPEN, 1000, new ItemReward(PackTag.PLUS_84)));
        register(new Achievement("open_pack_2000", R.drawable.achv_packs_gold_pro, R.string.achievement6_name, R.string.achievement6_desc, AchievementType.PACK_OPEN, 2000, new CoinReward(60000, CoinChangeReason.ACHIEVEMENT)));
        register(new Achievement("open_pack_5000", R.drawable.achv_pack_pro, R.string.achievement7_name, R.string.achievement7_desc, AchievementType.PACK_OPEN, 5000, new ItemReward(PackTag.PLUS_87)));
        // Each squad achievement has its own type and a target of 1; squad_185 is registered
        // before squad_180, so getAll shows it first.
        register(new Achievement("squad_185", R.drawable.achv_team_silver, R.string.achievement_name_squad_silver, R.string.achievement_desc_squad_silver, AchievementType.SQUAD_185, 1, new CoinReward(10000, CoinChangeReason.ACHIEVEMENT)));
        register(new Achievement("squad_180", R.drawable.achv_team_bronze, R.string.achievement_name_squad_bronze, R.string.achievement_desc_squad_bronze, AchievementType.SQUAD_180, 1, new CoinReward(5000, CoinChangeReason.ACHIEVEMENT)));
        // The coin tiers use the requirement-object form, with ScoreRequirement thresholds rising
        // from 250000 to 10000000.
        register(new Achievement("credits_1", R.drawable.achv_coins_bronze, R.string.achievement9_name, R.string.achievement9_desc, new ItemReward(PackTag.PLUS_81), AchievementType.COINS, new ScoreRequirement(250000)));
        register(new Achievement("credits_2", R.drawable.achv_coins_bronze_silver, R.string.achievement10_name, R.string.achievement10_desc, new ItemReward(PackTag.PLUS_82), AchievementType.COINS, new ScoreRequirement(500000)));
        register(new Achievement("credits_3", R.drawable.achv_coins_silver, R.string.achievement11_name, R.string.achievement11_desc, new ItemReward(PackTag.PLUS_83), AchievementType.COINS, new ScoreRequirement(1000000)));
        register(new Achievement("credits_4", R.drawable.achv_coins_silver_gold, R.string.achievement12_name, R.string.achievement12_desc, new ItemReward(PackTag.PLUS_84), AchievementType.COINS, new ScoreRequirement(5000000)));
        register(new Achievement("credits_5", R.drawable.achv_coins_gold, R.string.achievement_name_coins_5, R.string.achievement_desc_coins_5, new ItemReward(PackTag.PLUS_85), AchievementType.COINS, new ScoreRequirement(10000000)));
        // The collection tiers are registered from 100 percent down to 25 percent, so their type
        // list runs from the highest threshold to the lowest, the reverse of the pack tiers.
        register(new Achievement("full_cards_collection", R.drawable.achv_card_pro, R.string.achievement13_name, R.string.achievement13_desc, new CoinReward(100000, CoinChangeReason.ACHIEVEMENT), AchievementType.COLLECTION_PERCENT, new PercentRequirement(100)));
        register(new Achievement("75_cards_collection", R.drawable.achv_card_gold, R.string.achievement14_name, R.string.achievement14_desc, new CoinReward(50000, CoinChangeReason.ACHIEVEMENT), AchievementType.COLLECTION_PERCENT, new PercentRequirement(75)));
        register(new Achievement("50_cards_collection", R.drawable.achv_card_silver, R.string.achievement15_name, R.string.achievement15_desc, new CoinReward(20000, CoinChangeReason.ACHIEVEMENT), AchievementType.COLLECTION_PERCENT, new PercentRequirement(50)));
        register(new Achievement("25_cards_collection", R.drawable.achv_card_bronze, R.string.achievement16_name, R.string.achievement16_desc, new CoinReward(10000, CoinChangeReason.ACHIEVEMENT), AchievementType.COLLECTION_PERCENT, new PercentRequirement(25)));
        // The trophy count is read once, when the registry is first built, so
        // TournamentCatalog.INSTANCE must be able to answer at that moment. A later change to the
        // catalogue does not move these targets.
        int totalTrophies = TournamentCatalog.INSTANCE.getTrophyCount();
        register(new Achievement("100_trophies", R.drawable.achv_trophy_pro, R.string.achievement_name_trophy_100, R.string.achievement_desc_trophy_100, AchievementType.TROPHIES, totalTrophies, new ItemReward(PackTag.PLUS_86)));
        // Partial trophy targets round up. With 10 trophies, 0.75 gives 7.5, which becomes 8; 0.5
        // gives 5; 0.25 gives 2.5, which becomes 3. With 0 trophies every trophy target is 0.
        register(new Achievement("75_trophies", R.drawable.achv_trophy_gold, R.string.achievement14_name, R.string.achievement_desc_trophy_75, AchievementType.TROPHIES, (int) Math.ceil(totalTrophies * 0.75f), new CoinReward(50000, CoinChangeReason.ACHIEVEMENT)));
        register(new Achievement("50_trophies", R.drawable.achv_trophy_silver, R.string.achievement15_name, R.string.achievement_desc_trophy_50, AchievementType.TROPHIES, (int) Math.ceil(totalTrophies * 0.5f), new ItemReward(PackTag.PLUS_83)));
        register(new Achievement("25_trophies", R.drawable.achv_trophy_bronze, R.string.achievement16_name, R.string.achievement_desc_trophy_25, AchievementType.TROPHIES, (int) Math.ceil(totalTrophies * 0.25f), new CoinReward(20000, CoinChangeReason.ACHIEVEMENT)));
        register(new Achievement("win_1_tournament", R.drawable.achv_trophy_bronze, R.string.achievement_name_win_1_tournament, R.string.achievement_desc_win_1_tournament, AchievementType.WIN_TOURNAMENT, 1, new ItemReward(PackTag.PLUS_81)));
        register(new Achievement("codes_claimed_1", R.drawable.achv_star_bronze, R.string.achievement_name_codes_claimed_1, R.string.achievement_desc_codes_claimed_1, AchievementType.CODES_CLAIMED, 1, new CoinReward(5000, CoinChangeReason.ACHIEVEMENT)));
        register(new Achievement("codes_claimed_10", R.drawable.achv_star_silver, R.string.achievement_name_codes_claimed_10, R.string.achievement_desc_codes_claimed_10, AchievementType.CODES_CLAIMED, 10, new CoinReward(10000, CoinChangeReason.ACHIEVEMENT)));
        register(new Achievement("daily_rewards_day_5", R.drawable.achv_reward_bronze, R.string.achievement_name_rewards_day5, R.string.achievement_desc_rewards_day5, AchievementType.DAILY_REWARDS_5, 1, new CoinReward(5000, CoinChangeReason.ACHIEVEMENT)));
        register(new Achievement("daily_rewards_25", R.drawable.achv_reward_silver, R.string.achievement_name_rewards_25, R.string.achievement_desc_rewards_25, AchievementType.DAILY_REWARDS_CLAIMED, 25, new CoinReward(5000, CoinChangeReason.ACHIEVEMENT)));
        register(new Achievement("daily_rewards_50", R.drawable.achv_reward_gold, R.string.achievement_name_rewards_50, R.string.achievement_desc_rewards_50, AchievementType.DAILY_REWARDS_CLAIMED, 50, new CoinReward(20000, CoinChangeReason.ACHIEVEMENT)));
        register(new Achievement("memory_11", R.drawable.ach_memory_pro, R.string.achievement_name_memory_11, R.string.achievement_desc_memory_11, AchievementType.MEMORY_11, 1, new ItemReward(PackTag.PLUS_81)));
        register(new Achievement("tile_2048", R.drawable.achv_2048_gold, R.string.achievement_name_2048_tile, R.string.achievement_desc_2048_tile, AchievementType.TILE_2048, 1, new ItemReward(PackTag.PLUS_86)));
        register(new Achievement("overall_90_card", R.drawable.achv_card_90, R.string.achievement_name_card_90_overall, R.string.achievement_desc_card_90_overall, AchievementType.OVERALL_90, 1, new CoinReward(20000, CoinChangeReason.ACHIEVEMENT)));
        // Draft wins form a three-tier series on WIN_DRAFT with targets 1, 10 and 25, each paying
        // an ItemReward.
        register(new Achievement("draft_win_1", R.drawable.ach_draft_bronze, R.string.achievement_name_draft_win_1, R.string.achievement_desc_draft_win_1, AchievementType.WIN_DRAFT, 1, new ItemReward(PackTag.PLUS_82)));
        register(new Achievement("draft_win_10", R.drawable.ach_draft_silver, R.string.achievement_name_draft_win_10, R.string.achievement_desc_draft_win_10, AchievementType.WIN_DRAFT, 10, new ItemReward(PackTag.PLUS_83)));
        register(new Achievement("draft_win_25", R.drawable.ach_draft_gold, R.string.achievement_name_draft_win_25, R.string.achievement_desc_draft_win_25, AchievementType.WIN_DRAFT, 25, new ItemReward(PackTag.PLUS_84)));
        register(new Achievement("sbc_1", R.drawable.ach_sbc_bronze, R.string.achievement_name_sbc_1, R.string.achievement_desc_sbc_1, AchievementType.FINISH_SBC, 1, new CoinReward(5000, CoinChangeReason.ACHIEVEMENT)));
        register(new Achievement("sbc_10", R.drawable.ach_sbc_silver, R.string.achievement_name_sbc_10, R.string.achievement_desc_sbc_10, AchievementType.FINISH_SBC, 10, new CoinReward(20000, CoinChangeReason.ACHIEVEMENT)));
        register(new Achievement("sbc_25", R.drawable.ach_sbc_gold, R.string.achievement_name_sbc_25, R.string.achievement_desc_sbc_25, AchievementType.FINISH_SBC, 25, new CoinReward(40000, CoinChangeReason.ACHIEVEMENT)));
        register(new Achievement("fut_champions_top_100", R.drawable.achv_top_100, R.string.achievement_name_fut_champions_top_100, R.string.achievement_desc_fut_champions_top_100, AchievementType.FUT_CHAMPIONS_TOP_100, 1, new ItemReward(PackTag.PLUS_86)));
        register(new Achievement("season_finished", R.drawable.ach_season_bronze, R.string.achievement_name_season_finished, R.string.achievement_desc_season_finished, AchievementType.SEASON_FINISHED, 1, new ItemReward(PackTag.PLUS_86)));
        register(new Achievement("friendlies_won_1", R.drawable.achv_pitch_bronze, R.string.achievement_name_friendlies_1, R.string.achievement_desc_friendlies_1, AchievementType.FRIENDLIES_WON, 1, new CoinReward(5000, CoinChangeReason.ACHIEVEMENT)));
        register(new Achievement("friendlies_won_25", R.drawable.achv_pitch_silver, R.string.achievement_name_friendlies_25, R.string.achievement_desc_friendlies_25, AchievementType.FRIENDLIES_WON, 25, new CoinReward(10000, CoinChangeReason.ACHIEVEMENT)));
        register(new Achievement("friendlies_won_50", R.drawable.achv_pitch_gold, R.string.achievement_name_friendlies_50, R.string.achievement_desc_friendlies_50, AchievementType.FRIENDLIES_WON, 50, new CoinReward(15000, CoinChangeReason.ACHIEVEMENT)));
        register(new Achievement("friendlies_won_100", R.drawable.achv_pitch_diamond, R.string.achievement_name_friendlies_100, R.string.achievement_desc_friendlies_100, AchievementType.FRIENDLIES_WON, 100, new CoinReward(20000, CoinChangeReason.ACHIEVEMENT)));
        // The quiz tiers pass their threshold as a LevelRequirement of 10, 25 or 50 rather than as
        // a plain count.
        register(new Achievement("fut_quiz_10", R.drawable.achv_quiz_bronze, R.string.achievement_name_fut_quiz_10, R.string.achievement_desc_fut_quiz_10, new ItemReward(PackTag.PLUS_81), AchievementType.FUT_QUIZ, new LevelRequirement(10)));
        register(new Achievement("fut_quiz_25", R.drawable.achv_quiz_silver, R.string.achievement_name_fut_quiz_25, R.string.achievement_desc_fut_quiz_25, new ItemReward(PackTag.PLUS_83), AchievementType.FUT_QUIZ, new LevelRequirement(25)));
        register(new Achievement("fut_quiz_50", R.drawable.achv_quiz_gold, R.string.achievement_name_fut_quiz_50, R.string.achievement_desc_fut_quiz_50, new ItemReward(PackTag.PLUS_86), AchievementType.FUT_QUIZ, new LevelRequirement(50)));
        register(new Achievement("pack_and_play_1", R.drawable.achv_play_bronze, R.string.achievement_name_pack_and_play_1, R.string.achievement_desc_pack_and_play_1, AchievementType.PACK_AND_PLAY_WON, 1, new CoinReward(10000, CoinChangeReason.ACHIEVEMENT)));
        register(new Achievement("pack_and_play_10", R.drawable.achv_play_silver, R.string.achievement_name_pack_and_play_10, R.string.achievement_desc_pack_and_play_10, AchievementType.PACK_AND_PLAY_WON, 10, new CoinReward(30000, CoinChangeReason.ACHIEVEMENT)));
        register(new Achievement("pack_and_play_25", R.drawable.achv_play_gold, R.string.achievement_name_pack_and_play_25, R.string.achievement_desc_pack_and_play_25, AchievementType.PACK_AND_PLAY_WON, 25, new CoinReward(60000, CoinChangeReason.ACHIEVEMENT)));
        register(new Achievement("pack_and_play_50", R.drawable.achv_play_pro, R.string.achievement_name_pack_and_play_50, R.string.achievement_desc_pack_and_play_50, AchievementType.PACK_AND_PLAY_WON, 50, new CoinReward(90000, CoinChangeReason.ACHIEVEMENT)));
        register(new Achievement("draft_master", R.drawable.achv_crown_pro, R.string.achievement_name_draft_master, R.string.achievement_desc_draft_master, AchievementType.DRAFT_MASTER, 1, new CoinReward(50000, CoinChangeReason.ACHIEVEMENT)));
        // The market sell and buy series each use targets 1, 10, 25 and 50, and their rewards
        // alternate between items and coins from tier to tier.
        register(new Achievement("market_sell_1", R.drawable.achv_market_coins_bronze, R.string.achievement_name_market_sell_1, R.string.achievement_desc_market_sell_1, AchievementType.MARKET_SELL, 1, new ItemReward(PackTag.PLUS_82)));
        register(new Achievement("market_sell_10", R.drawable.achv_market_coins_silver, R.string.achievement_name_market_sell_10, R.string.achievement_desc_market_sell_10, AchievementType.MARKET_SELL, 10, new CoinReward(15000, CoinChangeReason.ACHIEVEMENT)));
        register(new Achievement("market_sell_25", R.drawable.achv_market_coins_gold, R.string.achievement_name_market_sell_25, R.string.achievement_desc_market_sell_25, AchievementType.MARKET_SELL, 25, new ItemReward(PackTag.PLUS_83)));
        register(new Achievement("market_sell_50", R.drawable.achv_market_coins_pro, R.string.achievement_name_market_sell_50, R.string.achievement_desc_market_sell_50, AchievementType.MARKET_SELL, 50, new CoinReward(30000, CoinChangeReason.ACHIEVEMENT)));
        register(new Achievement("market_buy_1", R.drawable.achv_market_cards_bronze, R.string.achievement_name_market_buy_1, R.string.achievement_desc_market_buy_1, AchievementType.MARKET_BUY, 1, new CoinReward(5000, CoinChangeReason.ACHIEVEMENT)));
        register(new Achievement("market_buy_10", R.drawable.achv_market_cards_silver, R.string.achievement_name_market_buy_10, R.string.achievement_desc_market_buy_10, AchievementType.MARKET_BUY, 10, new ItemReward(PackTag.PLUS_84)));
        register(new Achievement("market_buy_25", R.drawable.achv_market_cards_gold, R.string.achievement_name_market_buy_25, R.string.achievement_desc_market_buy_25, AchievementType.MARKET_BUY, 25, new CoinReward(5000, CoinChangeReason.ACHIEVEMENT)));
        register(new Achievement("market_buy_50", R.drawable.achv_market_cards_pro, R.string.achievement_name_market_buy_50, R.string.achievement_desc_market_buy_50, AchievementType.MARKET_BUY, 50, new ItemReward(PackTag.PLUS_85)));
        register(new Achievement("lightning_round_1", R.drawable.achv_lightning_bronze, R.string.achievement_name_lightning_packs_1, R.string.achievement_desc_lightning_packs_1, AchievementType.LIGHTNING_ROUND_PACKS, 1, new CoinReward(5000, CoinChangeReason.ACHIEVEMENT)));
        register(new Achievement("lightning_round_100", R.drawable.achv_lightning_silver, R.string.achievement_name_lightning_packs_100, R.string.achievement_desc_lightning_packs_100, AchievementType.LIGHTNING_ROUND_PACKS, 100, new CoinReward(20000, CoinChangeReason.ACHIEVEMENT)));
        register(new Achievement("lightning_round_250", R.drawable.achv_lightning_gold, R.string.achievement_name_lightning_packs_250, R.string.achievement_desc_lightning_packs_250, AchievementType.LIGHTNING_ROUND_PACKS, 250, new CoinReward(50000, CoinChangeReason.ACHIEVEMENT)));
        register(new Achievement("lightning_round_500", R.drawable.achv_lightning_pro, R.string.achievement_name_lightning_packs_500, R.string.achievement_desc_lightning_packs_500, AchievementType.LIGHTNING_ROUND_PACKS, 500, new ItemReward(PackTag.PLUS_86)));
        // The logo tiers use the requirement-object form with a CountRequirement of 1 and 100.
        register(new Achievement("logo_1", R.drawable.achv_veltetor_bronze, R.string.achievement_name_logo_1, R.string.achievement_desc_logo_1, new ItemReward(PackTag.PLUS_81), AchievementType.LOGO_QUIZ, new CountRequirement(1)));
        register(new Achievement("logo_100", R.drawable.achv_veltetor_silver, R.string.achievement_name_logo_100, R.string.achievement_desc_logo_100, new ItemReward(PackTag.PLUS_83), AchievementType.LOGO_QUIZ, new CountRequirement(100)));
    }

    /**
     * The first call runs the whole constructor, including the trophy count lookup, so that call
     * bears its cost and any exception it throws.
     */
    public static AchievementRegistry getInstance() {
        if (instance == null) {
            instance = new AchievementRegistry();
        }
        return instance;
    }

    /**
     * Returns the internal list itself, not a copy, in registration order.
     */
    public List getAll() {
        return this.achievements;
    }

    /**
     * Returns null, not an empty list, for a type with no registered achievements; otherwise it
     * returns the live internal list for that type.
     */
    public List findByType(AchievementType achievementType) {
        return (List) this.byType.get(achievementType);
    }

    /**
     * Returns null for an unknown key; keys are matched as exact, case-sensitive strings such as
     * open_pack_50.
     */
    public Achievement findByKey(String achievementKey) {
        return (Achievement) this.byKey.get(achievementKey);
    }
}
