/*
 * Shows SeasonRewardRow items in a RecyclerView with one reward area per row, and the whole row
 * serves as a single click target. Rows are inflated from the single-reward layout and sized from
 * the screen width. Each row is then handed, with its cached views, to the listener's onBindItem,
 * which does all the content binding. A tap anywhere on the row reaches onItemClick with the row
 * position, the same flow as DoubleRewardsAdapter but with one click callback instead of two.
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

public class SeasonRewardsAdapter extends RecyclerView.Adapter<SeasonRewardsAdapter.SingleRewardViewHolder> {

    /**
     * Raw list whose elements are cast to SeasonRewardRow when bound; getItemCount reports its
     * current size.
     */
    private List items;
    private Activity activity;
    private RewardClickListener listener;

    public SeasonRewardsAdapter(List items, Activity activity, RewardClickListener listener) {
        this.items = items;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public SingleRewardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewGroup cell = (ViewGroup) LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.cell_season_rewards_list, parent, false);
        DisplayMetrics metrics = new DisplayMetrics();
        // Width is read from the default display, so a 720-pixel-wide screen gives rows of (int)
        // (720 * 0.33) = 237 pixels.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        // Each row is a third of the screen width tall.
        cell.getLayoutParams().height = (int) (width * .33f);
        return new SingleRewardViewHolder(cell);
    }

    /**
     * Lets the owning screen fill each row's views and react to taps; onBindItem gets the row
     * object itself as well as its position.
     */
    public interface RewardClickListener {
        void onItemClick(View v, int position);

        void onBindItem(SingleRewardViewHolder holder, SeasonRewardRow item, int position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(final SingleRewardViewHolder holder, final int position) {
        SeasonRewardRow o = (SeasonRewardRow) items.get(position);
        // Content is bound before the row click handler is set.
        listener.onBindItem(holder, o, position);
        if (listener != null) {
            // The handler goes on itemView, so the entire cell is clickable, and the reported
            // position is the one captured at this bind.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(v, position);
                }
            });
        }
    }

    /**
     * Looks up each view once per inflated cell so binds reuse the references; levelTitle reads
     * the name view while levelCircleText reads the level circle's text view, and
     * rewardClaimedTick points at the view with id reward_claimed_tick_container.
     */
    public static class SingleRewardViewHolder extends RecyclerView.ViewHolder {

        public TextView levelTitle;
        public View xpBarUpperProgress;
        public View xpBarUpperPrev;
        public View xpBarLower;
        public ViewGroup rewardContainer;
        public ViewGroup coinsRewardContainer;
        public ViewGroup cardRewardContainer;
        public TextView levelCircleText;
        public View xpIcon;
        public View xpImage;
        public TextView xpLeft;
        public TextView claimRewardText;
        public TextView levelCompletedText;
        public View glass;
        public ImageView levelCircle;
        public View rewardClaimedTick;

        public SingleRewardViewHolder(ViewGroup cell) {
            super(cell);
            levelTitle = cell.findViewById(R.id.name);
            xpBarUpperProgress = cell.findViewById(R.id.xp_bar_upper_progress);
            xpBarUpperPrev = cell.findViewById(R.id.xp_bar_upper_prev);
            xpBarLower = cell.findViewById(R.id.xp_bar_lower);
            rewardContainer = cell.findViewById(R.id.reward);
            coinsRewardContainer = cell.findViewById(R.id.coins_reward);
            cardRewardContainer = cell.findViewById(R.id.card_reward);
            levelCircleText = cell.findViewById(R.id.level_circle_text);
            xpIcon = cell.findViewById(R.id.xp_icon);
            xpImage = cell.findViewById(R.id.xp_img);
            xpLeft = cell.findViewById(R.id.xpleft);
            claimRewardText = cell.findViewById(R.id.claim_reward);
            levelCompletedText = cell.findViewById(R.id.level_completed);
            glass = cell.findViewById(R.id.glass);
            levelCircle = cell.findViewById(R.id.level_circle);
            rewardClaimedTick = cell.findViewById(R.id.reward_claimed_tick_container);
        }

    }

}
