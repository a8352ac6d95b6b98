/*
 * Wraps a set of remote function calls for the RenraNex feature. Each public method first checks
 * MarketActions.isOnline. When offline, it calls its callback at once with nulls or zeros.
 * Otherwise a private send method builds a HashMap payload and calls
 * CloudFunctionsClient.callFunction by name. Completion listeners are registered with the
 * activity, so results arrive on the main thread while the activity is active. A matching static
 * handler reads the "res" entry and converts the map with MapConverter into the nested result
 * classes. Claim-task results take a detour through ClaimTaskDelayedRunnable, which delivers them
 * after a delay.
 */
package com.solvenix.smoqgames26.renraNex;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.solvenix.smoqgames26.simulationmatch.DorraVioManager;
import com.google.android.gms.tasks.Task;

import app.core.CloudFunctionsClient;
import app.core.MainActivity;
import app.core.GameDataManager;
import app.market.MarketActions;
import renranex.parts.InventoryData2;
import renranex.parts.RenraNexData;
import app.ui.MapConverter;

import java.util.HashMap;
import java.util.Map;

public class RenraNexCloudFunDao {

    /**
     * Created once in the constructor and shared by every call this DAO makes.
     */
    private CloudFunctionsClient cloudFunctions;

    /**
     * Used for the connectivity check and for scoping the listeners. Two send methods also cast it
     * to MainActivity.
     */
    private Activity activity;

    public RenraNexCloudFunDao(Activity activity) {
        this.activity = activity;

        cloudFunctions = new CloudFunctionsClient();
    }

    /**
     * When offline, the callback runs synchronously, before this method returns, with all three
     * arguments null.
     */
    public void getRenraNexWithClan(final RenraNexClanCallback callback) {
        if (!MarketActions.isOnline(activity)) {
            Log.i("smok", "Network not available");
            callback.onResult(null, null, null);
        } else {
            sendGetRenraNexWithClan(callback);
        }
    }

    /**
     * The offline path reports a null ok and no result, the same as a failed task.
     */
    public void saveRenraNex(RenraNexData renraNexData, InventoryData2 inventoryData, final SaveRenraNexCallback callback) {
        if (!MarketActions.isOnline(activity)) {
            Log.i("smok", "Network not available");
            callback.onResult(null, null);
        } else {
            sendSaveRenraNex(renraNexData, inventoryData, callback);
        }
    }

    /**
     * The skill-point argument is a primitive int, so the offline and failure paths report 0
     * rather than null.
     */
    public void buyRenraNexSkillNode(int branchNum, int nodeNum, final BuySkillNodeCallback callback) {
        if (!MarketActions.isOnline(activity)) {
            Log.i("smok", "Network not available");
            callback.onResult(null, 0);
        } else {
            sendBuyRenraNexSkillNode(branchNum, nodeNum, callback);
        }
    }

    /**
     * The offline result, (null, 0, null), is identical to a failed task, so a caller can only
     * tell them apart from the log.
     */
    public void sellRenraNexItem(int partType, int itemIndex, int insurancePrice, final SellItemCallback callback) {
        if (!MarketActions.isOnline(activity)) {
            Log.i("smok", "Network not available");
            callback.onResult(null, 0, null);
        } else {
            sendSellRenraNexItem(partType, itemIndex, insurancePrice, callback);
        }
    }

    /**
     * The three longs are sent as decimal strings, as in the save call.
     */
    public void buyRenraNexItem(int partType, int itemIndex, long renraNexParts1, long inventoryParts1, long inventoryParts2, final BuyItemCallback callback) {
        if (!MarketActions.isOnline(activity)) {
            Log.i("smok", "Network not available");
            callback.onResult(null, 0, null);
        } else {
            sendBuyRenraNexItem(partType, itemIndex, renraNexParts1, inventoryParts1, inventoryParts2, callback);
        }
    }

    /**
     * Unlike the online path, the offline answer is delivered immediately, without the one-second
     * delay.
     */
    public void claimTask(boolean skipped, String guid, int index, int pos, Integer bonusSkillStatsIndex, Integer bonusShiftIndex,
                          long parts1, long inventoryParts1, long inventoryParts2, ClaimTaskCallback callback) {
        if (!MarketActions.isOnline(activity)) {
            Log.i("smok", "Network not available");
            callback.onResult(null, null);
        } else {
            sendClaimTask(skipped, guid, index, pos, bonusSkillStatsIndex, bonusShiftIndex, parts1, inventoryParts1, inventoryParts2, callback);
        }
    }

    /**
     * This method and both canRefresh methods skip the "Network not available" log when offline.
     */
    public void acceptInvitation(boolean withProOpponent1, boolean withProOpponent2, String uid, String matchId, int seed, AcceptInvitationCallback callback) {
        if (!MarketActions.isOnline(activity)) {
            callback.onResult(null, null);
        } else {
            sendAcceptInvitation(withProOpponent1, withProOpponent2, uid, matchId, seed, callback);
        }
    }

    /**
     * The offline and failed cases both deliver null.
     */
    public void canRefreshShop(final RefreshShopCallback callback) {
        if (!MarketActions.isOnline(activity)) {
            callback.onResult(null);
        } else {
            sendCanRefreshShop(callback);
        }
    }

    public void canRefreshTasks(final RefreshTasksCallback callback) {
        if (!MarketActions.isOnline(activity)) {
            callback.onResult(null);
        } else {
            sendCanRefreshTasks(callback);
        }
    }

    /**
     * The result is the raw res code, or null when offline or on failure.
     */
    public void claimRefreshShop(final ClaimRefreshShopCallback callback) {
        if (!MarketActions.isOnline(activity)) {
            Log.i("smok", "Network not available");
            callback.onResult(null);
        } else {
            sendClaimRefreshShop(callback);
        }
    }

    /**
     * withPro is true when the card manager holds a RenraNex object. Only then is the payload
     * handed to DorraVioManager.putMatchStats before being sent. The version number 110 is sent on
     * every call.
     */
    private void sendGetRenraNexWithClan(final RenraNexClanCallback callback) {
        Map<String, Object> data1 = new HashMap<>();
        data1.put("version", 110);

        // Requires the DAO to have been built with a MainActivity; any other Activity makes this
        // cast throw.
        GameDataManager main = ((MainActivity) activity).getAppComponent();
        boolean withPro = main.getCardManager().getRenraNex() != null;
        if (withPro) {
            DorraVioManager.putMatchStats(main, data1);
        }
        data1.put("withPro", withPro);

        cloudFunctions.callFunction("getRenraNexWithClan", data1)
                .addOnCompleteListener(activity, task ->
                        onRenraNexClanComplete(callback, task));
    }

    /**
     * The four RenraNexData fields and the two inventory fields are sent as decimal strings, so
     * 42L travels as "42".
     */
    private void sendSaveRenraNex(RenraNexData renraNexData, InventoryData2 inventoryData, final SaveRenraNexCallback callback) {
        Map<String, Object> data1 = new HashMap<>();
        data1.put("colors", String.valueOf(renraNexData.colors));
        data1.put("infos", String.valueOf(renraNexData.infos));
        data1.put("parts1", String.valueOf(renraNexData.parts1));
        data1.put("parts2", String.valueOf(renraNexData.parts2));
        data1.put("inventoryParts1", String.valueOf(inventoryData.inventoryParts1));
        data1.put("inventoryParts2", String.valueOf(inventoryData.inventoryParts2));

        // Logs the whole payload map, including all part and inventory values.
        Log.i("smok", "Save pro player " + data1);

        cloudFunctions.callFunction("saveRenraNex", data1)
                .addOnCompleteListener(activity, task ->
                        onSaveRenraNexComplete(callback, task));
    }

    /**
     * The keys differ from the parameter names. The bonus indexes go out as partTypeId and
     * itemIndex, index as points and pos as exp. The server call is "claimTaskNew".
     */
    private void sendClaimTask(boolean skipped, String guid, int index, int pos, Integer bonusSkillStatsIndex, Integer bonusShiftIndex, long parts1, long inventoryParts1, long inventoryParts2, final ClaimTaskCallback callback) {
        Map<String, Object> data1 = new HashMap<>();

        // A null bonus index is sent as 0, so the server cannot tell an absent bonus from index 0.
        data1.put("partTypeId", bonusSkillStatsIndex != null ? bonusSkillStatsIndex : 0);
        data1.put("itemIndex", bonusShiftIndex != null ? bonusShiftIndex : 0);
        data1.put("points", index);
        data1.put("exp", pos);
        data1.put("skipped", skipped);
        data1.put("guid", guid);
        // Same decimal-string format for longs as in sendSaveRenraNex.
        data1.put("parts1", String.valueOf(parts1));
        data1.put("inventoryParts1", String.valueOf(inventoryParts1));
        data1.put("inventoryParts2", String.valueOf(inventoryParts2));

        Log.i("smok", "Claim task: " + guid);

        cloudFunctions.callFunction("claimTaskNew", data1)
                .addOnCompleteListener(activity, task ->
                        onClaimTaskComplete(callback, task));
    }

    /**
     * The part numbers are strings and the item ids are integers, the same split as in the
     * claim-task payload.
     */
    private void sendBuyRenraNexItem(int partType, int itemIndex, long renraNexParts1, long inventoryParts1, long inventoryParts2, final BuyItemCallback callback) {
        Map<String, Object> data1 = new HashMap<>();

        data1.put("parts1", String.valueOf(renraNexParts1));
        data1.put("inventoryParts1", String.valueOf(inventoryParts1));
        data1.put("inventoryParts2", String.valueOf(inventoryParts2));
        data1.put("partTypeId", partType);
        data1.put("itemIndex", itemIndex);

        cloudFunctions.callFunction("buyRenraNexItem", data1)
                .addOnCompleteListener(activity, task ->
                        onBuyItemComplete(callback, task));
    }

    /**
     * insurancePrice is sent under the key "price".
     */
    private void sendSellRenraNexItem(int partType, int itemIndex, int insurancePrice, final SellItemCallback callback) {
        Map<String, Object> data1 = new HashMap<>();

        data1.put("partTypeId", partType);
        data1.put("itemIndex", itemIndex);
        data1.put("price", insurancePrice);

        cloudFunctions.callFunction("sellRenraNexItem", data1)
                .addOnCompleteListener(activity, task ->
                        onSellItemComplete(callback, task));
    }

    /**
     * Sends only the branch and node numbers; the reply carries the remaining skill points.
     */
    private void sendBuyRenraNexSkillNode(int branchNum, int nodeNum, final BuySkillNodeCallback callback) {
        Map<String, Object> data1 = new HashMap<>();

        data1.put("branchNum", branchNum);
        data1.put("nodeNum", nodeNum);

        cloudFunctions.callFunction("buyRenraNexSkillNode", data1)
                .addOnCompleteListener(activity, task ->
                        onBuySkillNodeComplete(callback, task));
    }

    /**
     * This call, canRefreshTasks and claimRefreshShop all send an empty map and rely on the server
     * for context.
     */
    private void sendCanRefreshShop(final RefreshShopCallback callback) {
        Map<String, Object> data1 = new HashMap<>();


        cloudFunctions.callFunction("canRefreshShop", data1)
                .addOnCompleteListener(activity, task ->
                        onRefreshShopComplete(callback, task));
    }

    private void sendCanRefreshTasks(final RefreshTasksCallback callback) {
        Map<String, Object> data1 = new HashMap<>();

        cloudFunctions.callFunction("canRefreshTasks", data1)
                .addOnCompleteListener(activity, task ->
                        onRefreshTasksComplete(callback, task));
    }

    private void sendClaimRefreshShop(final ClaimRefreshShopCallback callback) {
        Map<String, Object> data1 = new HashMap<>();

        cloudFunctions.callFunction("claimRefreshShop", data1)
                .addOnCompleteListener(activity, task ->
                        onClaimRefreshShopComplete(callback, task));
    }

    /**
     * The arguments are remapped: withProOpponent2 becomes withPro, withProOpponent1 becomes
     * withProOpponent, and matchId is sent as uid2.
     */
    private void sendAcceptInvitation(boolean withProOpponent1, boolean withProOpponent2, String uid, String matchId, int seed, final AcceptInvitationCallback callback) {
        Map<String, Object> data1 = new HashMap<>();

        data1.put("withPro", withProOpponent2);
        data1.put("withProOpponent", withProOpponent1);
        data1.put("uid1", uid);
        data1.put("uid2", matchId);
        data1.put("seed", seed);


        // Only withProOpponent2 controls whether putMatchStats runs; withProOpponent1 is just
        // forwarded as a flag.
        if (withProOpponent2) {
            MainActivity mainActivity = (MainActivity) activity;
            GameDataManager main = mainActivity.getAppComponent();
            DorraVioManager.putMatchStats(main, data1);
        }

        cloudFunctions.callFunction("acceptInvitation", data1)
                .addOnCompleteListener(activity, task ->
                        onAcceptInvitationComplete(callback, task));
    }


    /**
     * Only res 0 yields data. The player result is always converted, and the clan result is
     * converted only when the response has clanName1. Any other code is passed on alone with two
     * nulls.
     */
    private static void onRenraNexClanComplete(RenraNexClanCallback callback, Task<Map> task) {
        if (task.isSuccessful()) {
            Map resultMap = task.getResult();
            // res must be present and an Integer, otherwise unboxing or the cast throws inside the
            // listener.
            int resultCode = (int) resultMap.get("res");

            RenraNexClanResult renraNexClanResult = null;

            RenraNexResult renraNexResult = null;
            if (resultCode == 0) {
                renraNexResult = MapConverter.convert(resultMap, RenraNexResult.class);

                // The clan fields are read from the same top-level map as the player fields.
                if (resultMap.containsKey("clanName1")) {
                    renraNexClanResult = MapConverter.convert(resultMap, RenraNexClanResult.class);
                }
                callback.onResult(resultCode, renraNexResult, renraNexClanResult);
            } else {
                callback.onResult(resultCode, null, null);
            }
        } else {
            Log.i("smok", "getRenraNexWithClan unsuccessful");
            Log.e("smok", String.valueOf(task.getException().getLocalizedMessage()));
            callback.onResult(null, null, null);
        }
    }


    /**
     * Here res is a boolean, not an int code; a true value also triggers conversion of the
     * returned player data.
     */
    private static void onSaveRenraNexComplete(SaveRenraNexCallback callback, Task<Map> task) {
        if (task.isSuccessful()) {
            Map resultMap = task.getResult();
            // A missing or non-Boolean res throws here instead of reporting failure.
            boolean ok = (boolean) resultMap.get("res");
            RenraNexResult renraNexResult = null;
            if (ok) {
                renraNexResult = MapConverter.convert(resultMap, RenraNexResult.class);
            }
            callback.onResult(ok, renraNexResult);
        } else {
            Log.i("smok", "Unsuccessful");
            Log.e("smok", String.valueOf(task.getException().getLocalizedMessage()));
            callback.onResult(null, null);
        }
    }

    /**
     * skillPoints is read on every successful call, whatever res says, so the key must always be
     * in the response.
     */
    private static void onBuySkillNodeComplete(BuySkillNodeCallback callback, Task<Map> task) {
        if (task.isSuccessful()) {
            Map resultMap = task.getResult();
            int result = (int) resultMap.get("res");
            // Despite the variable name, this holds the skillPoints value.
            int exp = (int) resultMap.get("skillPoints");

            callback.onResult(result, exp);
        } else {
            Log.i("smok", "buyRenraNexSkillNode unsuccessful");
            Log.e("smok", String.valueOf(task.getException().getLocalizedMessage()));
            callback.onResult(null, 0);
        }
    }

    /**
     * points is read for every res, but the RenraNexResult is converted only when res is 1.
     */
    private static void onBuyItemComplete(BuyItemCallback callback, Task<Map> task) {
        if (task.isSuccessful()) {
            Map resultMap = task.getResult();
            int result = (int) resultMap.get("res");
            int points = (int) resultMap.get("points");
            RenraNexResult renraNexResult = null;
            if (result == 1) {
                renraNexResult = MapConverter.convert(resultMap, RenraNexResult.class);
            }
            callback.onResult(result, points, renraNexResult);
        } else {
            Log.i("smok", "buyRenraNexItem unsuccessful");
            Log.e("smok", String.valueOf(task.getException().getLocalizedMessage()));
            callback.onResult(null, 0, null);
        }
    }

    /**
     * The Integer cast lets a missing res pass through as null, so null can mean a failed call or
     * an absent key.
     */
    private static void onClaimRefreshShopComplete(ClaimRefreshShopCallback callback, Task<Map> task) {
        Integer result = null;
        if (task.isSuccessful()) {
            Map resultMap = task.getResult();
            result = (Integer) resultMap.get("res");
        } else {
            Log.i("smok", "claimRefreshShop unsuccessful");
            Log.e("smok", String.valueOf(task.getException().getLocalizedMessage()));
        }
        callback.onResult(result);
    }

    /**
     * Same shape as the buy handler: points is always read, and the snapshot is converted only
     * when res is 1.
     */
    private static void onSellItemComplete(SellItemCallback callback, Task<Map> task) {
        if (task.isSuccessful()) {
            Map resultMap = task.getResult();
            int result = (int) resultMap.get("res");
            int points = (int) resultMap.get("points");

            RenraNexResult renraNexResult =  null;

            if (result == 1) {
                renraNexResult = MapConverter.convert(resultMap, RenraNexResult.class);
            }

            callback.onResult(result, points, renraNexResult);
        } else {
            Log.i("smok", "buyRenraNexItem unsuccessful");
            Log.e("smok", String.valueOf(task.getException().getLocalizedMessage()));
            callback.onResult(null, 0, null);
        }
    }

    /**
     * The whole map is converted, so a missing field is left at whatever default MapConverter
     * applies, not treated as an error.
     */
    private static void onRefreshShopComplete(RefreshShopCallback callback, Task<Map> task) {
        RefreshShopFunResult result = null;
        if (task.isSuccessful()) {
            Map resultMap = task.getResult();

            result = MapConverter.convert(resultMap, RefreshShopFunResult.class);
        } else {
            Log.i("smok", "getRenraNex unsuccessful");
            Log.e("smok", String.valueOf(task.getException().getLocalizedMessage()));
        }
        callback.onResult(result);
    }

    /**
     * Same pattern as the shop refresh: null on failure, otherwise a full conversion of the map.
     */
    private static void onRefreshTasksComplete(RefreshTasksCallback callback, Task<Map> task) {
        RefreshTaskFunResult result = null;
        if (task.isSuccessful()) {
            Map resultMap = task.getResult();

            result = MapConverter.convert(resultMap, RefreshTaskFunResult.class);
        } else {
            Log.i("smok", "getRenraNex unsuccessful");
            Log.e("smok", String.valueOf(task.getException().getLocalizedMessage()));
        }
        callback.onResult(result);
    }


    /**
     * matchId is passed on whatever res says, and may be null if absent. The RenraNexResult is
     * converted only when res is -1.
     */
    private static void onAcceptInvitationComplete(AcceptInvitationCallback callback, Task<Map> task) {
        if (task.isSuccessful()) {
            Map resultMap = task.getResult();
            String matchId = (String) resultMap.get("matchId");
            int res = (int) resultMap.get("res");
            RenraNexResult renraNexResult = null;
            if (res == -1) {
                renraNexResult = MapConverter.convert(resultMap, RenraNexResult.class);
            }
            callback.onResult(matchId, renraNexResult);
        } else {
            Log.i("smok", "Unsuccessful acceptInvitation");
            Log.e("smok", String.valueOf(task.getException().getLocalizedMessage()));
            callback.onResult(null, null);
        }
    }

    // The claim result is delivered to the callback one second after the call completes.
    private void onClaimTaskComplete(ClaimTaskCallback callback, Task<Map> task) {
        // The Handler binds to the looper of the thread running this listener, the main thread
        // here, so the delayed runnable also runs there.
        Handler handler = new Handler();
        handler.postDelayed(new ClaimTaskDelayedRunnable(this, task, callback), 1000);
    }

    /**
     * Receives null when offline or when the call fails.
     */
    public interface RefreshShopCallback {
        void onResult(RefreshShopFunResult result);
    }

    /**
     * Carries the res code and the skillPoints value from the response.
     */
    public interface BuySkillNodeCallback {
        void onResult(Integer result, int skillPoints);
    }

    public interface SellItemCallback {
        void onResult(Integer result, int points, RenraNexResult renraNexResult);
    }

    /**
     * The second parameter is named skillPoints but receives the response's points value.
     */
    public interface BuyItemCallback {
        void onResult(Integer result, int skillPoints, RenraNexResult renraNexResult);
    }

    /**
     * A non-null result with null objects means the server answered with a code other than 0.
     */
    public interface RenraNexClanCallback {
        void onResult(Integer result, RenraNexResult renraNexResult, RenraNexClanResult renraNexClan);
    }

    /**
     * Boxed Boolean, so null marks offline or failure, separate from false.
     */
    public interface SaveRenraNexCallback {
        void onResult(Boolean ok, RenraNexResult renraNexResult);
    }

    public interface ClaimRefreshShopCallback {
        void onResult(Integer result);
    }

    /**
     * Called from ClaimTaskDelayedRunnable on success or failure, and directly when offline.
     */
    public interface ClaimTaskCallback {
        void onResult(ClaimTaskFunResult result, RenraNexResult renraNexResult);
    }

    public interface RefreshTasksCallback {
        void onResult(RefreshTaskFunResult result);
    }

    public interface AcceptInvitationCallback {
        /**
         * The first argument is the matchId string from the response, not a status code.
         */
        void onResult(String result, RenraNexResult renraNexResult);
    }


    /**
     * Filled only when the response contains clanName1. Each field takes its value from the key of
     * the same name in the top-level map.
     */
    public static class RenraNexClanResult {
        public int clanName1;
        public int clanName2;
        public int clanUpg2Lvl;
        public int clanUpg3Lvl;
        public long clanBadge1;
        public long clanBadge2;
        public long clanBadge3;
    }

    /**
     * Player state returned by several calls. The parts, inventory, infos and colors values match
     * the longs sent by saveRenraNex, so callers can refresh local state from it.
     */
    public static class RenraNexResult {
        public long parts1;
        public long parts2;
        public long inventoryParts1;
        public long inventoryParts2;
        public long skillTree1;
        public long skillTree2;
        public long skillTree3;
        public long skillTree4;
        public long skillTree5;
        public long skillTree6;
        public long infos;
        public long colors;
        public int exp;
        public int ovr;
        public long points;
    }

}
