package app.core;

import ad.n_2;

import android.util.Log;

import app.common.AppInfo;

import com.google.android.gms.tasks.Task;

import java.util.Map;

public class CloudFunctionsClient {
    private n_2 functions = n_2.q("europe-west1");

    private static void addAppInfo(MainActivity activity, Map map) {
        // Adds one entry to the caller's map, keyed by CodeUtils.computePayload(), with the
        // AppInfo prefix followed by the signature code; the map must accept puts.
        map.put(CodeUtils.computePayload(), new AppInfo().getPrefix() + CodeUtils.buildSignatureCode(activity));
    }

    private static Map extractMap(String functionName, Task task) {
        Map result = (Map) ((ad.u_2) task.getResult()).a();
        return result;
    }

    private static Map extractData(Task task) {
        return (Map) ((ad.u_2) task.getResult()).a();
    }

    private static Integer extractResult(Task task) {
        // Null when the response has no "res" key; a value that is not an Integer fails the cast.
        return (Integer) ((Map) ((ad.u_2) task.getResult()).a()).get("res");
    }

    public Task callFunction(final String functionName, Map arguments) {
        // getResult inside the continuation rethrows a failed call's error, so the returned Task
        // fails as well.
        return functions.p(functionName).a(arguments).continueWith(
                task -> extractMap(functionName, task));
    }

    public Task callFunctionWithInfo(MainActivity activity, String functionName, Map arguments) {
        addAppInfo(activity, arguments);
        return functions.p(functionName).a(arguments).continueWith(
               task -> extractData(task));
    }

    public Task callFunctionForResult(String functionName, Map arguments) {
        return functions.p(functionName).a(arguments).continueWith(
               task -> extractResult(task));
    }

    public void logError(Exception e) {
        String message;
        if (e instanceof ad.o_2) {
            ad.o_2 functionException = (ad.o_2) e;
            ad.o_2.a_2 code = functionException.a();
            Object details = functionException.b();
            message = "FirebaseFunctionException: " + code + " " + details;
        } else {
            message = "Exception: " + e;
        }
        // Logged at error level under the tag "smok".
        Log.e("smok", message);
    }
}
