package app.menu;

import android.view.View;

import app.core.AchievementTracker;
import app.ui.ViewHelper;

import com.solvenix.smoqgames26.app.CodesCloudFunDao;
import com.solvenix.smoqgames26.app.CodesUtils;

/**
 * Handles the answer for one code. A failure shows the network error message. A non-null entry is
 * redeemed. A null entry without failure shows the wrong code message.
 */
class RedeemCodeCallback implements CodesCloudFunDao.ResultCallback {
    final RedeemCodeClickListener clickListener;
    final String code;

    RedeemCodeCallback(RedeemCodeClickListener clickListener, String code) {
        this.clickListener = clickListener;
        this.code = code;
    }

    @Override
    public void onResult(CodesUtils.CodeEntry codeEntry, boolean failed) {
        // The progress is hidden first, so every outcome leaves the OK button showing normally.
        ViewHelper.hideOkButtonProgress(clickListener.group);

        if(failed) {
            clickListener.dialog.showToast(clickListener.factory.fragment.mainActivity.getString(com.smoqgames.smoqgames26.R.string.network_error));
        } else if(codeEntry != null) {
            ViewHelper.hideKeyboard(clickListener.factory.fragment.mainActivity);

            // The code is saved as used, and its reward granted, before the reward is shown, so
            // entering it again is stopped by isCodeUsed. An entry with no reward is still saved,
            // and the input is still cleared.
            clickListener.redeemer.saveUsedCode(codeEntry, code);
            if (codeEntry.reward != null) {
                View rewardView = clickListener.factory.fragment.createRewardView(codeEntry, clickListener.dialog.getContentGroup2());
                clickListener.dialog.setContent(rewardView, 5000);

                AchievementTracker achievementTracker = new AchievementTracker(clickListener.factory.fragment.mainActivity);
                achievementTracker.checkAchievements();
            }
            clickListener.input.setText("");
        } else {
            clickListener.dialog.showToast(clickListener.factory.fragment.mainActivity.getString(com.smoqgames.smoqgames26.R.string.wrong_code));
        }
    }

}
