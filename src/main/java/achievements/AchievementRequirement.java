/*
 * Two-number contract implemented by the achievement requirement classes; both numbers are read
 * with the activity so they can use live game state.
 */
package achievements;

import app.core.MainActivity;

public interface AchievementRequirement {

    long getCurrent(MainActivity activity);
    long getTarget(MainActivity activity);
}
