/*
 * Keeps the ids of claimed objective groups as one string set in its own preference file.
 */
package storage;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * Ids of the objective groups whose reward was claimed.
 */
public class GroupClaimStore {
    private static final String KEY = "claimed";

    private final SharedPreferences prefs;

    public GroupClaimStore(Context context) {
        prefs = context.getSharedPreferences("season_group_claims", Context.MODE_PRIVATE);
    }

    public Set getClaimedIds() {
        // The stored set is copied because a set returned by SharedPreferences must not be
        // modified.
        return new HashSet<>(prefs.getStringSet(KEY, new HashSet<String>()));
    }

    public boolean isClaimed(String groupId) {
        return getClaimedIds().contains(groupId);
    }

    public void markClaimed(String groupId) {
        Set<String> ids = getClaimedIds();
        // A duplicate id leaves the set unchanged. The whole copied set is then written back.
        ids.add(groupId);
        prefs.edit().putStringSet(KEY, ids).apply();
    }
}
