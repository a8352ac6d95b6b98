/*
 * Requirement on the player's progress: getCurrent returns the fixed level given at construction,
 * and getTarget reads getDhs() from the activity's player progress on each call.
 */
package achievements;

import app.core.MainActivity;

public class LevelRequirement implements AchievementRequirement {

    private long value;

    LevelRequirement(int value) {
        this.value = value;
    }

    @Override
    public long getCurrent(MainActivity activity) {
        return value;
    }

    @Override
    public long getTarget(MainActivity activity) {
        return activity.getPlayerProgress().getDhs();
    }
}
