/*
 * Requirement on coins: getCurrent returns the fixed amount given at construction, and getTarget
 * returns the activity's current coin amount.
 */
package achievements;

import app.core.MainActivity;

public class ScoreRequirement implements AchievementRequirement {

    private long value;

    ScoreRequirement(int value) {
        this.value = value;
    }


    @Override
    public long getCurrent(MainActivity activity) {
        return value;
    }

    @Override
    public long getTarget(MainActivity activity) {
        return activity.getCoinsAmount();
    }
}
