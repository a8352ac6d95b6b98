/*
 * Asks a cloud function whether this client counts as professional and reports it as a nullable
 * Boolean: null when offline or when the call fails, otherwise true only for a result of 1.
 * Connectivity is checked first, so no call is made offline.
 */
package app.market;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestoreException;

import java.util.HashMap;
import java.util.Map;

import app.core.CloudFunctionsClient;

public abstract class VersionChecker {
    public interface VersionCallback {
        void onResult(Boolean professional);
    }

    public static void checkVersion(Activity activity, final VersionCallback callback) {
        if (!MarketActions.isOnline(activity)) {
            callback.onResult(null);
        } else {
            requestVersion(activity, callback);
        }
    }

    private static void requestVersion(Activity activity, final VersionCallback callback) {
        final Map<String, Object> params = new HashMap<>();
        // The version value is sent as the call's only parameter.
        params.put("version", 110);
        new CloudFunctionsClient().callFunctionForResult("sayHi", params)
                .addOnCompleteListener(activity, new OnCompleteListener() {
                    @Override
                    public void onComplete(Task task) {
                        if (!task.isSuccessful() || task.getResult() == null) {
                            Exception e = task.getException();
                            Log.i("smok", "Check version failed: " + (e == null ? null : e.getClass()) + (e instanceof FirebaseFirestoreException));
                            callback.onResult(null);
                        } else {
                            // The result must be an Integer; 1 maps to true and any other value to
                            // false.
                            int professional = (Integer) task.getResult();
                            callback.onResult(professional == 1);
                        }
                    }
                });
    }
}
