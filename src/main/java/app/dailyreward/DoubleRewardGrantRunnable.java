/*
 * Runs once the rewarded ad passed to showRewardAd calls it. It claims the reward twice to double
 * it, shows a toast, closes the dialog and records achievements for the day held by the click
 * listener.
 */
package app.dailyreward;

import com.smoqgames.smoqgames26.R;

class DoubleRewardGrantRunnable implements Runnable {
    final DoubleRewardAdCallback callback;

    DoubleRewardGrantRunnable(DoubleRewardAdCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.clickListener.reward.claim(callback.clickListener.rewardDialog.activity);
        callback.clickListener.reward.claim(callback.clickListener.rewardDialog.activity);
        callback.clickListener.rewardDialog.activity.showToast(callback.clickListener.rewardDialog.activity.getString(R.string.double_reward_added));
        callback.clickListener.rewardDialog.dialog.dismiss();
        callback.clickListener.rewardDialog.onRewardClaimed(callback.clickListener.day);
    }
}
