package app.progress;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

import storage.SaveRecord;
import storage.SaveStore;

/**
 * Positions of the finished logos of one season of the logo quiz.
 */
public class SetStorage {
    private final SaveStore saveStore;

    public SetStorage(Context context) {
        this.saveStore = new SaveStore(context);
    }

    public Set<Integer> load(int season) {
        Set<Integer> levels = new HashSet<>();
        for (SaveRecord record : saveStore.getSavedLevels(season)) {
            levels.add(record.level);
        }
        return levels;
    }
}
