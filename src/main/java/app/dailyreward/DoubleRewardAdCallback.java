/*
 * Receives the server answer to a double-reward claim. A failed or refused claim closes the dialog
 * with a network error toast. A successful one plays the rewarded ad, which grants the reward
 * through DoubleRewardGrantRunnable.
 */
package app.dailyreward;

import com.smoqgames.smoqgames26.R;

class DoubleRewardAdCallback implements DailyRewardManager.ClaimCallback {
    final DoubleRewardClickListener clickListener;

    DoubleRewardAdCallback(DoubleRewardClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void onClaimed(Boolean result, Integer coins) {
        if (result == null || !result) {
            clickListener.rewardDialog.dialog.dismiss();
            clickListener.rewardDialog.activity.showToast(clickListener.rewardDialog.activity.getString(R.string.network_error));
        } else {
            clickListener.rewardDialog.activity.showRewardAd(new DoubleRewardGrantRunnable(this));
        }
    }
}
