/*
 * Persists a cup's progress in a private SharedPreferences file named "cup_" plus the key, so each
 * key gets its own store. save writes the score and stage lists as a count plus one int per index.
 * With reset set, it also drops the aborted and reward flags. The other methods each set, clear or
 * test one of those two flags with their own synchronous commit.
 */
package app.tournament;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;

public class CupPreferences implements CupStorage {
    private Context context;
    private String key;

    public CupPreferences(String key, Context context) {
        this.context = context;
        this.key = key;
    }

    private SharedPreferences prefs() {
        return this.context.getSharedPreferences("cup_"+this.key, Context.MODE_PRIVATE);
    }

    @Override
    public void save(List scores, List stages, boolean reset) {
        SharedPreferences.Editor editor = this.prefs().edit();
        writeList(scores, editor, "scores_count", "scores_");
        writeList(stages, editor, "team_count", "team_");
        if(reset) {
            editor.remove("aborted");
            editor.remove("rew");
        }
        editor.commit();
    }

    /**
     * Every element must be an Integer, or the cast throws ClassCastException; a list of 3 becomes
     * countKey=3 plus itemPrefix0 to itemPrefix2.
     */
    private void writeList(List list, SharedPreferences.Editor editor, String countKey, String itemPrefix) {
        int count = list.size();
        editor.putInt(countKey, count);

        for(int i = 0; i < list.size(); ++i) {
            Integer val = ((Integer)list.get(i)).intValue();
            editor.putInt(itemPrefix+i, val.intValue());
        }
    }

    public boolean hasRewards() {
        return prefs().contains("rew");
    }

    public void clearAborted() {
        SharedPreferences.Editor editor = this.prefs().edit();
        editor.remove("aborted");
        editor.commit();
    }

    public void markAborted() {
        SharedPreferences.Editor editor = this.prefs().edit();
        editor.putBoolean("aborted", true);
        editor.commit();
    }

    public void markRewarded() {
        SharedPreferences.Editor editor = this.prefs().edit();
        editor.putBoolean("rew", true);
        editor.commit();
    }
}
