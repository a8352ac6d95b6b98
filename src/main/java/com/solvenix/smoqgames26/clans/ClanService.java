/*
 * Sends clan actions to named cloud functions and turns each reply into a typed result for a
 * callback. Each request method first checks connectivity through MarketActions.isOnline. When
 * offline, it calls the callback at once with nulls. Otherwise a private method builds a HashMap
 * of arguments, calls CloudFunctionsClient.callFunction and gives the Task to a completion
 * listener bound to the activity. Most handlers follow one pattern: res is null when no call was
 * made or the call failed, 0 comes with converted data, and any other server code comes with null
 * data. The three list queries defer their Task to a Runnable that is posted after a fixed delay.
 */
package com.solvenix.smoqgames26.clans;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.solvenix.smoqgames26.lighting.LightingRoundResult;
import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.core.CloudFunctionsClient;
import app.core.MainActivity;
import app.market.MarketActions;
import app.ui.MapConverter;

import java.text.BreakIterator;
import java.util.HashMap;
import java.util.Map;

public class ClanService {

    /**
     * Every completion listener is scoped to this Activity. LeaderboardPageRunnable also reads it
     * directly and casts it to MainActivity, so leaderboard requests need a MainActivity here.
     */
    Activity activity;

    /**
     * A single client is created with the service and reused for every call it makes.
     */
    private CloudFunctionsClient functions;

    public ClanService(Activity activity) {
        this.activity = activity;
        this.functions = new CloudFunctionsClient();
    }

    /**
     * The callback gets (null, null) when offline or when the call fails, (0, result) on success,
     * and (code, null) for any other server code. When offline, the callback runs synchronously
     * before this method returns.
     */
    public void checkClanLightingRound(String clanId, LightingRoundCallback callback) {
        if (MarketActions.isOnline(activity)) {
            checkClanLightingRound_int(clanId, callback);
        } else {
            // No "Network not available" line is logged here, unlike the other offline branches.
            callback.onResult(null, null);
        }
    }


    public interface LightingRoundCallback {
        void onResult(Integer res, LightingRoundResult result);
    }


    private void checkClanLightingRound_int(String clanId, LightingRoundCallback callback) {
        Map<String, Object> data = new HashMap<>();
        data.put("clanId", clanId);

        functions
                .callFunction("checkClanLightingRound", data)
                .addOnCompleteListener(activity, task -> {
                    if (task.isSuccessful()) {
                        // The reply must hold an Integer under "res". Comparing it with 0 unboxes
                        // it, so a missing entry throws NullPointerException instead of reaching
                        // the callback.
                        Integer res = (Integer) ((Map<?, ?>) task.getResult()).get("res");
                        if (res == 0) {
                            // Unlike the clan handlers, the success data sits under "packs" and is
                            // converted to LightingRoundResult.
                            Map<?, ?> resultMap = (Map<?, ?>) ((Map<?, ?>) task.getResult()).get("packs");
                            LightingRoundResult roundResult = MapConverter.convert(resultMap, LightingRoundResult.class);
                            callback.onResult(0, roundResult);
                        } else {
                            callback.onResult(res, null);
                        }
                    } else {

                        Log.e("smok", "clanLight fail");
                        Log.e("smok", String.valueOf(task.getException().getLocalizedMessage()));

                        callback.onResult(null, null);
                    }
                });
    }


    /**
     * upgradeNum and currentUpgradeLvlOnClient are forwarded unchanged. The reply is handled like
     * every other ClanUpdateCallback request.
     */
    public void upgradeClan(String clanId, int upgradeNum, int currentUpgradeLvlOnClient, ClanUpdateCallback callback) {
        if (MarketActions.isOnline(activity)) {
            callUpgradeClan(clanId, upgradeNum, currentUpgradeLvlOnClient, callback);
        } else {
            Log.i("smok", "Network not available");
            callback.onResult(null, null);
        }
    }

    /**
     * Used by upgrade, info change, role change, donation and kick. res is null when offline or on
     * failure, 0 with the updated ClanData, or another code with a null clan.
     */
    public interface ClanUpdateCallback {
        void onResult(Integer res, ClanData clan);
    }


    /**
     * Argument keys must match what the upgradeClan function reads, so renaming a key here changes
     * the request the server sees.
     */
    private void callUpgradeClan(String clanId, int upgradeNum, int currentUpgradeLvlOnClient, ClanUpdateCallback callback) {
        Map<String, Object> data = new HashMap<>();
        data.put("clanId", clanId);
        data.put("upgradeNum", upgradeNum);
        data.put("currentUpgradeLvlOnClient", currentUpgradeLvlOnClient);

        functions
                .callFunction("upgradeClan", data)
                .addOnCompleteListener(activity, task -> handleUpgradeClanResult(callback, task));
    }


    /**
     * Reads "res" from the reply map. On 0 it converts the nested "clan" map to ClanData; on any
     * other code it passes the code on with a null clan. The same shape is repeated in the info,
     * role, create, donate, getMyClan and kick handlers, so a change to the reply format must be
     * made in each one.
     */
    private static void handleUpgradeClanResult(ClanUpdateCallback callback, Task<Map<String, Object>> task) {
        if (task.isSuccessful()) {
            Map<String, Object> result = task.getResult();
            Integer res = (Integer) result.get("res");
            if (res == 0) {
                Map<?, ?> resultMap = (Map<?, ?>) result.get("clan");
                ClanData clan = MapConverter.convert(resultMap, ClanData.class);
                callback.onResult(res, clan);
            } else {
                callback.onResult(res, null);
            }
        } else {
            // A failed task's message may be null; it is logged as the text "null".
            Log.i("smok", "upgradeClan unsuccessful");
            Log.e("smok", String.valueOf(task.getException().getLocalizedMessage()));
            callback.onResult(null, null);
        }
    }


    /**
     * Takes the same badge, kit, name and open values as createClan, plus the clanId of the clan
     * being changed.
     */
    public void changeClanInfo(String clanId, long badge1, long badge2, long badge3, long kit1, long kit2,
                               int name1, int name2, int open, ClanUpdateCallback callback) {
        if (MarketActions.isOnline(activity)) {
            changeClanInfo_int(clanId, badge1, badge2, badge3, kit1, kit2, name1, name2, open, callback);
        } else {
            Log.i("smok", "Network not available");
            callback.onResult(null, null);
        }
    }

    private void changeClanInfo_int(String clanId,
                                    long badge1,
                                    long badge2,
                                    long badge3,
                                    long kit1,
                                    long kit2,
                                    int name1,
                                    int name2,
                                    int open,
                                    ClanUpdateCallback callback) {

        Map<String, Object> data = new HashMap<>();
        data.put("clanId", clanId);
        // The five long ids are sent as decimal text; for example, badge1 = 42 is sent as "42".
        // name1, name2 and open go as ints.
        data.put("badge1", String.valueOf(badge1));
        data.put("badge2", String.valueOf(badge2));
        data.put("badge3", String.valueOf(badge3));
        data.put("kit1", String.valueOf(kit1));
        data.put("kit2", String.valueOf(kit2));
        data.put("name1", name1);
        data.put("name2", name2);
        data.put("open", open);

        functions
                .callFunction("changeClanInfo", data)
                .addOnCompleteListener(activity, task -> handleChangeClanInfoResult(callback, task));
    }

    /**
     * The reply is read the same way as in handleUpgradeClanResult: "res", then the nested "clan"
     * map on 0.
     */
    private static void handleChangeClanInfoResult(ClanUpdateCallback callback, Task<Map<String, Object>> task) {
        if (task.isSuccessful()) {
            Map<String, Object> result = task.getResult();
            Integer res = (Integer) result.get("res");
            if (res == 0) {
                Map<?, ?> resultMap = (Map<?, ?>) result.get("clan");
                ClanData clan = MapConverter.convert(resultMap, ClanData.class);
                callback.onResult(res, clan);
            } else {
                callback.onResult(res, null);
            }
        } else {
            Log.i("smok", "changeClanInfo unsuccessful");
            Log.e("smok", String.valueOf(task.getException().getLocalizedMessage()));
            callback.onResult(null, null);
        }
    }

    /**
     * role is sent as the raw int given, and memberId names the member whose role changes.
     */
    public void changeClanRole(String clanId, String memberId, int role, ClanUpdateCallback callback) {
        if (MarketActions.isOnline(activity)) {
            changeClanRole_int(clanId, memberId, role, callback);
        } else {
            Log.i("smok", "Network not available");
            callback.onResult(null, null);
        }
    }

    private void changeClanRole_int(String clanId, String memberId, int role, ClanUpdateCallback callback) {
        Map<String, Object> data = new HashMap<>();
        data.put("clanId", clanId);
        data.put("memberId", memberId);
        data.put("role", role);

        functions
                .callFunction("changeClanRole", data)
                .addOnCompleteListener(activity, task -> handleChangeClanRoleResult(callback, task));
    }

    /**
     * A nonzero code reaches the callback as is. Callers can pass unexpected codes to
     * logUnknownError.
     */
    private static void handleChangeClanRoleResult(ClanUpdateCallback callback, Task<Map<String, Object>> task) {
        if (task.isSuccessful()) {
            Map<String, Object> result = task.getResult();
            Integer res = (Integer) result.get("res");
            if (res == 0) {
                Map<?, ?> resultMap = (Map<?, ?>) result.get("clan");
                ClanData clan = MapConverter.convert(resultMap, ClanData.class);
                callback.onResult(res, clan);
            } else {
                callback.onResult(res, null);
            }
        } else {
            Log.i("smok", "changeClanRole unsuccessful");
            Log.e("smok", String.valueOf(task.getException().getLocalizedMessage()));
            callback.onResult(null, null);
        }
    }

    /**
     * The callback gets only the server code, or null when offline or when the call fails.
     */
    public void clearClanMsg(String clanId, String msgId, IntResultCallback callback) {
        if (MarketActions.isOnline(activity)) {
            clearClanMsg_int(clanId, msgId, callback);
        } else {
            Log.i("smok", "Network not available");
            callback.onResult(null);
        }
    }

    private void clearClanMsg_int(String clanId, String msgId, IntResultCallback callback) {
        Map<String, Object> data = new HashMap<>();
        data.put("clanId", clanId);
        data.put("msgId", msgId);

        functions
                .callFunction("clearClanMsg", data)
                .addOnCompleteListener(activity, task -> handleClearClanMsgResult(callback, task));
    }

    /**
     * res starts as null so that the callback runs once whether the task succeeded or not. On
     * success, the cast of a missing "res" also yields null, so callers cannot tell that case from
     * a failed call.
     */
    private static void handleClearClanMsgResult(IntResultCallback callback, Task<Map<String, Object>> task) {
        Integer res = null;
        if (task.isSuccessful()) {
            Map<String, Object> result = task.getResult();
            res = (Integer) result.get("res");
        } else {
            Log.i("smok", "clearClanMsg unsuccessful");
            Log.e("smok", String.valueOf(task.getException().getLocalizedMessage()));
        }
        callback.onResult(res);
    }

    /**
     * Creates a clan from badge, kit, name and open values plus lgn. No clanId is sent, because
     * the clan does not exist yet.
     */
    public void createClan(long badge1, long badge2, long badge3, long kit1, long kit2,
                           int name1, int name2, String lgn, int open, ClanDataCallback callback) {
        if (MarketActions.isOnline(activity)) {
            createClan_int(badge1, badge2, badge3, kit1, kit2, name1, name2, lgn, open, callback);
        } else {
            Log.i("smok", "Network not available");
            callback.onResult(null, null);
        }
    }

    private void createClan_int(long badge1,
                                long badge2,
                                long badge3,
                                long kit1,
                                long kit2,
                                int name1,
                                int name2,
                                String lgn,
                                int open,
                                ClanDataCallback callback) {

        // The ids are sent as strings in the same format as in changeClanInfo_int, so both
        // functions receive them alike.
        Map<String, Object> data = new HashMap<>();
        data.put("badge1", String.valueOf(badge1));
        data.put("badge2", String.valueOf(badge2));
        data.put("badge3", String.valueOf(badge3));
        data.put("kit1", String.valueOf(kit1));
        data.put("kit2", String.valueOf(kit2));
        data.put("name1", name1);
        data.put("name2", name2);
        data.put("lgn", lgn);
        data.put("open", open);

        functions
                .callFunction("createClan", data)
                .addOnCompleteListener(activity, task -> handleCreateClanResult(callback, task));
    }

    /**
     * Has the same signature as ClanUpdateCallback but is a separate type, used by createClan and
     * getMyClan, so the two cannot be passed in place of each other.
     */
    public interface ClanDataCallback {
        void onResult(Integer res, ClanData clan);
    }

    private static void handleCreateClanResult(ClanDataCallback callback, Task<Map<String, Object>> task) {
        if (task.isSuccessful()) {
            Map<String, Object> result = task.getResult();
            Integer res = (Integer) result.get("res");
            if (res == 0) {
                Map<?, ?> resultMap = (Map<?, ?>) result.get("clan");
                ClanData clan = MapConverter.convert(resultMap, ClanData.class);
                callback.onResult(res, clan);
            } else {
                callback.onResult(res, null);
            }
        } else {
            Log.i("smok", "createClan unsuccessful");
            Log.e("smok", String.valueOf(task.getException().getLocalizedMessage()));
            callback.onResult(null, null);
        }
    }

    /**
     * pointsToAdd is forwarded without any range check. The reply carries the updated clan.
     */
    public void donatePointsToClan(String clanId, int pointsToAdd, ClanUpdateCallback callback) {
        if (MarketActions.isOnline(activity)) {
            callDonatePointsToClan(clanId, pointsToAdd, callback);
        } else {
            Log.i("smok", "Network not available");
            callback.onResult(null, null);
        }
    }

    private void callDonatePointsToClan(String clanId, int pointsToAdd, ClanUpdateCallback callback) {
        Map<String, Object> data = new HashMap<>();
        data.put("clanId", clanId);
        data.put("pointsToAdd", pointsToAdd);

        functions
                .callFunction("donatePointsToClan", data)
                .addOnCompleteListener(activity, task -> handleDonatePointsResult(callback, task));
    }

    private static void handleDonatePointsResult(ClanUpdateCallback callback, Task<Map<String, Object>> task) {
        if (task.isSuccessful()) {
            Map<String, Object> result = task.getResult();
            Integer res = (Integer) result.get("res");
            if (res == 0) {
                Map<?, ?> resultMap = (Map<?, ?>) result.get("clan");
                ClanData clan = MapConverter.convert(resultMap, ClanData.class);
                callback.onResult(res, clan);
            } else {
                callback.onResult(res, null);
            }
        } else {
            Log.i("smok", "donatePointsToClan unsuccessful");
            Log.e("smok", String.valueOf(task.getException().getLocalizedMessage()));
            callback.onResult(null, null);
        }
    }

    /**
     * Looks up one clan by id and delivers it in the ClanOnListData form used for list entries.
     */
    public void getClanOnListByClanId(String clanId, ClanOnListCallback callback) {
        if (MarketActions.isOnline(activity)) {
            callGetClanOnListByClanId(clanId, callback);
        } else {
            Log.i("smok", "Network not available");
            callback.onResult(null, null);
        }
    }

    public interface ClanOnListCallback {
        void onResult(Integer res, ClanOnListData clan);
    }

    private void callGetClanOnListByClanId(String clanId, ClanOnListCallback callback) {
        Map<String, Object> data = new HashMap<>();
        data.put("clanId", clanId);

        functions
                .callFunction("getClanOnListByClanId", data)
                .addOnCompleteListener(activity, task -> handleClanOnListResult(callback, task));
    }

    /**
     * Unlike the ClanData handlers, this one converts the whole reply map, "res" entry included,
     * to ClanOnListData instead of a nested "clan" map.
     */
    private static void handleClanOnListResult(ClanOnListCallback callback, Task<Map<String, Object>> task) {
        if (task.isSuccessful()) {
            Map<String, Object> result = task.getResult();
            Integer res = (Integer) result.get("res");
            if (res == 0) {
                ClanOnListData clan = MapConverter.convert(result, ClanOnListData.class);
                callback.onResult(res, clan);
            } else {
                callback.onResult(res, null);
            }
        } else {
            Log.i("smok", "getClanOnListByClanId unsuccessful");
            Log.e("smok", String.valueOf(task.getException().getLocalizedMessage()));
            callback.onResult(null, null);
        }
    }

    /**
     * Fetches the caller's own clan. No clan id is passed, so the server must find the clan from
     * the caller.
     */
    public void getMyClan(ClanDataCallback callback) {
        if (MarketActions.isOnline(activity)) {
            callGetMyClan(callback);
        } else {
            Log.i("smok", "Network not available");
            callback.onResult(null, null);
        }
    }

    private void callGetMyClan(ClanDataCallback callback) {
        Map<String, Object> data = new HashMap<>();
        // The only argument is a fixed "version" entry with the value 110.
        data.put("version", 110);

        functions
                .callFunction("getMyClan", data)
                .addOnCompleteListener(activity, task -> handleGetMyClanResult(callback, task));
    }

    private static void handleGetMyClanResult(ClanDataCallback callback,
                                              Task<Map<String, Object>> task) {
        if (task.isSuccessful()) {
            Map<String, Object> result = task.getResult();
            Integer res = (Integer) result.get("res");
            if (res == 0) {
                Map<?, ?> resultMap = (Map<?, ?>) result.get("clan");
                ClanData clan = MapConverter.convert(resultMap, ClanData.class);
                callback.onResult(res, clan);
            } else {
                callback.onResult(res, null);
            }
        } else {
            Log.i("smok", "getMyClan unsuccessful");
            Log.e("smok", String.valueOf(task.getException().getLocalizedMessage()));
            callback.onResult(null, null);
        }
    }

    /**
     * res follows the same null, 0 or code rule. clans is set only when res is 0.
     */
    public interface ClanListCallback {
        void onResult(Integer res, ClanListData clans);
    }

    public void getRandomOpenClans(ClanListCallback callback) {
        if (MarketActions.isOnline(activity)) {
            callGetRandomOpenClans(callback);
        } else {
            Log.i("smok", "Network not available");
            callback.onResult(null, null);
        }
    }

    private void callGetRandomOpenClans(ClanListCallback callback) {
        // The map stays empty, so the function is called with no parameters.
        Map<String, Object> data = new HashMap<>();

        functions
                .callFunction("getRandomOpenClans", data)
                .addOnCompleteListener(activity, task -> deliverRandomOpenClansDelayed(callback, task));
    }

    private void deliverRandomOpenClansDelayed(ClanListCallback callback,
                                               Task<Map<String, Object>> task) {
        // new Handler() binds to the Looper of the thread running the listener, which is the main
        // thread here. RandomOpenClansRunnable therefore runs about 1000 ms after the call
        // completes. Offline calls skip this delay.
        new Handler().postDelayed(new RandomOpenClansRunnable(this, task, callback), 1000);
    }

    /**
     * The callback gets (res, pageNum, clans). On success, its pageNum comes from the converted
     * reply, not from this argument. When offline, all three are null.
     */
    public void getClanLeaderboardPage(Integer pageNum, LeaderboardPageCallback callback) {
        if (MarketActions.isOnline(activity)) {
            getClanLeaderboardPage_int(pageNum, callback);
        } else {
            Log.i("smok", "Network not available");
            callback.onResult(null, null, null);
        }
    }


    public interface LeaderboardPageCallback {
        void onResult(Integer res, Integer pageNum, ClanListData clans);
    }


    private void getClanLeaderboardPage_int(Integer pageNum, LeaderboardPageCallback callback) {
        Map<String, Object> data = new HashMap<>();
        // pageNum is boxed and may be null. It is placed in the map as given.
        data.put("pageNum", pageNum);

        functions
                .callFunction("getClanLeaderboardPage", data)
                .addOnCompleteListener(activity, task -> deliverLeaderboardPageDelayed(callback, task));
    }

    private void deliverLeaderboardPageDelayed(LeaderboardPageCallback callback, Task<Map<String, Object>> task) {
        // Uses the same deferral as the random-clans query, but with 750 ms.
        new Handler().postDelayed(new LeaderboardPageRunnable(this, callback, task), 750);
    }

    /**
     * Lists the reactions on one message in a clan, delivered after a delay like the other list
     * queries.
     */
    public void getReactionsToMsg(String clanId, String msgId, ReactionsListCallback callback) {
        if (MarketActions.isOnline(activity)) {
            getReactionsToMsg_int(clanId, msgId, callback);
        } else {
            Log.i("smok", "Network not available");
            callback.onResult(null, null);
        }
    }

    public interface ReactionsListCallback {
        void onResult(Integer res, ReactionsListData clans);
    }

    private void getReactionsToMsg_int(String clanId, String msgId, ReactionsListCallback callback) {
        Map<String, Object> data = new HashMap<>();
        data.put("clanId", clanId);
        data.put("msgId", msgId);

        functions
                .callFunction("getReactionsToMsg", data)
                .addOnCompleteListener(activity, task -> deliverReactionsDelayed(callback, task));
    }

    private void deliverReactionsDelayed(ReactionsListCallback callback, Task<Map<String, Object>> task) {
        // Reactions are delivered about 1000 ms after the task completes, on the same thread the
        // listener ran on.
        new Handler().postDelayed(new ReactionsListRunnable(this, task, callback), 1000);
    }


    /**
     * lgn is sent with clanId. Only the result code comes back, with no clan data.
     */
    public void joinClan(String clanId, String lgn, IntResultCallback callback) {
        if (MarketActions.isOnline(activity)) {
            joinClan_int(clanId, lgn, callback);
        } else {
            Log.i("smok", "Network not available");
            callback.onResult(null);
        }
    }

    private void joinClan_int(String clanId, String lgn, IntResultCallback callback) {
        Map<String, Object> data = new HashMap<>();
        data.put("clanId", clanId);
        data.put("lgn", lgn);

        functions
                .callFunction("joinClan", data)
                .addOnCompleteListener(activity, task -> handleJoinClanResult(callback, task));
    }

    /**
     * The only result is the server code. It is null when offline, when the call fails, when a
     * reaction is rejected, or when the reply has no "res".
     */
    public interface IntResultCallback {
        void onResult(Integer res);
    }

    private static void handleJoinClanResult(IntResultCallback callback, Task<Map<String, Object>> task) {
        Integer res = null;
        if (task.isSuccessful()) {
            Map<String, Object> result = task.getResult();
            res = (Integer) result.get("res");
        } else {
            Log.i("smok", "joinClan unsuccessful");
            Log.e("smok", String.valueOf(task.getException().getLocalizedMessage()));
        }
        callback.onResult(res);
    }

    /**
     * Records a RuntimeException in Crashlytics whose message holds the operation and the code.
     * For example, operation "joinClan" with res 3 gives "joinClan unknown error: (3) ". Nothing
     * is logged to Logcat and no callback runs.
     */
    public static void logUnknownError(String operation, int res, MainActivity mainActivity) {
        FirebaseCrashlytics.getInstance().recordException(new RuntimeException(operation + " unknown error: (" + res + ") "));
    }

    /**
     * memberId names the member to remove. On success, the callback receives the clan as it is
     * after the kick.
     */
    public void kickClanMember(String clanId, String memberId, ClanUpdateCallback callback) {
        if (MarketActions.isOnline(activity)) {
            callKickClanMember(clanId, memberId, callback);
        } else {
            Log.i("smok", "Network not available");
            callback.onResult(null, null);
        }
    }

    private void callKickClanMember(String clanId, String memberId, ClanUpdateCallback callback) {
        Map<String, Object> data = new HashMap<>();
        data.put("clanId", clanId);
        data.put("memberId", memberId);

        functions
                .callFunction("kickClanMember", data)
                .addOnCompleteListener(activity, task -> handleKickClanMemberResult(callback, task));
    }

    private static void handleKickClanMemberResult(ClanUpdateCallback callback, Task<Map<String, Object>> task) {
        if (task.isSuccessful()) {
            Map<String, Object> result = task.getResult();
            Integer res = (Integer) result.get("res");
            if (res == 0) {
                Map<?, ?> resultMap = (Map<?, ?>) result.get("clan");
                ClanData clan = MapConverter.convert(resultMap, ClanData.class);
                callback.onResult(res, clan);
            } else {
                callback.onResult(res, null);
            }
        } else {
            Log.i("smok", "kickClanMember unsuccessful");
            Log.e("smok", String.valueOf(task.getException().getLocalizedMessage()));
            callback.onResult(null, null);
        }
    }

    /**
     * Only the code comes back. The caller must clear its own clan state when res is 0.
     */
    public void leaveClan(String clanId, IntResultCallback callback) {
        if (MarketActions.isOnline(activity)) {
            callLeaveClan(clanId, callback);
        } else {
            Log.i("smok", "Network not available");
            callback.onResult(null);
        }
    }

    private void callLeaveClan(String clientClanId, IntResultCallback callback) {
        Map<String, Object> data = new HashMap<>();
        // The clan id goes under "clientClanId", not "clanId" as in every other request here.
        data.put("clientClanId", clientClanId);

        functions
                .callFunction("leaveClan", data)
                .addOnCompleteListener(activity, task -> handleLeaveClanResult(callback, task));
    }

    private static void handleLeaveClanResult(IntResultCallback callback, Task<Map<String, Object>> task) {
        Integer res = null;
        if (task.isSuccessful()) {
            Map<String, Object> result = task.getResult();
            res = (Integer) result.get("res");
        } else {
            Log.i("smok", "leaveClan unsuccessful");
            Log.e("smok", String.valueOf(task.getException().getLocalizedMessage()));
        }
        callback.onResult(res);
    }

    /**
     * Flags a clan message to the server. Only the result code is returned.
     */
    public void reportClanMsg(String clanId, String msgId, IntResultCallback callback) {
        if (MarketActions.isOnline(activity)) {
            callReportClanMsg(clanId, msgId, callback);
        } else {
            Log.i("smok", "Network not available");
            callback.onResult(null);
        }
    }

    private void callReportClanMsg(String clanId, String msgId, IntResultCallback callback) {
        Map<String, Object> data = new HashMap<>();
        data.put("clanId", clanId);
        data.put("msgId", msgId);

        functions
                .callFunction("reportClanMsg", data)
                .addOnCompleteListener(activity, task -> handleReportClanMsgResult(callback, task));
    }

    private static void handleReportClanMsgResult(IntResultCallback callback,
                                                  Task<Map<String, Object>> task) {
        Integer res = null;
        if (task.isSuccessful()) {
            Map<String, Object> result = task.getResult();
            res = (Integer) result.get("res");
        } else {
            Log.i("smok", "reportClanMsg unsuccessful");
            Log.e("smok", String.valueOf(task.getException().getLocalizedMessage()));
        }
        callback.onResult(res);
    }

    /**
     * Offline and invalid reactions both report null, so the callback alone cannot tell them
     * apart.
     */
    public void setReaction(String clanId, String msgId, String reaction, IntResultCallback callback) {
        if (MarketActions.isOnline(activity)) {
            callSetReaction(clanId, msgId, reaction, callback);
        } else {
            Log.i("smok", "Network not available");
            callback.onResult(null);
        }
    }

    /**
     * Clearing goes through callSetReaction with a null reaction. This skips the one-character
     * check and sends an explicit null.
     */
    public void clearReaction(String clanId, String msgId, IntResultCallback callback) {
        if (MarketActions.isOnline(activity)) {
            callSetReaction(clanId, msgId, null, callback);
        } else {
            Log.i("smok", "Network not available");
            callback.onResult(null);
        }
    }


    private void callSetReaction(String clanId, String msgId, String reaction, IntResultCallback callback) {
        Map<String, Object> data = new HashMap<>();
        data.put("clanId", clanId);
        data.put("msgId", msgId);

        if (reaction == null) {
            // HashMap accepts a null value, so the "reaction" key is present and mapped to null
            // rather than being absent.
            data.put("reaction", null);
        } else {
            // A reaction must be one character (one emoji); any other text is rejected without
            // calling the server
            BreakIterator characters = BreakIterator.getCharacterInstance();
            characters.setText(reaction);
            int count = 0;
            // This counts user-perceived characters. "ab" gives 2, "" gives 0 because next()
            // returns DONE at once, and an emoji stored as a surrogate pair gives 1 even though
            // its length() is 2.
            while (characters.next() != BreakIterator.DONE) {
                count++;
            }
            if (count != 1) {
                // The method returns before any request is made, so a rejected reaction never
                // reaches the server.
                callback.onResult(null);
                return;
            }
            data.put("reaction", reaction);
        }

        functions
                .callFunction("setRectionToClanMsg", data)
                .addOnCompleteListener(activity, task -> handleSetReactionResult(callback, task));
    }


    /**
     * Uses the same null-or-code handling as the join, leave, report and clear-message handlers.
     */
    private static void handleSetReactionResult(IntResultCallback callback,
                                                Task<Map<String, Object>> task) {
        Integer res = null;
        if (task.isSuccessful()) {
            Map<String, Object> result = task.getResult();
            res = (Integer) result.get("res");
        } else {
            Log.i("smok", "setRectionToClanMsg unsuccessful");
            Log.e("smok", String.valueOf(task.getException().getLocalizedMessage()));
        }
        callback.onResult(res);
    }



}
