/*
 * Keeps card types in their own preferences file, one JSON string per upgrade version, keyed by
 * the version as decimal text. Both readers parse every key with Integer.parseInt, so any key in
 * this file that is not a number makes them throw NumberFormatException.
 */
package dao;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.solvenix.smoqgames26.updatechecker.AdditionalCardType;

import java.util.HashMap;
import java.util.Map;

/**
 * Stores the card type an upgrade pack brought, as JSON under the pack's version.
 */
public class AdditionalCardTypeDao {

    /**
     * Every key in this file is a version number written by save.
     */
    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    public AdditionalCardTypeDao(Context context) {
        preferences = context.getSharedPreferences("additional_card_types", Context.MODE_PRIVATE);
    }

    public void save(int version, AdditionalCardType cardType) {
        // Saving the same version again overwrites its entry; commit writes to disk before
        // returning.
        preferences.edit().putString(String.valueOf(version), gson.toJson(cardType)).commit();
    }

    /** The card types of version fromVersion and above, by version. */
    public Map<Integer, AdditionalCardType> loadForVersion(int fromVersion) {
        // A HashMap, so callers get no version order; the keys are the versions.
        Map<Integer, AdditionalCardType> result = new HashMap<>();
        for (Map.Entry<String, ?> e : preferences.getAll().entrySet()) {
            int version = Integer.parseInt(e.getKey());
            if (version >= fromVersion) {
                // Every value is read back as a string, so each entry must have been written by
                // save.
                result.put(version, gson.fromJson((String) e.getValue(), AdditionalCardType.class));
            }
        }
        return result;
    }

    /**
     * Removes each entry whose version is below the argument: with versions 3, 5 and 7 stored,
     * deleteBelowVersion(5) leaves 5 and 7.
     */
    public void deleteBelowVersion(int version) {
        SharedPreferences.Editor editor = preferences.edit();
        for (String key : preferences.getAll().keySet()) {
            if (Integer.parseInt(key) < version) {
                editor.remove(key);
            }
        }
        // All removals go in one commit, applied synchronously.
        editor.commit();
    }
}
