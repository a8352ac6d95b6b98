/*
 * Holds one achievement's display resources, type and reward, and hands both progress numbers to
 * an AchievementRequirement. The shorter constructor builds that requirement from the type and a
 * single int value.
 */
package achievements;

import com.solvenix.smoqgames26.achievements.AchievementType;

import app.core.MainActivity;
import game.reward.Reward;

/**
 * One catalogue entry. id and key are both the registered string. The requirement supplies
 * getCurrent (the threshold) and getTarget (the live value).
 */
public class Achievement {
    public final String id;
    public final String key;
    public final int iconRes;
    public final int nameRes;
    public final int descriptionRes;
    public final AchievementType type;
    public final Reward reward;
    private final AchievementRequirement requirement;

    public Achievement(String id, int iconRes, int nameRes, int descriptionRes, AchievementType type, int value, Reward reward) {
        // Delegates to the full constructor, which takes its reward and type parameters in the
        // other order.
        this(id, iconRes, nameRes, descriptionRes, reward, type, new AchievementTypeRequirement(type, value));
    }

    public Achievement(String id, int iconRes, int nameRes, int descriptionRes, Reward reward, AchievementType type,
                       AchievementRequirement requirement) {
        this.id = id;
        // key always equals id, so a status stored under either field is found by both.
        this.key = id;
        this.iconRes = iconRes;
        this.nameRes = nameRes;
        this.descriptionRes = descriptionRes;
        this.type = type;
        this.reward = reward;
        this.requirement = requirement;
    }

    /**
     * Both getters ask the requirement on every call, so the numbers they return are never cached
     * here.
     */
    public long getCurrent(MainActivity activity) {
        return requirement.getCurrent(activity);
    }

    public long getTarget(MainActivity activity) {
        return requirement.getTarget(activity);
    }
}
