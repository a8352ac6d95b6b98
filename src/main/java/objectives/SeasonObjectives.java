/*
 * Defines the enabled seasons objective set: a fixed ladder of rows with two rewards each, a fixed
 * 500000 reward, and a list of objective sections rebuilt on each call. getFoundationObjectives
 * assembles eleven single-objective friendly-match sections through the two create helpers, then a
 * daily section loaded for currentSeasonDay() + 1, then a five-step offline play section. All
 * section text comes from the StringLookup given at construction, so each call formats strings and
 * reads the daily objectives afresh.
 */
package objectives;

import app.cards.PackTag;
import app.core.CoinChangeReason;
import app.objectives.ConditionScore;
import app.objectives.ObjectiveConditions;
import app.objectives.SameAgeCondition;
import app.objectives.SameRatingCondition;
import app.sbc.StringLookup;
import app.seasons.SeasonObjective;
import app.seasons.SeasonSection;
import com.solvenix.smoqgames26.seasonsobjectives.SeasonObjectivesManager;
import com.solvenix.smoqgames26.seasonsobjectives.SeasonRewardRow;
import com.solvenix.smoqgames26.seasonsobjectives.events.MatchType;
import com.solvenix.smoqgames26.seasonsobjectives.model.DailyObjectivesDao;
import com.smoqgames.smoqgames26.R;
import game.reward.CardReward;
import game.reward.CoinReward;
import game.reward.ItemReward;
import app.relocators.FriendlyRelocator;
import objectives.reward.ObjectiveReward;

import java.util.ArrayList;
import java.util.List;

public class SeasonObjectives implements ObjectiveSet {

    /**
     * Used for string formatting, nation id resolution and the daily objectives store, so it must
     * be non-null before getFoundationObjectives runs.
     */
    private StringLookup context;

    public SeasonObjectives(StringLookup context) {
        this.context = context;
    }

    @Override
    public int getReward() {
        // Fixed at 500000 instead of the ObjectiveDefaults reward.
        return 500000;
    }

    @Override
    public List getObjectives() {
        // Builds a new list of 40 rows on each call; the first arguments rise strictly from 300 to
        // 100000, and each row pairs two rewards, e.g. 2100 gives a CardReward for 350010 plus
        // 10000 coins.
        List result = new ArrayList();
        result.add(new SeasonRewardRow(300, new ItemReward(PackTag.PLUS_80), new ItemReward(PackTag.PACK_ENGLAND)));
        result.add(new SeasonRewardRow(1100, new ItemReward(PackTag.PICK_80), new ItemReward(PackTag.PICK_GOLD)));
        // Coin rewards, here and at 9600, 30600, 47000, 66500 and 79600, each carry
        // CoinChangeReason.SEASONS and grow from 10000 to 50000.
        result.add(new SeasonRewardRow(2100, new CardReward(350010), new CoinReward(10000, CoinChangeReason.SEASONS)));
        result.add(new SeasonRewardRow(3100, new ItemReward(PackTag.ALLGOLD), new CardReward(350007)));
        result.add(new SeasonRewardRow(4000, new ItemReward(PackTag.PLUS_80), new ItemReward(PackTag.GOLD)));
        result.add(new SeasonRewardRow(5100, new ItemReward(PackTag.PLUS_80), new ItemReward(PackTag.PICK_78)));
        result.add(new SeasonRewardRow(6100, new ItemReward(PackTag.PLUS_81), new ItemReward(PackTag.PACK_ENGLAND)));
        result.add(new SeasonRewardRow(7600, new ItemReward(PackTag.PICK_81), new ItemReward(PackTag.PICK_79)));
        result.add(new SeasonRewardRow(9600, new ItemReward(PackTag.ALLGOLD), new CoinReward(15000, CoinChangeReason.SEASONS)));
        result.add(new SeasonRewardRow(12600, new ItemReward(PackTag.PICK_81), new ItemReward(PackTag.PLUS_80)));
        result.add(new SeasonRewardRow(15600, new ItemReward(PackTag.PLUS_81), new ItemReward(PackTag.GOLD)));
        result.add(new SeasonRewardRow(18600, new ItemReward(PackTag.PICK_82), new ItemReward(PackTag.PICK_80)));
        result.add(new SeasonRewardRow(21600, new CardReward(350012), new ItemReward(PackTag.ALLGOLD)));
        result.add(new SeasonRewardRow(24600, new ItemReward(PackTag.PLUS_82), new ItemReward(PackTag.PLUS_81)));
        result.add(new SeasonRewardRow(27600, new ItemReward(PackTag.PLUS_82), new CardReward(350006)));
        result.add(new SeasonRewardRow(30600, new ItemReward(PackTag.PLUS_83), new CoinReward(20000, CoinChangeReason.SEASONS)));
        result.add(new SeasonRewardRow(32600, new ItemReward(PackTag.PICK_83), new ItemReward(PackTag.PICK_81)));
        result.add(new SeasonRewardRow(36600, new ItemReward(PackTag.PLUS_83), new ItemReward(PackTag.PACK_ENGLAND)));
        result.add(new SeasonRewardRow(40600, new ItemReward(PackTag.ALL_80), new ItemReward(PackTag.PLUS_82)));
        result.add(new SeasonRewardRow(44600, new ItemReward(PackTag.PICK_84), new CardReward(350005)));
        result.add(new SeasonRewardRow(47000, new ItemReward(PackTag.PACK_PREORDER_ICON), new CoinReward(30000, CoinChangeReason.SEASONS)));
        result.add(new SeasonRewardRow(49600, new ItemReward(PackTag.PLUS_84), new ItemReward(PackTag.PICK_82)));
        result.add(new SeasonRewardRow(52500, new CardReward(350011), new ItemReward(PackTag.PLUS_82)));
        result.add(new SeasonRewardRow(54600, new ItemReward(PackTag.PLUS_84), new ItemReward(PackTag.PLUS_83)));
        result.add(new SeasonRewardRow(56500, new ItemReward(PackTag.PICK_84), new CardReward(350004)));
        result.add(new SeasonRewardRow(59600, new ItemReward(PackTag.PLUS_84), new ItemReward(PackTag.PLUS_83)));
        result.add(new SeasonRewardRow(62000, new ItemReward(PackTag.PLUS_85), new ItemReward(PackTag.PICK_83)));
        result.add(new SeasonRewardRow(64600, new ItemReward(PackTag.PICK_PREORDER_ICON), new ItemReward(PackTag.PLUS_84)));
        result.add(new SeasonRewardRow(66500, new ItemReward(PackTag.PLUS_85), new CoinReward(40000, CoinChangeReason.SEASONS)));
        result.add(new SeasonRewardRow(69600, new ItemReward(PackTag.PLUS_85), new CardReward(350003)));
        result.add(new SeasonRewardRow(72000, new ItemReward(PackTag.PICK_85), new ItemReward(PackTag.ALL_80)));
        result.add(new SeasonRewardRow(74600, new CardReward(350009), new ItemReward(PackTag.PICK_84)));
        // A row may give the same pack twice, as here and at 88000.
        result.add(new SeasonRewardRow(77000, new ItemReward(PackTag.PLUS_85), new ItemReward(PackTag.PLUS_85)));
        result.add(new SeasonRewardRow(79600, new ItemReward(PackTag.PLUS_86), new CoinReward(50000, CoinChangeReason.SEASONS)));
        result.add(new SeasonRewardRow(83000, new ItemReward(PackTag.PICK_85), new CardReward(350002)));
        result.add(new SeasonRewardRow(85600, new ItemReward(PackTag.PLUS_86), new ItemReward(PackTag.PLUS_85)));
        result.add(new SeasonRewardRow(88000, new ItemReward(PackTag.ALL_81), new ItemReward(PackTag.ALL_81)));
        result.add(new SeasonRewardRow(91600, new ItemReward(PackTag.PLUS_86), new ItemReward(PackTag.PLUS_85)));
        result.add(new SeasonRewardRow(96000, new ItemReward(PackTag.PLUS_87), new ItemReward(PackTag.PLUS_86)));
        // The last row is the only one whose two rewards are both CardRewards.
        result.add(new SeasonRewardRow(100000, new CardReward(350008), new CardReward(350001)));
        return result;
    }

    @Override
    public int getVersion() {
        // Returns 1, while MilestoneObjectives reports 0.
        return 1;
    }

    @Override
    public List getFoundationObjectives() {
        List result = new ArrayList();
        // Read once per call, so the daily section follows the season day at call time; if
        // currentSeasonDay() returns 4, day is 5 and the section id becomes DAILY_GROUP_I5.
        int day = SeasonObjectivesManager.currentSeasonDay() + 1;

        // Seven nation groups pass 5 and a nation key that createNationGroup resolves; the four
        // foundation groups pass 3 and a league label used as given. Section ids and titles go in
        // verbatim.
        result.add(this.createNationGroup("iregguR", 5, PackTag.PLUS_83, "FOUNDATIONS Ruggeri", 360040, 27, "italy"));
        result.add(this.createNationGroup("sreniempooK", 5, PackTag.PLUS_83, "FOUNDATIONS Koopmeiners", 360045, 34, "the_netherlands"));
        result.add(this.createNationGroup("odnE", 5, PackTag.PLUS_83, "FOUNDATIONS Endo", 360046, 163, "japan"));
        result.add(this.createNationGroup("aicraG", 5, PackTag.PLUS_83, "FOUNDATIONS Garcia", 360047, 47, "switzerland"));
        result.add(this.createNationGroup("ahninurB", 5, PackTag.PLUS_83, "FOUNDATIONS Bruninha", 360049, 54, "brazil"));
        result.add(this.createNationGroup("snraeK", 5, PackTag.PLUS_83, "FOUNDATIONS Kearns", 360050, 14, "england"));
        result.add(this.createFoundationGroup("egdirruS", 3, PackTag.PLUS_83, "FOUNDATIONS Surridge", 360052, 11, "MLS"));
        result.add(this.createFoundationGroup("yrF", 3, PackTag.PLUS_83, "FOUNDATIONS Fry", 360053, 31, "Championship"));
        // Title text is free; WORLD TOUR titles go through the same two helpers as FOUNDATIONS
        // titles.
        result.add(this.createNationGroup("naloD", 5, PackTag.PLUS_83, "WORLD TOUR Dolan", 360060, 14, "england"));
        result.add(this.createFoundationGroup("legaH", 3, PackTag.PLUS_83, "FOUNDATIONS Hagel", 360061, 2222, "Liga F"));
        result.add(this.createFoundationGroup("zaN", 3, PackTag.PLUS_83, "WORLD TOUR Naz", 360062, 2216, "WSL"));

        // A new DailyObjectivesDao is built on every call from the shared context and asked for
        // this day's objectives.
        List dailyObjectives = new DailyObjectivesDao(this.context).getObjectives(day);
        // This section passes 1200 where every other section passes 1000, and its section reward
        // is a PLUS_83 pack.
        result.add(new SeasonSection(dailyObjectives, "DAILY_GROUP_I" + Integer.toString(day), this.context.format(R.string.seasons_daily), 1200, this.context.format(R.string.seasons_daily_desc), new ItemReward(PackTag.PLUS_83)));

        // Five offline objectives with ids play_offline6_1 to play_offline6_5; the count, 10 to 50
        // in steps of 10, is passed both as an argument and into both formatted strings, and only
        // the last gives PLUS_84 instead of PLUS_83.
        List ownedObjectives = new ArrayList();
        // ConditionScore takes a method reference here, whereas the friendly sections pass
        // SameAgeCondition or SameRatingCondition objects.
        ownedObjectives.add(new SeasonObjective("play_offline6_1", 1000, this.context.format(R.string.season_play_offline_2, 10), new ItemReward(PackTag.PLUS_83), 10, this.context.format(R.string.season_play_offline_2_desc, 10), new ConditionScore(ObjectiveConditions::isOfflineDraft), new ObjectiveReward()));
        ownedObjectives.add(new SeasonObjective("play_offline6_2", 1000, this.context.format(R.string.season_play_offline_2, 20), new ItemReward(PackTag.PLUS_83), 20, this.context.format(R.string.season_play_offline_2_desc, 20), new ConditionScore(ObjectiveConditions::isOfflineDraft), new ObjectiveReward()));
        ownedObjectives.add(new SeasonObjective("play_offline6_3", 1000, this.context.format(R.string.season_play_offline_2, 30), new ItemReward(PackTag.PLUS_83), 30, this.context.format(R.string.season_play_offline_2_desc, 30), new ConditionScore(ObjectiveConditions::isOfflineDraft), new ObjectiveReward()));
        ownedObjectives.add(new SeasonObjective("play_offline6_4", 1000, this.context.format(R.string.season_play_offline_2, 40), new ItemReward(PackTag.PLUS_83), 40, this.context.format(R.string.season_play_offline_2_desc, 40), new ConditionScore(ObjectiveConditions::isOfflineDraft), new ObjectiveReward()));
        ownedObjectives.add(new SeasonObjective("play_offline6_5", 1000, this.context.format(R.string.season_play_offline_2, 50), new ItemReward(PackTag.PLUS_84), 50, this.context.format(R.string.season_play_offline_2_desc, 50), new ConditionScore(ObjectiveConditions::isOfflineDraft), new ObjectiveReward()));
        // The section id ends in a literal |, and the section reward is a PLUS_84 item reward.
        result.add(new SeasonSection(ownedObjectives, "SEASON2_PLAY_OFFLINE_I|", this.context.format(R.string.season_play_offline_ii), 1000, this.context.format(R.string.season_play_offline_ii_desc), new ItemReward(PackTag.PLUS_84)));

        return result;
    }

    @Override
    public boolean isEnabled() {
        // True here, unlike the ObjectiveDefaults fallback that MilestoneObjectives uses.
        return true;
    }

    @Override
    public int getTitleResId() {
        return R.string.menu_seasons_1;
    }

    /**
     * Builds a one-objective section: the objective id is id plus _nation, so yrF becomes
     * yrF_nation; leagueId goes in unresolved, both where the offline objectives put their title
     * and into the season_win_friendly text; objectives fills the slot the offline objectives use
     * for their play count; and the condition is a SameRatingCondition on FRIENDLY matches with
     * playerRating. The section takes id and title0 verbatim, with a CardReward for bonusCardId.
     */
    public SeasonSection createFoundationGroup(String id, int objectives, PackTag reward, String title0, int bonusCardId, int playerRating, String leagueId) {
        List objectives2 = new ArrayList();
        objectives2.add(new SeasonObjective(id + "_nation", 1000, leagueId, new ItemReward(reward), objectives, this.context.format(R.string.season_win_friendly, leagueId), new ConditionScore(new SameRatingCondition(MatchType.FRIENDLY, playerRating)), new FriendlyRelocator()));
        return new SeasonSection(objectives2, id, title0, 1000, this.context.format(R.string.season_complete_objectives), new CardReward(bonusCardId));
    }

    /**
     * Same shape as createFoundationGroup, except nationId, such as the key italy, is first
     * resolved through context.resolveId, and the condition is a SameAgeCondition built from
     * playerAge.
     */
    public SeasonSection createNationGroup(String id, int objectives, PackTag reward, String title0, int bonusCardId, int playerAge, String nationId) {
        List objectives2 = new ArrayList();
        // Resolved once and reused for both the objective's label and the formatted description,
        // so the two match.
        String nation = this.context.resolveId(nationId);
        objectives2.add(new SeasonObjective(id + "_nation", 1000, nation, new ItemReward(reward), objectives, this.context.format(R.string.season_win_friendly, nation), new ConditionScore(new SameAgeCondition(MatchType.FRIENDLY, playerAge)), new FriendlyRelocator()));
        // The section keeps the raw id and title0; its description formats the same resource with
        // no arguments for every section built here.
        return new SeasonSection(objectives2, id, title0, 1000, this.context.format(R.string.season_complete_objectives), new CardReward(bonusCardId));
    }

}
