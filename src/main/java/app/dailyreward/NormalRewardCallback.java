/*
 * Reacts to the server check for a normal claim. Every outcome dismisses the dialog: failure shows
 * a network error toast, a granted day shows an already-granted toast.
 */
package app.dailyreward;

import com.smoqgames.smoqgames26.R;

class NormalRewardCallback implements DailyRewardController.RewardResultListener {
    final NormalRewardClickListener clickListener;

    NormalRewardCallback(NormalRewardClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onError() {
        clickListener.rewardDialog.dialog.dismiss();
        clickListener.rewardDialog.activity.showToast(clickListener.rewardDialog.activity.getString(R.string.network_error));
    }

    @Override
    public void onRewardAdded() {
        // Grants the reward locally before onRewardClaimed refreshes the coin label, so the label
        // includes it. claimReward then sends the server claim, whose result is only logged.
        clickListener.rewardDialog.dialog.dismiss();
        clickListener.reward.claim(clickListener.rewardDialog.activity);
        clickListener.rewardDialog.onRewardClaimed(clickListener.day);
        clickListener.rewardDialog.activity.showToast(clickListener.rewardDialog.activity.getString(R.string.normal_reward_added));
        clickListener.rewardDialog.controller.claimReward(clickListener.day);
    }

    @Override
    public void onAlreadyGranted() {
        clickListener.rewardDialog.dialog.dismiss();
        clickListener.rewardDialog.activity.showToast(clickListener.rewardDialog.activity.getString(R.string.reward_already_granted));
    }
}
