/*
 * Gets the current time from the server as epoch milliseconds. When offline, the result is null
 * straight away. Otherwise it waits for the signed-in player and calls the "getCurrentDate" cloud
 * function. Each path shown ends in one onDateResult call, with null for every failure.
 */
package calendar.birthdays;

import android.util.Log;

import com.smoqgames.smoqgames26.R;

import java.util.HashMap;
import java.util.Map;

import app.core.CloudFunctionsClient;
import app.core.MainActivity;
import app.dialog.MessagePresenter;
import app.market.MarketActions;
import signin.GamesBaseActivity;
import signin.SignedInPlayer;

public abstract class ServerDate {

    public interface DateCallback {
        void onDateResult(Long timeMillis);
    }

    public static void fetchDate(MainActivity activity, DateCallback callback) {
        if (!MarketActions.isOnline(activity)) {
            callback.onDateResult(null);
        } else {
            requestServerDate(activity, callback);
        }
    }

    private static void requestServerDate(MainActivity activity, DateCallback callback) {

        activity.getFirebasePlayer(new GamesBaseActivity.PlayerCallback() {
            @Override
            public void onPlayerReady(SignedInPlayer signedInPlayer) {
                // With no signed-in player, an error is shown and the callback gets null.
                if (signedInPlayer == null) {
                    // The error message is shown here, but the caller is still told through the
                    // callback.
                    MessagePresenter.ofResource(activity, R.string.request_error, 0).showMessage();
                    callback.onDateResult(null);
                    return;
                }

                CloudFunctionsClient cloudFunctionsClient = new CloudFunctionsClient();

                // The function is called with no parameters.
                Map properties = new HashMap<>();

                cloudFunctionsClient
                        .callFunction("getCurrentDate", properties)
                        .addOnCompleteListener(activity, task -> {
                            Long responseTime = null;
                            if (task.isSuccessful()) {
                                Map result = (Map) task.getResult();
                                // The time comes from the result map's "res" entry. If that entry
                                // is missing, null is passed on and treated as a failure.
                                responseTime = (Long) result.get("res");

                             } else {
                                // A failed task still reaches the callback below, with a null
                                // time.
                                Log.e("smok", task.getException().toString());

                            }
                             callback.onDateResult(responseTime);
                        });

             }
        });
    }
}
