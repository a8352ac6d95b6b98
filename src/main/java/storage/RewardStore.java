/*
 * Keeps the claimed row numbers of each season's track in its own preference file as string sets.
 * The free column is under "easy_" plus the season and the premium column under "reward_" plus the
 * season. Reads turn the strings back into Integers. Writes copy the stored set, add the row and
 * put the set back.
 */
package storage;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * Claimed season track rewards per season: the free (easy) column and the premium column are kept
 * apart, each as the set of claimed row numbers.
 */
public class RewardStore {
    private final SharedPreferences prefs;

    public RewardStore(Context context) {
        prefs = context.getSharedPreferences("season_rewards", Context.MODE_PRIVATE);
    }

    private static String key(int seasonNum, boolean easy) {
        return (easy ? "easy_" : "reward_") + seasonNum;
    }

    private Set<Integer> load(int seasonNum, boolean easy) {
        Set<Integer> result = new HashSet<>();
        for (String num : prefs.getStringSet(key(seasonNum, easy), new HashSet<String>())) {
            // Integer.valueOf throws NumberFormatException on an entry that is not a number.
            result.add(Integer.valueOf(num));
        }
        return result;
    }

    public void setRewardClaimed(int seasonNum, int num, boolean easy) {
        // The copy is needed because a set returned by SharedPreferences must not be modified.
        Set<String> nums = new HashSet<>(prefs.getStringSet(key(seasonNum, easy), new HashSet<String>()));
        nums.add(String.valueOf(num));
        prefs.edit().putStringSet(key(seasonNum, easy), nums).apply();
    }

    public Set getClaimedRewards(int seasonNum) {
        return load(seasonNum, false);
    }

    public Set getEasyClaimedRewards(int seasonNum) {
        return load(seasonNum, true);
    }

    public boolean isRewardClaimed(int seasonNum, int num) {
        // The int is autoboxed to an Integer, which matches the converted set.
        return load(seasonNum, false).contains(num);
    }

    public boolean isEasyRewardClaimed(int seasonNum, int num) {
        return load(seasonNum, true).contains(num);
    }
}
