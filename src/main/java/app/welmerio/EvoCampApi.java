/*
 * Wraps three cloud functions for the evolution camp: listing groups, starting a group and
 * claiming a level. Each public entry point first checks connectivity; if the device is offline,
 * it reports a null result at once and sends no request. Otherwise it calls the function and
 * registers the completion listener with the activity. The Tasks library drops activity-scoped
 * listeners when that activity stops, so a callback may never arrive after that point. A null
 * result means no network or a failed call; any other value is the response's "res" integer.
 */
package app.welmerio;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;

import app.core.CloudFunctionsClient;
import app.market.MarketActions;
import app.ui.MapConverter;

import com.solvenix.smoqgames26.evoCamp.CampEvoListData;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

public class EvoCampApi {

    private CloudFunctionsClient api;
    private Activity activity;

    public EvoCampApi(Activity activity) {
        this.activity = activity;
        this.api = new CloudFunctionsClient();
    }

    public interface ClaimCallback {
        /**
         * result is the server's "res" value, or null when offline or on failure.
         */
        void onResult(Integer result);
    }

    public interface ListCallback {
        /**
         * evolutionListData is non-null only when result is 0.
         */
        void onResult(Integer result, CampEvoListData evolutionListData);
    }

    /**
     * withSpeedUp is sent as-is for the server to apply to the claimed level.
     */
    public void claimLevel(int evoGroupId, boolean withSpeedUp, ClaimCallback claimCallback) {
        if(!MarketActions.isOnline(activity)) {
            Log.i("smok", "Network not available");
            claimCallback.onResult(null);

            return;
        }

        requestClaim(evoGroupId, withSpeedUp, claimCallback);
    }

    private void requestClaim(int evoGroupId, boolean withSpeedUp, ClaimCallback claimCallback) {

        Map<String, Object> data = new HashMap<>();
        data.put("groupId", evoGroupId);
        data.put("withSpeedUp", withSpeedUp);

        api.callFunction("evoCampClaimLevel", data).addOnCompleteListener(activity, new OnCompleteListener<Map<String, Object>>() {
            @Override
            public void onComplete(@NonNull Task<Map<String, Object>> task) {
                handleClaimResult(claimCallback, task);
            }
        });
    }

    public void loadEvolutions(ListCallback callback) {
        if(!MarketActions.isOnline(activity)) {
            Log.i("smok", "Network not available");
            callback.onResult(null, null);

            return;
        }

        requestList(callback);
    }

    private void requestList(ListCallback callback) {
        // The list call sends an empty argument map.
        Map<String, Object> data = new HashMap<>();

        api.callFunction("evoCampGetList", data).addOnCompleteListener(activity, new OnCompleteListener<Map<String, Object>>() {
            @Override
            public void onComplete(@NonNull Task<Map<String, Object>> task) {
                handleListResult(callback, task);
            }
        });
    }

    private static void handleClaimResult(ClaimCallback claimCallback, Task<Map<String, Object>> task) {
        Integer result = null;

        if (task.isSuccessful()) {
            Map<String, Object> res = task.getResult();

            // The "res" entry is expected to be an Integer; the value is unboxed and then boxed
            // again into result.
            result =  ((Integer) res.get("res")).intValue();
        } else {
            Log.i("smok", "claimEvo unsuccessful");
            Exception e = task.getException();
            Log.e("smok", "claimEvo failed", e);
        }

        claimCallback.onResult(result);
    }

    private static void handleListResult(ListCallback callback, Task<Map<String, Object>> task) {
        if (task.isSuccessful()) {
            Map<String, Object> res = task.getResult();
            // Any non-zero "res" is passed on without list data.
            int result = (Integer) res.get("res");

            if(result == 0) {
                // The whole response map, including "res", is converted into the list data object.
                CampEvoListData campEvoListData = MapConverter.convert(res, CampEvoListData.class);
                callback.onResult(0, campEvoListData);
            } else {
                callback.onResult(result, null);
            }
        } else {
            Log.i("smok", "getEvolutions unsuccessful");
            Exception e = task.getException();
            Log.e("smok", "getEvolutions failed", e);

            callback.onResult(null, null);
        }
    }

    public void startEvolution(int evoidGroup, ClaimCallback claimCallback) {
        if(!MarketActions.isOnline(activity)) {
            Log.i("smok", "Network not available");
            claimCallback.onResult(null);

            return;
        }

        requestStart(evoidGroup, claimCallback);
    }

    /**
     * Same handling as handleClaimResult, with its own log tag text.
     */
    private static void handleStartResult(ClaimCallback claimCallback, Task<Map<String, Object>> task) {
        Integer result = null;

        if (task.isSuccessful()) {
            Map<String, Object> res = task.getResult();

            result =  ((Integer) res.get("res")).intValue();
        } else {
            Log.i("smok", "startEvo unsuccessful");
            Exception e = task.getException();
            Log.e("smok", "startEvo failed", e);
        }

        claimCallback.onResult(result);
    }

    private void requestStart(int evoidGroup, ClaimCallback claimCallback) {

        Map<String, Object> data = new HashMap<>();
        data.put("groupId", evoidGroup);

        api.callFunction("evoCampStart", data).addOnCompleteListener(activity, new OnCompleteListener<Map<String, Object>>() {
            @Override
            public void onComplete(@NonNull Task<Map<String, Object>> task) {
                handleStartResult(claimCallback, task);
            }
        });
    }
}
