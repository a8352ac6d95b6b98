/*
 * Delivers one clan leaderboard page to a LeaderboardPageCallback when ClanService's delayed post
 * runs. If MainActivity.isSubscribed() returns false, the server reply is ignored and a fixed
 * empty page is reported as success. Otherwise the completed Task's reply is converted to
 * ClanListData, and failures or nonzero codes are passed on as nulls.
 */
package com.solvenix.smoqgames26.clans;

import android.util.Log;

import com.google.android.gms.tasks.Task;

import app.core.MainActivity;
import app.ui.MapConverter;

import java.util.Map;

class LeaderboardPageRunnable implements Runnable {

    final ClanService clanService;
    final ClanService.LeaderboardPageCallback callback;
    final Task task;

    LeaderboardPageRunnable(ClanService clanService, ClanService.LeaderboardPageCallback listCallback, Task task) {
        this.clanService = clanService;
        this.callback = listCallback;
        this.task = task;
    }

    @Override
    public void run() {
        // ClanService.activity must be a MainActivity, or this cast throws ClassCastException.
        boolean adsOn = ((MainActivity) clanService.activity).isSubscribed();
        if (!adsOn) {
            ClanListData clanListData = new ClanListData();
            clanListData.clans = new ClanOnListData[0];
            clanListData.pageNum = 0;
            clanListData.seasonNum = 1;
            // 432000 seconds is five days. pageNum 0 is also the page number the callback
            // receives.
            clanListData.remainingSeconds = 432000L;
            callback.onResult(0, clanListData.pageNum, clanListData);
        } else {

            if (task.isSuccessful()) {
                Map<String, Object> result = (Map<String, Object>) task.getResult();
                // A missing "res" throws NullPointerException when it is compared with 0.
                Integer res = (Integer) ((Map<?, ?>) task.getResult()).get("res");

                if (res == 0) {
                    ClanListData clanListData = MapConverter.convert(result, ClanListData.class);
                    callback.onResult(0, clanListData.pageNum, clanListData);
                } else {
                    callback.onResult(res, null, null);
                }
            } else {
                Log.i("smok", "getLeaderboardPage unsuccessful");
                Log.e("smok", "getLeaderboardPage failed", task.getException());

                callback.onResult(null, null, null);
            }
        }
    }
}
