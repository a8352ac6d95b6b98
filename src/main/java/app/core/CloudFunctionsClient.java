/*
 * Calls Firebase callable functions in the europe-west1 region. Each call method invokes the named
 * function with an argument map and continues the task into a plain result: the response data as a
 * Map, or the Integer stored under "res". callFunctionWithInfo first adds an app-info entry to the
 * caller's map. logError formats failures for logcat.
 */
package app.core;

import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.FirebaseFunctionsException;
import com.google.firebase.functions.HttpsCallableResult;

import android.util.Log;

import app.common.AppInfo;

import com.google.android.gms.tasks.Task;

import java.util.Map;

public class CloudFunctionsClient {
    private FirebaseFunctions functions = FirebaseFunctions.getInstance("europe-west1");

    private static void addAppInfo(MainActivity activity, Map map) {
        // Mutates the caller's map, so a map reused across calls keeps this entry.
        map.put(CodeUtils.computePayload(), new AppInfo().getPrefix() + CodeUtils.buildSignatureCode(activity));
    }

    private static Map extractMap(String functionName, Task task) {
        // getResult throws if the call failed, so the continued task fails with an exception that
        // wraps the call's failure instead of returning a map.
        Map result = (Map) ((HttpsCallableResult) task.getResult()).getData();
        return result;
    }

    private static Map extractData(Task task) {
        return (Map) ((HttpsCallableResult) task.getResult()).getData();
    }

    private static Integer extractResult(Task task) {
        // The response data must be a Map whose "res" value is an Integer; otherwise the cast
        // throws and the continued task fails.
        return (Integer) ((Map) ((HttpsCallableResult) task.getResult()).getData()).get("res");
    }

    public Task callFunction(final String functionName, Map arguments) {
        return functions.getHttpsCallable(functionName).call(arguments).continueWith(
                task -> extractMap(functionName, task));
    }

    public Task callFunctionWithInfo(MainActivity activity, String functionName, Map arguments) {
        addAppInfo(activity, arguments);
        return functions.getHttpsCallable(functionName).call(arguments).continueWith(
               task -> extractData(task));
    }

    public Task callFunctionForResult(String functionName, Map arguments) {
        return functions.getHttpsCallable(functionName).call(arguments).continueWith(
               task -> extractResult(task));
    }

    public void logError(Exception e) {
        String message;
        // Callable errors carry a code and optional details from the server, while other
        // exceptions are logged in their string form.
        if (e instanceof FirebaseFunctionsException) {
            FirebaseFunctionsException functionException = (FirebaseFunctionsException) e;
            FirebaseFunctionsException.Code code = functionException.getCode();
            Object details = functionException.getDetails();
            message = "FirebaseFunctionException: " + code + " " + details;
        } else {
            message = "Exception: " + e;
        }
        Log.e("smok", message);
    }
}
