/*
 * Asks a cloud function whether a lighting round is running and turns its reply into a
 * LightingRoundResult. checkRound tests connectivity first, and when offline the callback gets
 * null at once with no request sent. Otherwise queryRound sends the fixed request parameters, and
 * onQueryComplete unwraps the reply's "res" map and converts it. When the call fails it passes
 * null, so callers get the same null for being offline and for a failed call.
 */
package com.solvenix.smoqgames26.lighting;

import android.app.Activity;

import androidx.annotation.NonNull;

import app.core.CloudFunctionsClient;
import app.core.SaveState;
import app.market.MarketActions;
import app.ui.MapConverter;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

public class RoundChecker {
    private CloudFunctionsClient client;
    private Activity activity;

    public interface ResultCallback {
        void onResult(LightingRoundResult result);
    }

    public RoundChecker(Activity activity, SaveState playerProgress) {
        this.activity = activity;
        this.client = new CloudFunctionsClient();
    }

    public void checkRound(final ResultCallback callback) {
        if(MarketActions.isOnline(activity)) {
            queryRound(callback);
        } else {
            callback.onResult(null);
        }
    }

    private void queryRound(final ResultCallback callback) {
        Map<String, Object> param = new HashMap<String, Object>();

        param.put("system", 0);
        param.put("version", 110);

        client.callFunction("checkLightingRound", param)
                .addOnCompleteListener(activity, new OnCompleteListener<Object>() {

                    @Override
                    public void onComplete(@NonNull Task<Object> task) {
                        onQueryComplete(callback, task);
                    }

                });
    }

    private static void onQueryComplete(ResultCallback callback, Task<Object> task) {
        LightingRoundResult result = null;

        if(task.isSuccessful()) {

            Map<String, Object> resultMap = (Map) task.getResult();

            // The round fields sit under the "res" key, not at the top level of the reply.
            resultMap = (Map) resultMap.get("res");

            result = MapConverter.convert(resultMap, LightingRoundResult.class);
        }

        callback.onResult(result);
    }



}
