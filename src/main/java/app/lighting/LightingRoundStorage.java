/*
 * Keeps integer counters in the private preferences file "lr_file", each under a key and sub-key
 * joined by an underscore, so key "daily" with sub-key "gold" is stored as "daily_gold". A counter
 * that was never written reads as zero, and increment reads the current value and writes back one
 * more.
 */
package app.lighting;

import android.content.Context;
import android.content.SharedPreferences;

import com.solvenix.smoqgames26.lighting.LightingRoundPack;

import java.util.ArrayList;
import java.util.List;

public class LightingRoundStorage {

    private Context context;

    public LightingRoundStorage(Context context) {
        this.context = context;
    }

    private String buildKey(String key, String subKey) {
        return key + "_" + subKey;
    }

    private SharedPreferences getPrefs() {
        return context.getSharedPreferences("lr_file", Context.MODE_PRIVATE);
    }

    public int getCount(String key, String subKey) {
        return getPrefs().getInt(buildKey(key, subKey), 0);
    }

    public List getCounts(String key, List lrs) {
        List countLrs = new ArrayList();
        // Returns one count per pack, in list order, using each pack's pack field as the sub-key;
        // every element must be a LightingRoundPack or the cast fails.
        for (LightingRoundPack lrp: (List<LightingRoundPack>)lrs) {
            int count = getPrefs().getInt(buildKey(key, lrp.pack), 0);
            countLrs.add(count);
        }
        return countLrs;
    }

    public void increment(String key, String subKey) {
        SharedPreferences prefs = getPrefs();
        SharedPreferences.Editor editor = prefs.edit();
        String fullKey = buildKey(key, subKey);
        int count = prefs.getInt(fullKey, 0);
        editor.putInt(fullKey, count + 1);
        // commit writes the new value synchronously before returning.
        editor.commit();
    }

}
