/*
 * Turns a completed getRandomOpenClans Task into a ClanListData result when ClanService's 1000 ms
 * post runs. A reply with res 0 is converted as a whole. Any other code gives (res, null), and a
 * failed task gives (null, null).
 */
package com.solvenix.smoqgames26.clans;

import android.util.Log;

import com.google.android.gms.tasks.Task;

import app.ui.MapConverter;

import java.util.Map;

class RandomOpenClansRunnable implements Runnable {

    final ClanService service;
    final Task task;
    final ClanService.ClanListCallback callback;

    RandomOpenClansRunnable(ClanService clanService, Task task, ClanService.ClanListCallback listCallback) {
        this.service = clanService;
        this.task = task;
        this.callback = listCallback;
    }

    @Override
    public void run() {
        if (task.isSuccessful()) {
            Map<String, Object> result = (Map<String, Object>) task.getResult();
            // The reply must hold an Integer "res". Unboxing it for the comparison below throws if
            // it is missing.
            Integer res = (Integer) result.get("res");

            if (res == 0) {
                ClanListData clans = MapConverter.convert(result, ClanListData.class);
                callback.onResult(0, clans);
            } else {
                callback.onResult(res, null);
            }
        } else {
            Log.i("smok", "getRandomOpenClans unsuccessful");
            Log.e("smok", String.valueOf(task.getException().getLocalizedMessage()));

            callback.onResult(null, null);
        }
    }
}
