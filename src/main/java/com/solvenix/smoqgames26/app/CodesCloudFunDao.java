/*
 * Validates a redeem code through the "checkCode" cloud function and turns the reply into a
 * CodesUtils.CodeEntry, which it hands to a ResultCallback. checkCodeIfOnline skips the call when
 * the device is offline. checkCodeOnCloud sends the code with fixed system and version fields and
 * maps the result map onto CodeResult. The callback receives either an entry, null with
 * networkError false for a code that was refused or could not be used, or null with networkError
 * true when the device is offline or the call failed.
 */
package com.solvenix.smoqgames26.app;

import android.app.Activity;

import app.core.CloudFunctionsClient;
import app.core.CoinChangeReason;
import app.core.MainActivity;
import app.market.MarketActions;
import app.ui.MapConverter;

import com.google.android.gms.tasks.Task;

import game.reward.CardReward;
import game.reward.CoinReward;
import game.reward.ItemReward;

import java.util.HashMap;
import java.util.Map;

public abstract class CodesCloudFunDao {

    /**
     * networkError is true only when the device is offline or the call fails; codeEntry is
     * non-null only when a usable reward was built.
     */
    public static interface ResultCallback {
        void onResult(CodesUtils.CodeEntry codeEntry, boolean networkError);
    }

    /**
     * Filled from the function's result map by MapConverter. A reward field left null means the
     * reply did not carry that reward.
     */
    public static class CodeResult {
        public String pack;
        public boolean res;
        public boolean forAll;
        public Integer cardId;
        public Integer coins;
    }

    /**
     * When offline, the callback runs at once with a network error and no call is made.
     */
    public static void checkCodeIfOnline(Activity activity,boolean isGroupCodes, String code,ResultCallback resultCallback){
        if(!MarketActions.isOnline(activity)){
            resultCallback.onResult(null, true);
        }else{
            checkCodeOnCloud(activity,isGroupCodes,code,resultCallback);
        }
    }


    public static void checkCodeOnCloud(Activity activity,boolean isGroupCodes, String code, ResultCallback resultCallback) {
        Map<String, Object> data = new HashMap<>();
        data.put("code", code);
        data.put("system", 0);
        data.put("version", 110);
        CloudFunctionsClient client = new CloudFunctionsClient();
        Task<Map> task1 = client.callFunction("checkCode", data);
        // The listener is bound to the activity, and Play services Tasks drops activity-scoped
        // listeners when that activity stops, so the callback may not run after that point.
        task1.addOnCompleteListener(activity, task -> {
                  if (task.isSuccessful()) {
                      CodeResult result = MapConverter.fromMap(task.getResult(),CodeResult.class);
                      // A code is accepted only when res is true, and on the group path only when
                      // forAll is also true. For example, isGroupCodes true with forAll false
                      // falls through to onResult(null, false).
                      if (result.res && (result.forAll || !isGroupCodes)) {
                          CodesUtils.CodeEntry codeEntry = null;
                          // Only one reward is used, checked in the order pack, cardId, coins. A
                          // pack or card must also exist locally, or no entry is built. Each
                          // entry's forAll field receives the negation of the reply's forAll.
                          if (result.pack != null) {
                              // The activity is cast to MainActivity here, so the caller must pass
                              // one or a ClassCastException is thrown inside the listener.
                              if (((MainActivity)activity).getAppComponent().getRewards().findPack(result.pack) != null) {
                                  codeEntry = new CodesUtils.CodeEntry(code, CodesUtils.GameCodeKind.REWARD,!result.forAll,new ItemReward(result.pack));
                                  resultCallback.onResult(codeEntry, false);
                                  return;
                              }
                          } else if (result.cardId != null) {
                              if (((MainActivity)activity).getAppComponent().getPlayerPool().findPlayer(result.cardId) != null) {
                                  codeEntry = new CodesUtils.CodeEntry(code, CodesUtils.GameCodeKind.REWARD,!result.forAll,new CardReward(result.cardId));
                                  resultCallback.onResult(codeEntry, false);
                                  return;
                              }
                          } else if (result.coins != null) {
                              codeEntry = new CodesUtils.CodeEntry(code, CodesUtils.GameCodeKind.REWARD,!result.forAll,new CoinReward(result.coins, CoinChangeReason.FROM_CODES));
                              resultCallback.onResult(codeEntry, false);
                              return;
                          }
                      }
                    // Reached when the code is refused, the pack or card is not found locally, or
                    // the reply names no reward.
                    resultCallback.onResult(null, false);
                  }else{
                    resultCallback.onResult(null, true);
                  }
                });
    }
}
