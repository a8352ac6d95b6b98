/*
 * Handles a tap on the normal reward container. Unless a claim is already running, it marks the
 * dialog busy, starts the spinner and hides the reward image and coin icon. It then asks the
 * controller to check the day, and NormalRewardCallback handles the answer.
 */
package app.dailyreward;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import app.ui.ViewHelper;
import game.reward.Reward;

class NormalRewardClickListener implements View.OnClickListener {
    final int day;
    final Reward reward;
    final ViewGroup normalReward1;
    final ImageView normalCoins;
    final DailyRewardDialog rewardDialog;

    NormalRewardClickListener(DailyRewardDialog rewardDialog, ViewGroup normalReward1, ImageView normalCoins, int day, Reward reward) {
        this.rewardDialog = rewardDialog;
        this.normalReward1 = normalReward1;
        this.normalCoins = normalCoins;
        this.day = day;
        this.reward = reward;
    }

    @Override
    public void onClick(View v) {
        if (rewardDialog.busy) {
            return;
        }
        // Set before the request, so another tap on either container during the round trip is
        // ignored.
        rewardDialog.busy = true;
        ViewHelper.startProgressAnimation(rewardDialog.progressImage2);
        normalReward1.setVisibility(View.GONE);
        normalCoins.setVisibility(View.GONE);
        rewardDialog.controller.checkDailyReward(day, new NormalRewardCallback(this));
    }
}
