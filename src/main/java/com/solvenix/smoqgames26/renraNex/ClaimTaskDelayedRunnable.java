/*
 * Finishes a claim-task call after the DAO's delay. run reads the completed Task and converts the
 * map into a ClaimTaskFunResult. When res is 10, it also converts the same map into a
 * RenraNexResult. Both objects are passed to the callback. A failed task is logged, and the
 * callback then receives two nulls, so callers cannot tell a failure from the offline case.
 */
package com.solvenix.smoqgames26.renraNex;

import android.util.Log;

import com.google.android.gms.tasks.Task;

import app.ui.MapConverter;

import java.util.Map;

class ClaimTaskDelayedRunnable implements Runnable {

    /**
     * Stored by the constructor but not read in run.
     */
    final RenraNexCloudFunDao outer;
    final Task<Map> task;
    final RenraNexCloudFunDao.ClaimTaskCallback callback;

    ClaimTaskDelayedRunnable(RenraNexCloudFunDao outer, Task<Map> task, RenraNexCloudFunDao.ClaimTaskCallback callback) {
        this.outer = outer;
        this.task = task;
        this.callback = callback;
    }

    @Override
    public void run() {
        Log.i("smok", "Claim task finished");
        if (task.isSuccessful()) {
            Map resultMap = task.getResult();

            // The RenraNexResult comes from the same top-level map as this result, not from a
            // nested entry.
            ClaimTaskFunResult result = MapConverter.convert(resultMap, ClaimTaskFunResult.class);

            RenraNexCloudFunDao.RenraNexResult renraNexResult = null;
            // For any res other than 10, the callback receives null as its second argument.
            if (result.res == 10) {
                renraNexResult = MapConverter.convert(resultMap, RenraNexCloudFunDao.RenraNexResult.class);
            }

            callback.onResult(result, renraNexResult);
        } else {
            Log.i("smok", "claimTask unsuccessful");
            Log.e("smok", "claimTask failed", task.getException());
            callback.onResult(null, null);
        }
    }


}
