/*
 * Keeps the claimed reward names as one string set under the key claimed in the private
 * preferences file collection_rewards, reading a copy and writing the whole set back on each
 * addition.
 */
package app.rewards;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * Remembers which collection rewards were claimed, by card type name.
 */
public class RewardStore {

    private static final String KEY_CLAIMED = "claimed";

    private Context context;

    public RewardStore(Context context) {
        this.context = context;
    }

    private SharedPreferences getPrefs() {
        return context.getSharedPreferences("collection_rewards", Context.MODE_PRIVATE);
    }

    public Set<String> getClaimedNames() {
        // The set the preferences return must not be modified, so a copy is made; addClaimed adds
        // to that copy before storing it.
        return new HashSet<>(getPrefs().getStringSet(KEY_CLAIMED, new HashSet<>()));
    }

    public void addClaimed(String name) {
        Set<String> names = getClaimedNames();
        names.add(name);
        // commit writes synchronously; adding a name already in the set stores it unchanged.
        getPrefs().edit().putStringSet(KEY_CLAIMED, names).commit();
    }
}
