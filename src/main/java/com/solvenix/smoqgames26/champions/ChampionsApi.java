/*
 * Wraps calls to named cloud functions for the champions mode: adding a squad, joining or
 * cancelling a match queue, finishing, and reading stats and top-100 boards. Each public method
 * first checks connectivity and, when offline, calls its callback at once with nulls. Otherwise a
 * private send method builds the argument map and calls the function, and a static handler turns
 * the task's result map into a response object with MapConverter. Offline and failed calls both
 * reach the callback with null, so callers handle the two cases the same way.
 */
package com.solvenix.smoqgames26.champions;

import android.app.Activity;
import android.util.Log;

import app.core.CloudFunctionsClient;
import app.core.MainActivity;
import app.market.MarketActions;
import app.ui.MapConverter;

import com.solvenix.smoqgames26.renraNex.RenraNexCloudFunDao;
import com.solvenix.smoqgames26.simulationmatch.DorraVioManager;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

public class ChampionsApi {
    /**
     * Used to check connectivity and as the lifecycle owner of every completion listener;
     * sendAddSquad also casts it to MainActivity when withPro is set.
     */
    private Activity activity;

    /**
     * One client, created with this instance, serves every call.
     */
    private CloudFunctionsClient cloudFunctions;

    public interface ClansTop100Callback {
        void onResult(ClansTop100Response response);
    }

    public interface Top100Callback {
        void onResult(Top100Response response);
    }

    /**
     * res is the server's result code, or null when offline or when the call failed; the second
     * value is filled only in the case described on handleAddSquadResponse.
     */
    public interface AddSquadCallback {
        void onResult(Integer res, RenraNexCloudFunDao.RenraNexResult renraNexResult);
    }

    public interface AddToQueueCallback {
        void onResult(ChampAddToQueueResponse response);
    }

    /**
     * Receives the server's res code, or null when offline or on failure.
     */
    public interface CancelQueueCallback {
        void onResult(Integer result);
    }

    public interface FinishChampionsCallback {
        void onResult(ChampResponse response);
    }

    public interface ChampStatsCallback {
        void onResult(ChampStatsResponse response);
    }


    public ChampionsApi(Activity activity) {
        this.activity = activity;
        this.cloudFunctions = new CloudFunctionsClient();
    }


    /**
     * champDay is sent alongside the squad fields; being offline gives (null, null), the same as a
     * failed call.
     */
    public void addSquad(final ChampSquadInfo squadInfo, int champDay, final AddSquadCallback callback) {
        boolean isOnline = MarketActions.isOnline(activity);
        if (!isOnline) {
            Log.i("smok", "Network not available");
            callback.onResult(null, null);
            return;
        }
        sendAddSquad(squadInfo, champDay, callback);
    }

    public void addToQueue(final ChampQueuePlayer player, final AddToQueueCallback callback) {
        boolean isOnline = MarketActions.isOnline(activity);
        if (!isOnline) {
            Log.i("smok", "Network not available");
            callback.onResult(null);
            return;
        }
        sendAddToQueue(player, callback);
    }

    /**
     * responseKey and rand are passed to the server unchanged as the arguments of the cancel
     * request.
     */
    public void cancelQueue(final String responseKey, int rand, final CancelQueueCallback callback) {
        boolean isOnline = MarketActions.isOnline(activity);
        if (!isOnline) {
            Log.i("smok", "Network not available");
            callback.onResult(null);
            return;
        }
        sendCancelQueue(responseKey, rand, callback);
    }

    public void finishChampions(final FinishChampionsCallback callback) {
        boolean isOnline = MarketActions.isOnline(activity);
        if (!isOnline) {
            Log.i("smok", "Network not available");
            callback.onResult(null);
            return;
        }
        sendFinishChampions(callback);
    }

    public void fetchChampionsStats(final ChampStatsCallback callback) {
        boolean isOnline = MarketActions.isOnline(activity);
        if (!isOnline) {
            Log.i("smok", "Network not available");
            callback.onResult(null);
            return;
        }

        sendFetchStats(callback);
    }

    private void sendFetchStats(final ChampStatsCallback callback) {
        Map<String, Object> map = new HashMap<>();
        // Called with an empty argument map; handleStatsResponse converts the whole result map.
        cloudFunctions.callFunction("getFutChampionsStats", map)
                .addOnCompleteListener(activity, task -> {
                    handleStatsResponse(callback, task);
                });
    }

    /**
     * today is sent to champGetTop100 as the boolean "today" argument.
     */
    public void fetchTop100(final boolean today, final Top100Callback callback) {
        boolean isOnline = MarketActions.isOnline(activity);
        if (!isOnline) {
            Log.i("smok", "Network not available");
            callback.onResult(null);
            return;
        }
        sendFetchTop100(today, callback);
    }

    public void fetchClansTop100(final ClansTop100Callback callback) {
        boolean isOnline = MarketActions.isOnline(activity);
        if (!isOnline) {
            Log.i("smok", "Network not available");
            callback.onResult(null);
            return;
        }
        sendFetchClansTop100(callback);
    }


    private void sendFetchClansTop100(final ClansTop100Callback callback) {
        Map<String, Object> map = new HashMap<>();
        cloudFunctions.callFunction("champGetDailyClansTop100", map)
                .addOnCompleteListener(activity, task -> handleClansTop100Response(callback, task));
    }

    /**
     * Unlike the other handlers, the response is built from the nested "ranks" map instead of the
     * top-level result.
     */
    private static void handleClansTop100Response(ClansTop100Callback callback, Task task) {
        ClansTop100Response response = null;
        if (task.isSuccessful()) {
            Map msg = (Map) task.getResult();
            Map msg2 = (Map) msg.get("ranks");
            response = MapConverter.convert(msg2, ClansTop100Response.class);
        } else {
            Log.i("smok", "champGetDailyClansTop100 unsuccessful");
            Exception e = task.getException();
            // String.valueOf turns a null message into the text "null", so Log.e always gets a
            // string.
            Log.e("smok", String.valueOf(e.getLocalizedMessage()));
        }
        callback.onResult(response);
    }


    private void sendFetchTop100(final boolean today, final Top100Callback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("today", today);
        cloudFunctions.callFunction("champGetTop100", map)
                .addOnCompleteListener(activity, task -> handleTop100Response(callback, task));
    }


    /**
     * Copies each squad field under its own key. When withPro is true, DorraVioManager adds match
     * stats into the same map before the call, which requires the activity to be a MainActivity.
     */
    private void sendAddSquad(ChampSquadInfo squadInfo, int champDay, final AddSquadCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("matchId", squadInfo.matchId);
        map.put("num", squadInfo.num);
        map.put("badgeId", squadInfo.badgeId);
        map.put("name", squadInfo.name);
        map.put("kitId", squadInfo.kitId);
        map.put("kitCdId", squadInfo.kitCdId);
        map.put("formation", squadInfo.formation);
        map.put("overall", squadInfo.overall);
        map.put("squad", squadInfo.squad);
        map.put("evolutionBuffer", squadInfo.evolutionBuffer);
        map.put("withPro", squadInfo.withPro);
        map.put("champDay", champDay);
        if (squadInfo.withPro) {
            DorraVioManager.putMatchStats(((MainActivity) activity).getAppComponent(), map);
        }
        cloudFunctions.callFunction("addFutChampSquad", map)
                .addOnCompleteListener(activity, task -> handleAddSquadResponse(callback, task));
    }

    /**
     * Only version and squad are sent; the reply is converted whole into ChampAddToQueueResponse.
     */
    private void sendAddToQueue(ChampQueuePlayer player, final AddToQueueCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("version", player.version);
        map.put("squad", player.squad);
        cloudFunctions.callFunction("addToQueueChampions", map)
                .addOnCompleteListener(activity, task -> handleAddToQueueResponse(callback, task));
    }

    private void sendCancelQueue(final String responseKey, int rand, final CancelQueueCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("rand", rand);
        map.put("responseKey", responseKey);
        cloudFunctions.callFunction("cancelAddToQueueChampions", map)
                .addOnCompleteListener(activity, task -> handleCancelQueueResponse(callback, task));
    }

    /**
     * Like the stats call, this sends an empty map, and the whole result is converted into
     * ChampResponse.
     */
    private void sendFinishChampions(final FinishChampionsCallback callback) {
        HashMap<String, Object> map = new HashMap<>();
        cloudFunctions.callFunction("finishChampions", map)
                .addOnCompleteListener(activity, task -> handleFinishResponse(callback, task));
    }

    /**
     * A RenraNexResult is returned only when res is 0 and a "proToChange" map is present. Any
     * other res, or 0 without that map, gives (res, null), and a failed call gives (null, null).
     */
    private static void handleAddSquadResponse(AddSquadCallback callback, Task task) {
        if (task.isSuccessful()) {
            Map result = (Map) task.getResult();
            // The result must carry an integer "res"; it is unboxed here and boxed again when
            // passed to the callback.
            int res = (Integer) result.get("res");
            if (res == 0) {
                Object proToChange = result.get("proToChange");
                if (proToChange != null) {
                    RenraNexCloudFunDao.RenraNexResult renraNexResult = MapConverter.convert((Map) proToChange,
                            RenraNexCloudFunDao.RenraNexResult.class);
                    callback.onResult(res, renraNexResult);
                    return;
                }
            }
            callback.onResult(res, null);
        } else {
            // Function failed with the exception
            Log.i("smok", "callAddFutChampionSquad unsuccessful");
            Exception e = task.getException();
            Log.e("smok", String.valueOf(e.getLocalizedMessage()));
            callback.onResult(null, null);
        }
    }

    /**
     * The whole result map becomes the response; on failure response stays null and is still
     * delivered.
     */
    private static void handleTop100Response(Top100Callback callback, Task task) {
        Top100Response response = null;
        if (task.isSuccessful()) {
            Map msg = (Map) task.getResult();
            response = MapConverter.convert(msg, Top100Response.class);
        } else {
            // Function failed with the exception
            Log.i("smok", "champGetTop100 unsuccessful");
            Exception e = task.getException();
            Log.e("smok", String.valueOf(e.getLocalizedMessage()));
        }
        callback.onResult(response);
    }

    private static void handleAddToQueueResponse(AddToQueueCallback callback, Task task) {
        ChampAddToQueueResponse response = null;
        if (task.isSuccessful()) {
            Map msg = (Map) task.getResult();
            response = MapConverter.convert(msg, ChampAddToQueueResponse.class);
        } else {
            // Function failed with the exception
            Log.i("smok", "callAddFutChampionSquad unsuccessful");
            Exception e = task.getException();
            Log.e("smok", String.valueOf(e.getLocalizedMessage()));
        }
        callback.onResult(response);
    }

    /**
     * On success the callback gets the server's "res" value and on failure null, so callers must
     * tell null apart from every result code.
     */
    private static void handleCancelQueueResponse(CancelQueueCallback callback, Task task) {
        Integer result = null;
        if (task.isSuccessful()) {
            Map map = (Map) task.getResult();
            // The value is cast to Integer and unboxed, so a missing or non-integer "res" fails
            // here.
            result = ((Integer) map.get("res")).intValue();
        } else {
            // Function failed with the exception
            Log.i("smok", "cancelAddToQueueChampions unsuccessful");
            Exception e = task.getException();
            Log.e("smok", String.valueOf(e.getLocalizedMessage()));
        }
        callback.onResult(result);
    }

    private static void handleFinishResponse(FinishChampionsCallback callback, Task task) {
        ChampResponse response = null;
        if (task.isSuccessful()) {
            Map msg = (Map) task.getResult();
            response = MapConverter.convert(msg, ChampResponse.class);
        } else {
            // Function failed with the exception
            Log.i("smok", "finishChampions unsuccessful");
            Exception e = task.getException();
            Log.e("smok", String.valueOf(e.getLocalizedMessage()));
        }
        callback.onResult(response);
    }

    private static void handleStatsResponse(ChampStatsCallback callback, Task task) {
        ChampStatsResponse response = null;
        if (task.isSuccessful()) {
            Map msg = (Map) task.getResult();
            response = MapConverter.convert(msg, ChampStatsResponse.class);
        } else {
            // Function failed with the exception
            Log.i("smok", "getFutChampionsStats unsuccessful");
            Exception e = task.getException();
            Log.e("smok", String.valueOf(e.getLocalizedMessage()));
        }
        callback.onResult(response);
    }
}
