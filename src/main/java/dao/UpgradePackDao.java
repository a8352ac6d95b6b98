/*
 * Keeps raw upgrade-pack JSON in its own preferences file, one entry per version with the version
 * as decimal text for the key. getVersion, loadForVersion and deleteBelowVersion each scan all
 * keys and parse them as integers, so every key must be a number. Packs are decoded only on
 * loading, with the Gson that UpgradeRequestResult provides.
 */
package dao;

import android.content.Context;
import android.content.SharedPreferences;

import com.solvenix.smoqgames26.updatechecker.UpgradePack;
import com.solvenix.smoqgames26.updatechecker.UpgradeRequestResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Stores each downloaded upgrade pack as JSON under its version.
 */
public class UpgradePackDao {

    private final SharedPreferences preferences;

    public UpgradePackDao(Context context) {
        preferences = context.getSharedPreferences("upgrade_packs", Context.MODE_PRIVATE);
    }

    /**
     * The JSON is stored as given, without parsing; saving a version again overwrites it.
     */
    public void save(int version, String json) {
        preferences.edit().putString(String.valueOf(version), json).commit();
    }

    /** The highest stored version, 0 when none is stored. */
    public int getVersion() {
        // Starts at 0, so an empty store yields 0, and no version of 0 or below is ever reported.
        int max = 0;
        for (String key : preferences.getAll().keySet()) {
            max = Math.max(max, Integer.parseInt(key));
        }
        return max;
    }

    /** The packs of version fromVersion and above, oldest first. */
    public List<UpgradePack> loadForVersion(int fromVersion) {
        List<UpgradePack> packs = new ArrayList<>();
        for (Map.Entry<String, ?> e : preferences.getAll().entrySet()) {
            // The filter uses the key, while the sort below uses the version field inside each
            // decoded pack.
            if (Integer.parseInt(e.getKey()) >= fromVersion) {
                // Decoded with UpgradeRequestResult's Gson, the one its pack JSON is read with.
                packs.add(UpgradeRequestResult.getGsonForUpdate().fromJson((String) e.getValue(), UpgradePack.class));
            }
        }
        // getAll gives no order, so the packs are sorted ascending by version: packs 7, 3 and 5
        // come back as 3, 5, 7.
        Collections.sort(packs, new Comparator<UpgradePack>() {
            @Override
            public int compare(UpgradePack a, UpgradePack b) {
                return Integer.compare(a.version, b.version);
            }
        });
        return packs;
    }

    /**
     * Removes each pack below the given version; with packs 3, 5 and 7 stored,
     * deleteBelowVersion(5) keeps 5 and 7.
     */
    public void deleteBelowVersion(int version) {
        SharedPreferences.Editor editor = preferences.edit();
        for (String key : preferences.getAll().keySet()) {
            if (Integer.parseInt(key) < version) {
                editor.remove(key);
            }
        }
        // One synchronous commit for all removals.
        editor.commit();
    }
}
