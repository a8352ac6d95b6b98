/*
 * Requirement tied to a per-type counter. getCurrent returns the fixed value given at
 * construction, while getTarget reads the live count for the type from a new CounterStore on each
 * call.
 */
package achievements;

import com.solvenix.smoqgames26.achievements.AchievementType;

import app.core.MainActivity;

public class AchievementTypeRequirement implements AchievementRequirement {

    private AchievementType type;
    private int value;

    public AchievementTypeRequirement(AchievementType type, int value) {
        this.type = type;
        this.value = value;
    }

    @Override
    public long getCurrent(MainActivity activity) {
        return value;
    }

    @Override
    public long getTarget(MainActivity activity) {
        CounterStore tracker = new CounterStore(activity);
        return tracker.getCount(type);
    }
}
