/*
 * Shows a list of SeasonRewardRow items in a RecyclerView, one row per item, with two separately
 * tappable reward areas in each row. Each row is inflated from the two-reward layout, and its
 * height is derived from the screen width. Filling in the content is left entirely to the
 * listener's onBindItem, which receives the holder with its views already looked up. After
 * binding, taps on the first or second reward area are forwarded with the row position to
 * onFirstClick or onSecondClick.
 */
package com.solvenix.smoqgames26.seasonsobjectives;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smoqgames.smoqgames26.R;

import java.util.List;

public class DoubleRewardsAdapter extends RecyclerView.Adapter<DoubleRewardsAdapter.DoubleRewardViewHolder> {

    /**
     * Holds the rows as a raw List; onBindViewHolder casts each element to SeasonRewardRow, so any
     * other element type fails with a ClassCastException when that row is bound.
     */
    private List items;
    /**
     * Used only to read the display metrics that set the row height.
     */
    private Activity activity;
    private DoubleRewardListener listener;

    public DoubleRewardsAdapter(List items, Activity activity, DoubleRewardListener listener) {
        this.items = items;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public DoubleRewardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewGroup cell = (ViewGroup) LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.cell_season_rewards_list_double, parent, false);
        DisplayMetrics metrics = new DisplayMetrics();
        // Metrics come from the default display, so the height follows the full screen width
        // rather than the width of the parent view.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // For example, a width of 1080 pixels gives 1080 * 0.33 = 356.4, which the int cast
        // truncates to 356 pixels.
        int width = metrics.widthPixels;
        // Each row is a third of the screen width tall.
        cell.getLayoutParams().height = (int) (width * .33f);
        return new DoubleRewardViewHolder(cell);
    }

    /**
     * Callbacks through which the owning screen supplies row content and handles taps; the adapter
     * itself sets no text, image or visibility.
     */
    public interface DoubleRewardListener {
        void onFirstClick(View v, int position);

        void onSecondClick(View v, int position);

        void onBindItem(DoubleRewardViewHolder holder, SeasonRewardRow item, int position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(final DoubleRewardViewHolder holder, final int position) {
        SeasonRewardRow o = (SeasonRewardRow) items.get(position);
        // Row content is filled in before the click handlers below are set.
        listener.onBindItem(holder, o, position);
        if (listener != null) {
            // The position handed to each handler is the one captured when this row was last
            // bound.
            holder.firstClickContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onFirstClick(v, position);
                }
            });
            holder.secondClickContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onSecondClick(v, position);
                }
            });
        }
    }

    /**
     * Caches every view reference once per inflated cell so that repeated binds reuse them; the
     * second-prefixed fields are the second reward's counterparts of the first reward's views, and
     * findViewById leaves a field null when the layout has no view with that id.
     */
    public static class DoubleRewardViewHolder extends RecyclerView.ViewHolder {

        public TextView levelTitle;
        public View xpBarUpperProgress;
        public View xpBarUpperPrev;
        public View xpBarLower;
        public ViewGroup rewardContainer;
        public ViewGroup coinsRewardContainer;
        public ViewGroup cardRewardContainer;
        public View xpIcon;
        public View xpImage;
        public TextView xpLeft;
        public TextView claimRewardText;
        public View glass;
        public ViewGroup secondRewardContainer;
        public ViewGroup secondCoinsRewardContainer;
        public ViewGroup secondCardRewardContainer;
        public View secondXpImage;
        public TextView secondXpLeft;
        public TextView secondClaimRewardText;
        public View secondGlass;
        public ViewGroup leftContainerLock;
        public ViewGroup firstClickContainer;
        public ViewGroup secondClickContainer;
        public ImageView levelCircle;

        public DoubleRewardViewHolder(ViewGroup cell) {
            super(cell);
            xpBarUpperProgress = cell.findViewById(R.id.xp_bar_upper_progress);
            xpBarUpperPrev = cell.findViewById(R.id.xp_bar_upper_prev);
            xpBarLower = cell.findViewById(R.id.xp_bar_lower);
            levelCircle = cell.findViewById(R.id.level_circle);
            xpIcon = cell.findViewById(R.id.xp_icon);
            rewardContainer = cell.findViewById(R.id.reward);
            coinsRewardContainer = cell.findViewById(R.id.coins_reward);
            cardRewardContainer = cell.findViewById(R.id.card_reward);
            levelTitle = cell.findViewById(R.id.level_circle_text);
            xpImage = cell.findViewById(R.id.xp_img);
            xpLeft = cell.findViewById(R.id.xpleft);
            claimRewardText = cell.findViewById(R.id.claim_reward);
            glass = cell.findViewById(R.id.glass);

            secondRewardContainer = cell.findViewById(R.id.reward_2);
            secondCoinsRewardContainer = cell.findViewById(R.id.coins_reward_2);
            secondCardRewardContainer = cell.findViewById(R.id.card_reward_2);
            secondXpImage = cell.findViewById(R.id.xp_img_2);
            secondXpLeft = cell.findViewById(R.id.xpleft_2);
            secondClaimRewardText = cell.findViewById(R.id.claim_reward_2);
            secondGlass = cell.findViewById(R.id.glass2);
            leftContainerLock = cell.findViewById(R.id.left_container_lock);
            // These two containers are the click targets that onBindViewHolder wires to
            // onFirstClick and onSecondClick.
            firstClickContainer = cell.findViewById(R.id.reward_container);
            secondClickContainer = cell.findViewById(R.id.reward_container_2);
        }

    }

}
