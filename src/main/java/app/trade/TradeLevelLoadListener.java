/*
 * Applies the fetched trade level to the screen and picks one of four task states: at the maximum
 * level, task available but unfinished, task finished and ready to claim, or next task tomorrow. A
 * null result shows the network error text instead. When the task is ready, it attaches a
 * TaskButtonListener that holds this listener, which is how the claim path later reaches the
 * fragment and its views.
 */
package app.trade;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvenix.smoqgames26.tradeLvl.TradeLevelResult;
import com.smoqgames.smoqgames26.R;

class TradeLevelLoadListener implements TradeLevelClient.TradeLevelCallback {
    final ScreenLoadCallback screenCallback;

    TradeLevelLoadListener(ScreenLoadCallback screenCallback) {
        this.screenCallback = screenCallback;
    }

    @Override
    public void onResult(TradeLevelResult result) {
        // Null covers both being offline and a failed fetch in TradeLevelClient.
        if(result == null) {
            screenCallback.progressView.setVisibility(View.GONE);
            screenCallback.networkErrorText.setVisibility(View.VISIBLE);
        } else {
            screenCallback.progressView.setVisibility(View.GONE);
            screenCallback.upperName.setVisibility(View.VISIBLE);
            screenCallback.mainContainer.setVisibility(View.VISIBLE);

            final TradeLevelFragment fragment = screenCallback.fragment;
            fragment.showLevel(result.level, result.maxLevel);

            final TextView taskText = fragment.rootView.findViewById(R.id.task_text_view);
            final ViewGroup taskButton = fragment.rootView.findViewById(R.id.task_button);
            final TextView nextTaskTomorrowText = fragment.rootView.findViewById(R.id.next_task_tomorrow);

            // At the maximum level there are no next-level caps, so those texts are hidden and the
            // task button is removed.
            if(result.maxLevel == result.level) {
                taskButton.setVisibility(View.GONE);
                nextTaskTomorrowText.setVisibility(View.VISIBLE);
                nextTaskTomorrowText.setText(fragment.activity.getString(R.string.max_lvl));

                fragment.maxMarketNextText.setVisibility(View.INVISIBLE);
                fragment.maxTradeNextText.setVisibility(View.INVISIBLE);
            } else {
                // A task is offered today; the next-level caps use level + 1, so level 2 shows 87.
                if (!result.nextTaskTomorrow) {

                    nextTaskTomorrowText.setVisibility(View.GONE);
                    taskButton.setVisibility(View.VISIBLE);

                    fragment.maxTradeNextText.setVisibility(View.VISIBLE);
                    fragment.maxTradeNextText.setText(fragment.activity.getString(R.string.max_ovr_next_lvl, LevelPageProvider.maxTradeLevel(result.level + 1)));
                    fragment.maxMarketNextText.setVisibility(View.VISIBLE);
                    fragment.maxMarketNextText.setText(fragment.activity.getString(R.string.max_ovr_next_lvl, LevelPageProvider.maxMarketLevel(result.level + 1)));
                    fragment.finishTaskText.setVisibility(View.VISIBLE);

                    // While the count is below the total, the task type's description string is
                    // filled with total, count and total, so 3 of 10 gives (10, 3, 10). Once the
                    // count reaches the total, the button gets a click listener and becomes the
                    // level-up control.
                    if (result.taskCount < result.taskTotal) {
                        taskText.setText(fragment.activity.getString(result.tradeLevelTaskType.desc, result.taskTotal, result.taskCount, result.taskTotal));
                    } else {
                        fragment.rootView.findViewById(R.id.task_text).setVisibility(View.GONE);
                        fragment.taskBackground.setEnabled(false);
                        taskText.setText(fragment.activity.getString(R.string.click_to_level_up));
                        taskButton.setOnClickListener(new TaskButtonListener(this, taskButton, nextTaskTomorrowText));
                    }
                    // Returning here keeps finishTaskText visible for a task in progress or ready
                    // to claim; every other non-null branch ends by hiding it below.
                    return;
                } else {
                    taskButton.setVisibility(View.GONE);
                    nextTaskTomorrowText.setVisibility(View.VISIBLE);
                    nextTaskTomorrowText.setText(fragment.activity.getString(R.string.next_task_tomorrow));

                    fragment.maxTradeNextText.setVisibility(View.VISIBLE);
                    fragment.maxTradeNextText.setText(fragment.activity.getString(R.string.max_ovr_next_lvl, LevelPageProvider.maxTradeLevel(result.level + 1)));
                    fragment.maxMarketNextText.setVisibility(View.VISIBLE);
                    fragment.maxMarketNextText.setText(fragment.activity.getString(R.string.max_ovr_next_lvl, LevelPageProvider.maxMarketLevel(result.level + 1)));
                }
            }
            fragment.finishTaskText.setVisibility(View.INVISIBLE);
        }
    }
}
