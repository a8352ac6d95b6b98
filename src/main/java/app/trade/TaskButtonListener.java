/*
 * Handles a tap on the task button once the task is complete: it hides the button, starts the
 * claim spinner and sends the claim, and LevelClaimListener handles the reply.
 */
package app.trade;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.smoqgames.smoqgames26.R;

import app.ui.ViewHelper;

class TaskButtonListener implements View.OnClickListener {
    final TradeLevelLoadListener loadListener;
    final ViewGroup taskButton;
    final TextView nextTaskTomorrowText;

    TaskButtonListener(TradeLevelLoadListener loadListener, ViewGroup taskButton, TextView nextTaskTomorrowText) {
        this.loadListener = loadListener;
        this.taskButton = taskButton;
        this.nextTaskTomorrowText = nextTaskTomorrowText;
    }

    @Override
    public void onClick(View view) {
        // Hiding the button first stops further taps while the claim is pending;
        // LevelClaimListener shows it again on failure.
        taskButton.setVisibility(View.GONE);
        ImageView buttonProgress = loadListener.screenCallback.fragment.rootView.findViewById(R.id.button_progress);
        buttonProgress.setVisibility(View.VISIBLE);
        ViewHelper.startProgressAnimation(buttonProgress);
        loadListener.screenCallback.tradeClient.claim(new LevelClaimListener(this, buttonProgress));

    }
}
