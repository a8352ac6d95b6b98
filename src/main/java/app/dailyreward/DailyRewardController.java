/*
 * Wraps DailyRewardManager's server calls in the listener interfaces that the daily reward dialog
 * uses. checkDailyReward turns the manager's nullable Boolean into an error, added or
 * already-granted event. checkRewardDay turns the signed reward day into a used flag plus a
 * positive day. claimReward and claimRewardWithCallback forward a claim for a day to the manager,
 * which is built from the same activity passed to the constructor.
 */
package app.dailyreward;

import android.app.Activity;
import android.util.Log;
import app.core.MainActivity;

public class DailyRewardController {

    private DailyRewardManager manager;

    private Activity activity;

    public DailyRewardController(MainActivity activity) {
        this.activity = activity;
        manager = new DailyRewardManager(activity);
    }

    public void checkDailyReward(int day, RewardResultListener listener) {
        Log.i("smok", "check for daily reward");
        manager.checkDailyReward(day, new DailyRewardManager.CheckCallback() {
            @Override
            public void onChecked(Boolean result) {
                // A null result comes from every failure path in the manager: not signed in,
                // offline, no player, or an unsuccessful request.
                if (result == null) {
                    listener.onError();
                    Log.i("smok", "check reward: result null");
                    return;
                }
                Log.i("smok", "check reward: result " + result);
                if (result) {
                    listener.onRewardAdded();
                } else {
                    listener.onAlreadyGranted();
                }
            }
        });
    }

    public void claimReward(int day) {
        manager.claimDailyReward(day, new DailyRewardManager.ClaimCallback() {
            @Override
            public void onClaimed(Boolean result, Integer coins) {
                Log.i("smok", "claim result" + result);
                if (result != null) {
                    result.booleanValue();
                }
            }
        });
    }

    /**
     * Unlike claimReward, this lets the caller see the claim result; the double-reward flow uses
     * it to decide whether to start the rewarded ad.
     */
    public void claimRewardWithCallback(int day, DailyRewardManager.ClaimCallback callback) {
        manager.claimDailyReward(day, callback);
    }

    public void checkRewardDay(RewardCheckListener listener) {
        Log.i("smok", "check for daily reward");
        manager.getRewardDay(new DailyRewardManager.RewardDayCallback() {
            @Override
            public void onRewardDay(Integer result) {
                if (result == null) {
                    Log.i("smok", "check reward: result -1");
                    listener.onRewardUnavailable();
                    return;
                }
                boolean rewardUsed;
                // The manager encodes an already-used day as its negative. So -3 becomes
                // onRewardAvailable(true, 3), while 3 becomes onRewardAvailable(false, 3).
                if (result < 0) {
                    Log.i("smok", "check reward: minus day - already used: " + result);
                    rewardUsed = true;
                    // The response arrives asynchronously. If the activity is finishing by then,
                    // the listener is not called and the dialog is not updated.
                    if (activity.isFinishing()) return;
                    listener.onRewardAvailable(rewardUsed, -result);
                } else {
                    Log.i("smok", "check reward: result " + result);
                    rewardUsed = false;
                    if (activity.isFinishing()) return;
                    listener.onRewardAvailable(rewardUsed, result);
                }
            }
        });
    }

    public interface RewardCheckListener {
        void onRewardUnavailable();
        void onRewardAvailable(boolean used, int day);
    }

    public interface RewardResultListener {
        void onError();
        void onRewardAdded();
        void onAlreadyGranted();
    }
}
