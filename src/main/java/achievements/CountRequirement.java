/*
 * Requirement on collection size: getCurrent returns the fixed count given at construction, and
 * getTarget returns how many entries a new CollectionStore holds at the moment of the call.
 */
package achievements;

import app.core.MainActivity;
import collection.CollectionStore;

public class CountRequirement implements AchievementRequirement {

    private long value;

    CountRequirement(int value) {
        this.value = value;
    }


    @Override
    public long getCurrent(MainActivity activity) {
        return value;
    }

    @Override
    public long getTarget(MainActivity activity) {
        CollectionStore registry = new CollectionStore(activity);
        return registry.getEntries().size();
    }
}
