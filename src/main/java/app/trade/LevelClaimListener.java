/*
 * Receives the outcome of a level-up claim started from the task button and updates the trade
 * level screen. It reaches the fragment through the TaskButtonListener, TradeLevelLoadListener and
 * ScreenLoadCallback chain, so it must be built with the listener that made the claim. A result of
 * 0 shows the new level and then either the max-level state or the next-task-tomorrow state. Any
 * other result, including null, brings back the task button and shows a network error toast.
 */
package app.trade;

import android.view.View;
import android.widget.ImageView;

import com.solvenix.smoqgames26.tradeLvl.TradeLevelClaimResult;
import com.smoqgames.smoqgames26.R;

class LevelClaimListener implements TradeLevelClient.ClaimCallback {

    final TaskButtonListener taskListener;
    final ImageView buttonProgress;

    LevelClaimListener(TaskButtonListener taskListener, ImageView buttonProgress) {
        this.taskListener = taskListener;
        this.buttonProgress = buttonProgress;
    }

    @Override
    public void onClaimed(Integer result, TradeLevelClaimResult claimResult) {
        // The spinner is hidden on every outcome because TaskButtonListener showed it before
        // claiming.
        buttonProgress.setVisibility(View.GONE);
        TradeLevelFragment fragment = taskListener.loadListener.screenCallback.fragment;
        // TradeLevelClient passes null when offline or when the call fails, and only a result of 0
        // comes with a non-null claimResult.
        if(result != null && (result == 0)) {
            taskListener.nextTaskTomorrowText.setVisibility(View.VISIBLE);

            fragment.showLevel(claimResult.level, claimResult.maxLevel);
            if(claimResult.maxLevel == claimResult.level) {
                taskListener.taskButton.setVisibility(View.GONE);
                taskListener.nextTaskTomorrowText.setText(fragment.activity.getString(R.string.max_lvl));
                fragment.maxTradeNextText.setVisibility(View.INVISIBLE);
                fragment.maxMarketNextText.setVisibility(View.INVISIBLE);
            } else {
                taskListener.taskButton.setVisibility(View.GONE);
                taskListener.nextTaskTomorrowText.setText(fragment.activity.getString(R.string.next_task_tomorrow));

                fragment.maxTradeNextText.setVisibility(View.VISIBLE);
                // Next-level caps use level + 1, so a claimed level of 4 shows 89 for both trade
                // and market.
                fragment.maxTradeNextText.setText(fragment.activity.getString(R.string.max_ovr_next_lvl, LevelPageProvider.maxTradeLevel(claimResult.level + 1)));
                fragment.maxMarketNextText.setVisibility(View.VISIBLE);
                fragment.maxMarketNextText.setText(fragment.activity.getString(R.string.max_ovr_next_lvl, LevelPageProvider.maxMarketLevel(claimResult.level + 1)));
            }

            fragment.finishTaskText.setVisibility(View.INVISIBLE);
        } else {
            taskListener.taskButton.setVisibility(View.VISIBLE);
            fragment.getMainActivity().showToast(fragment.activity.getString(R.string.network_error));
        }
    }
}
