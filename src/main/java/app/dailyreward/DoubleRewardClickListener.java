/*
 * Handles a tap on the double reward container. When a rewarded ad is ready, it marks the dialog
 * busy, shows its spinner, hides the reward images and asks the controller to claim the day.
 * DoubleRewardAdCallback then handles the answer. If no ad is ready, it only shows an
 * ads-not-ready toast.
 */
package app.dailyreward;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import app.ui.ViewHelper;
import com.smoqgames.smoqgames26.R;
import game.reward.Reward;

class DoubleRewardClickListener implements View.OnClickListener {
    final int day;
    final Reward reward;
    final ViewGroup doubleReward1;
    final ViewGroup doubleReward2;
    final ImageView doubleCoins;
    final ImageView normalCoins;
    final DailyRewardDialog rewardDialog;

    DoubleRewardClickListener(DailyRewardDialog rewardDialog, ViewGroup doubleReward1, ViewGroup doubleReward2, ImageView doubleCoins, ImageView normalCoins, int day, Reward reward) {
        this.rewardDialog = rewardDialog;
        this.doubleReward1 = doubleReward1;
        this.doubleReward2 = doubleReward2;
        this.doubleCoins = doubleCoins;
        this.normalCoins = normalCoins;
        this.day = day;
        this.reward = reward;
    }

    @Override
    public void onClick(View v) {
        // The flag is shared with the normal listener, so a claim already started from either
        // container blocks this one.
        if (rewardDialog.busy) {
            return;
        }
        // Checked before claiming, so the server claim is only sent when the ad can follow it;
        // busy stays unset otherwise, leaving both containers usable.
        if (rewardDialog.activity.isRewardReady()) {
            ViewHelper.startProgressAnimation(rewardDialog.progressImage3);
            doubleReward1.setVisibility(View.GONE);
            doubleReward2.setVisibility(View.GONE);
            doubleCoins.setVisibility(View.GONE);
            normalCoins.setVisibility(View.GONE);
            rewardDialog.busy = true;
            rewardDialog.controller.claimRewardWithCallback(this.day, new DoubleRewardAdCallback(this));
        } else {
            rewardDialog.activity.showToast(rewardDialog.activity.getString(R.string.ads_not_ready));
        }
    }
}
