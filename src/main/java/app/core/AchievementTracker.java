package app.core;

import com.smoqgames.smoqgames26.R;
import com.solvenix.smoqgames26.achievements.AchievementType;

import java.util.List;

import achievements.Achievement;
import achievements.AchievementRegistry;
import achievements.AchievementsPresenter;
import achievements.CounterStore;
import achievements.StatusStore;
import app.cards.PackConfig;
import app.data.Card;
import app.squad3.Squad;
import app.tournament2.ScorePair;

/**
 * Records game events as achievement progress and announces achievements as they are reached.
 * Counted events go into CounterStore; an achievement whose live value reaches its threshold is
 * marked pending in StatusStore (claimable from the achievements list) and shown in the top pop-up,
 * once. A tap on the pop-up opens the achievements list.
 */
public class AchievementTracker {
    private final MainActivity activity;

    public AchievementTracker(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Counts one more event of the type, then checks the type.
     */
    public void track(AchievementType type) {
        new CounterStore(activity).addProgress(type, 1);
        check(type);
    }

    /**
     * Stores value as the type's count (such as the number of trophies won), then checks the type.
     */
    public void track(AchievementType type, int value) {
        new CounterStore(activity).setCount(type, value);
        check(type);
    }

    public void report(AchievementType type) {
        track(type);
    }

    /**
     * Announces every achievement of the type that has reached its threshold and has no saved
     * status yet.
     */
    public void check(AchievementType type) {
        List achievements = AchievementRegistry.getInstance().findByType(type);
        if (achievements == null) {
            return;
        }
        StatusStore statusStore = new StatusStore(activity);
        for (Object item : achievements) {
            Achievement achievement = (Achievement) item;
            if (statusStore.isDone(achievement.key) || statusStore.isPending(achievement.key)) {
                continue;
            }
            if (achievement.getTarget(activity) >= achievement.getCurrent(activity)) {
                statusStore.markPending(achievement.key);
                announce(achievement);
            }
        }
    }

    /**
     * Checks every type.
     */
    public void update() {
        for (AchievementType type : AchievementType.values()) {
            check(type);
        }
    }

    private void announce(Achievement achievement) {
        activity.addToastItem(new AchievementPopup.AchievementEntry(
                activity.getString(achievement.nameRes),
                achievement.iconRes,
                true,
                activity.getString(R.string.achievement_unlocked),
                () -> activity.pushFragmentVariant(new AchievementsPresenter(activity))));
    }

    public void trackSeasonCompleted() {
        track(AchievementType.SEASON_FINISHED);
    }

    /**
     * The squad tiers are reached by the squad's total rating (rating plus chemistry).
     */
    public void checkAchievements(Squad squad) {
        int total = squad.getTotalRating();
        if (total >= 180) {
            track(AchievementType.SQUAD_180, 1);
        }
        if (total >= 185) {
            track(AchievementType.SQUAD_185, 1);
        }
        if (total >= 190) {
            track(AchievementType.SQUAD_190, 1);
        }
        if (total >= 195) {
            track(AchievementType.SQUAD_195, 1);
        }
    }

    /**
     * Counts one redeemed code.
     */
    public void checkAchievements() {
        track(AchievementType.CODES_CLAIMED);
    }

    public void onMarketSell() {
        track(AchievementType.MARKET_SELL);
    }

    public void onMarketBuy() {
        track(AchievementType.MARKET_BUY);
    }

    public void checkSeasonWin() {
        track(AchievementType.DRAFT_MASTER);
    }

    public void onDailyRewardCollected() {
        track(AchievementType.DAILY_REWARDS_CLAIMED);
    }

    public void onAllDailyRewardsCollected() {
        track(AchievementType.DAILY_REWARDS_5);
    }

    public void onGroupStage() {
        track(AchievementType.PLAY_WORLD_CUP);
    }

    public void onLowRatedGroupStage() {
        track(AchievementType.WC_WIN_WEAK_TEAM);
    }

    public void onCupWon() {
        track(AchievementType.WIN_WORLD_CUP);
    }

    public void onLightningRoundPack() {
        track(AchievementType.LIGHTNING_ROUND_PACKS);
    }

    /**
     * Counts the opened pack; its best card counts toward the overall tiers.
     */
    public void onPackOpened(PackConfig pack, Card bestCard) {
        track(AchievementType.PACK_OPEN);
        if (bestCard != null) {
            if (bestCard.overall >= 90) {
                track(AchievementType.OVERALL_90, 1);
            }
            if (bestCard.overall >= 95) {
                track(AchievementType.OVERALL_95, 1);
            }
        }
    }

    /**
     * A friendly counts as won when the home side scored more.
     */
    public void recordScore(ScorePair score) {
        if (score.home > score.away) {
            track(AchievementType.FRIENDLIES_WON);
        }
    }

    public void recordWin() {
        track(AchievementType.PACK_AND_PLAY_WON);
    }

    public void reportTop100Rank() {
        track(AchievementType.FUT_CHAMPIONS_TOP_100);
    }

    /**
     * Memory scores are better when lower: a score of 11 or less reaches the tier.
     */
    public void trackMemoryScore(int score) {
        if (score <= 11) {
            track(AchievementType.MEMORY_11, 1);
        }
    }

    /**
     * Called when the collection ring is redrawn: checks the collection tiers.
     */
    public void updateProgress(int progress) {
        check(AchievementType.COLLECTION_PERCENT);
    }
}
