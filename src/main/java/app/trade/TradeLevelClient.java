/*
 * Wraps two cloud function calls for trade levels: fetching the player's level and claiming the
 * next one. Each public method first checks connectivity and reports null straight away when
 * offline. Otherwise it registers a completion listener with the activity, which converts the
 * returned map with MapConverter and passes the result to the caller's callback. Callbacks
 * therefore run either inside the call when offline, or later when the task completes.
 */
package app.trade;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;

import com.solvenix.smoqgames26.tradeLvl.TradeLevelClaimResult;
import com.solvenix.smoqgames26.tradeLvl.TradeLevelResult;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.ui.MapConverter;

import java.util.HashMap;
import java.util.Map;

import app.core.CloudFunctionsClient;

import app.market.MarketActions;

public class TradeLevelClient {
    private Activity activity;
    private CloudFunctionsClient functions;

    public TradeLevelClient(Activity activity) {
        this.activity = activity;
        functions = new CloudFunctionsClient();
    }

    public void claim(ClaimCallback claimCallback) {
        if (!MarketActions.isOnline(activity)) {
            Log.i("smok", "Network not available");
            // An offline claim gets (null, null), the same signal as a failed call.
            claimCallback.onClaimed(null, null);
            return;
        }

        sendClaim(claimCallback);
    }

    private void sendClaim(final ClaimCallback claimCallback) {

        // Both functions are called with an empty argument map.
        Map<String, Object> data = new HashMap<>();

        functions.callFunction("claimTradeLevel", data).
                addOnCompleteListener(activity, new OnCompleteListener() {
                    @Override
                    public void onComplete(@NonNull Task task) {
                        handleClaimResult(claimCallback, task);
                    }
                });
    }

    /**
     * A successful call yields a map with a numeric result code. Only a code of 0 passes the
     * converted object along; any other code comes with a null object, and a failed task gives
     * (null, null). For example, a reply with result 2 reaches the callback as (2, null).
     */
    private static void handleClaimResult(ClaimCallback claimCallback, Task task) {
        if (task.isSuccessful()) {
            Map<String, Object> result = (Map<String, Object>) task.getResult();
            TradeLevelClaimResult marketOpeningResult = MapConverter.toObject(result, TradeLevelClaimResult.class);
            if(marketOpeningResult.result == 0) {
                claimCallback.onClaimed(marketOpeningResult.result, marketOpeningResult);
            } else {
                claimCallback.onClaimed(marketOpeningResult.result, null);
            }
        } else {
            Log.i("smok", "claimTradeLvl unsuccessful");
            Exception e = task.getException();
            // String.valueOf turns a null message into the text "null" for the log.
            Log.e("smok", String.valueOf(e.getLocalizedMessage()));
            claimCallback.onClaimed(null, null);
        }
    }

    /**
     * Receives a result code and the claim details; the details are non-null only when the code is
     * 0.
     */
    public interface ClaimCallback {
        void onClaimed(Integer result, TradeLevelClaimResult claimResult);
    }

    public void fetchTradeLevel(TradeLevelCallback fetchCallback) {
        if (!MarketActions.isOnline(activity)) {
            Log.i("smok", "Network not available");
            fetchCallback.onResult(null);
            return;
        }

        sendFetch(fetchCallback);
    }

    private void sendFetch(final TradeLevelCallback fetchCallback) {

        Map<String, Object> data = new HashMap<>();

        functions.callFunction("getTradeLevelFun", data).
                addOnCompleteListener(activity, new OnCompleteListener() {
                    @Override
                    public void onComplete(@NonNull Task task) {
                        handleFetchResult(fetchCallback, task);
                    }
                });
    }

    /**
     * The result stays null on failure, so the callback gets null both when offline and when the
     * call fails.
     */
    private static void handleFetchResult(TradeLevelCallback fetchCallback, Task task) {
        TradeLevelResult tradeLevelResult = null;
        if (task.isSuccessful()) {
            Map<String, Object> result = (Map<String, Object>) task.getResult();
            tradeLevelResult = MapConverter.toObject(result, TradeLevelResult.class);
        } else {
            Log.i("smok", "getTradeLvl unsuccessful");
            Exception e = task.getException();
            Log.e("smok", String.valueOf(e.getLocalizedMessage()));
        }

        fetchCallback.onResult(tradeLevelResult);
    }

    public interface TradeLevelCallback {
        void onResult(TradeLevelResult result);
    }

}
