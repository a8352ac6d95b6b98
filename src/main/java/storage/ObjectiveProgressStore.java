/*
 * Keeps, for each objective id, an int progress under "p_" plus the id and a claimed flag under
 * "c_" plus the id, in one preference file. getAllProgress rebuilds entries from the progress keys
 * alone.
 */
package storage;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Progress of season objectives by objective id, with a claimed flag for each.
 */
public class ObjectiveProgressStore {
    private static final String PROGRESS = "p_";
    private static final String CLAIMED = "c_";

    private final SharedPreferences prefs;

    public ObjectiveProgressStore(Context context) {
        prefs = context.getSharedPreferences("season_objective_progress", Context.MODE_PRIVATE);
    }

    public int getProgress(String objectiveId) {
        return prefs.getInt(PROGRESS + objectiveId, 0);
    }

    public void addProgress(String objectiveId, int progress) {
        // Progress accumulates: adding 3 to a stored 5 writes 8.
        prefs.edit().putInt(PROGRESS + objectiveId, getProgress(objectiveId) + progress).apply();
    }

    public void markClaimed(String objectiveId) {
        // The current progress is written back, so an objective with no progress key still gets
        // one. getAllProgress needs that key to list the objective.
        prefs.edit().putInt(PROGRESS + objectiveId, getProgress(objectiveId))
                .putBoolean(CLAIMED + objectiveId, true).apply();
    }

    public List getAllProgress() {
        List result = new ArrayList();
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            // Only progress keys create entries. Each entry's claimed flag is looked up by its id.
            if (entry.getKey().startsWith(PROGRESS)) {
                ObjectiveProgressEntry progressEntry = new ObjectiveProgressEntry();
                progressEntry.objectiveId = entry.getKey().substring(PROGRESS.length());
                // The cast relies on every "p_" value being an Integer, as addProgress and
                // markClaimed write them.
                progressEntry.progress = (Integer) entry.getValue();
                progressEntry.completed = prefs.getBoolean(CLAIMED + progressEntry.objectiveId, false);
                result.add(progressEntry);
            }
        }
        return result;
    }
}
