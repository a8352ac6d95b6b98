/*
 * Talks to the backend cloud functions for daily rewards. Each public method first checks sign-in
 * and connectivity. It then waits for the signed-in player from the activity before sending the
 * request. Results come back through the static result handlers, which turn the response map into
 * a nullable value. Null means the request could not be made or failed. A message is shown when
 * the user is signed out or the player is missing.
 */
package app.dailyreward;

import app.core.CloudFunctionsClient;
import app.core.MainActivity;
import app.dialog.MessagePresenter;
import app.market.MarketActions;
import com.google.android.gms.tasks.Task;
import com.smoqgames.smoqgames26.R;
import java.util.HashMap;
import java.util.Map;
import signin.GamesBaseActivity;
import signin.SignedInPlayer;

public class DailyRewardManager {

    private CloudFunctionsClient backend;
    private MainActivity activity;

    public DailyRewardManager(MainActivity activity) {
        this.activity = activity;
        backend = new CloudFunctionsClient();
    }

    private void sendCheckRequest(int day, CheckCallback callback) {
        Map<String, Object> data = new HashMap<>();
        data.put("day", day);
        // Registering with the activity ties the listener to the activity's lifecycle, as Play
        // services tasks do for activity-scoped listeners.
        backend.callFunction("checkDailyRewardDay", data).addOnCompleteListener(activity, (task) -> {
            onCheckResult(callback, task);
        });
    }

    private void sendClaimRequest(int day, ClaimCallback callback) {
        Map<String, Object> data = new HashMap<>();
        data.put("day", day);
        backend.callFunction("claimDailyRewardDay", data).addOnCompleteListener(activity, (task) -> {
            onClaimResult(callback, task);
        });
    }

    private void sendGetRewardDayRequest(RewardDayCallback callback) {
        HashMap<String, Object> data = new HashMap<>();
        backend.callFunction("getRewardDay", data).addOnCompleteListener(activity, (task) -> {
            onRewardDayResult(callback, task);
        });
    }

    private boolean isLoggedIn() {
        return activity.isSignedIn();
    }

    /**
     * On success, the response map's "res" entry says whether the check allows the reward; a
     * failed task yields null.
     */
    private static void onCheckResult(CheckCallback callback, Task task) {
        Boolean result = null;
        if (task.isSuccessful()) {
            result = ((Boolean) ((Map) task.getResult()).get("res")).booleanValue();
        }
        callback.onChecked(result);
    }

    /**
     * On success, passes the "res" and "coins" entries from the response map; a failed task passes
     * null for both.
     */
    private static void onClaimResult(ClaimCallback callback, Task task) {
        if (task.isSuccessful()) {
            Map data = (Map) task.getResult();
            boolean res = (Boolean) data.get("res");
            Integer coins = (Integer) data.get("coins");
            callback.onClaimed(res, coins);
        } else {
            callback.onClaimed(null, null);
        }
    }

    private static void onRewardDayResult(RewardDayCallback callback, Task task) {
        Integer result = null;
        if (task.isSuccessful()) {
            Map data = (Map) task.getResult();
            // For example, day 3 with avail false gives -3, which the controller reads as day 3
            // already used.
            int day = (Integer) data.get("day");
            boolean available = (Boolean) data.get("avail");
            // a negative day means the reward for that day was already used
            result = available ? day : -day;
        }
        callback.onRewardDay(result);
    }

    private void showNotLoggedIn() {
        MessagePresenter.ofResource(activity, R.string.not_logged, 0).showMessage();
        activity.showSignInDialog();
    }

    private void showRequestError() {
        MessagePresenter.ofResource(activity, R.string.request_error, 1).showMessage();
    }

    /**
     * Calls back with null when signed out, offline or when no player is returned. Otherwise the
     * check request's result is delivered through onCheckResult.
     */
    public void checkDailyReward(int day, CheckCallback callback) {
        if (!isLoggedIn()) {
            showNotLoggedIn();
            callback.onChecked(null);
            return;
        }
        final boolean online = MarketActions.isOnline(activity);
        if (online) {
            activity.getFirebasePlayer(new GamesBaseActivity.PlayerCallback() {
                @Override
                public void onPlayerReady(SignedInPlayer player) {
                    if (player == null) {
                        showRequestError();
                        callback.onChecked(null);
                        return;
                    }
                    sendCheckRequest(day, callback);
                }
            });
        } else {
            callback.onChecked(null);
        }
    }

    /**
     * Returns false without calling the callback when signed out or offline. Returns true once the
     * player lookup has started; the callback is not called if that lookup yields no player.
     */
    public boolean claimDailyReward(int day, ClaimCallback callback) {
        if (!isLoggedIn()) {
            showNotLoggedIn();
            return false;
        }
        final boolean online = MarketActions.isOnline(activity);
        if (!online) {
            return false;
        }
        activity.getFirebasePlayer(new GamesBaseActivity.PlayerCallback() {
            @Override
            public void onPlayerReady(SignedInPlayer player) {
                if (player == null) {
                    showRequestError();
                } else {
                    sendClaimRequest(day, callback);
                }
            }
        });
        return true;
    }

    /**
     * Same gating as checkDailyReward but without a day, so the request body is an empty map and
     * the server decides the day.
     */
    public void getRewardDay(RewardDayCallback callback) {
        if (!isLoggedIn()) {
            showNotLoggedIn();
            callback.onRewardDay(null);
            return;
        }
        final boolean online = MarketActions.isOnline(activity);
        if (online) {
            activity.getFirebasePlayer(new GamesBaseActivity.PlayerCallback() {
                @Override
                public void onPlayerReady(SignedInPlayer player) {
                    if (player == null) {
                        showRequestError();
                        callback.onRewardDay(null);
                        return;
                    }
                    sendGetRewardDayRequest(callback);
                }
            });
        } else {
            callback.onRewardDay(null);
        }
    }

    public interface ClaimCallback {
        void onClaimed(Boolean result, Integer coins);
    }

    public interface CheckCallback {
        void onChecked(Boolean result);
    }

    public interface RewardDayCallback {
        void onRewardDay(Integer result);
    }
}
