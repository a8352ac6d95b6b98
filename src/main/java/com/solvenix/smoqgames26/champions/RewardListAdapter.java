/*
 * Draws ChampionRewardItem rows for a RecyclerView, showing each item's name and icon. Each of the
 * item's three rewards renders itself into one of the row's three containers. Rows reuse the
 * cell_reward layout and are sized from the screen width.
 */
package com.solvenix.smoqgames26.champions;

import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.MainActivity;
import app.ui.ViewHelper;

import com.smoqgames.smoqgames26.R;

import java.util.List;

public class RewardListAdapter extends RecyclerView.Adapter {
    /**
     * Elements must be ChampionRewardItem; they are cast when a row is bound.
     */
    private List items;
    private MainActivity activity;

    private ViewHelper imageCache;

    public RewardListAdapter(List items, MainActivity activity) {
        this.items = items;
        this.activity = activity;
        imageCache = new ViewHelper(activity);
    }

    public void bindRewardRow(RewardListViewHolder holder, int pos) {

        ChampionRewardItem item = (ChampionRewardItem) items.get(pos);

        holder.nameView.setText(item.name);
        holder.shieldView.setImageDrawable(item.icon);

        // All three rewards must be non-null; each Reward draws itself into its container, with
        // the same true flag used in ChampionsRewardAdapter.
        item.rewardOne.show(activity, holder.rewardContainer1, true);
        item.rewardTwo.show(activity, holder.rewardContainer2, true);
        item.rewardThree.show(activity, holder.rewardContainer3, true);
    }

    @Override
    public RewardListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Shares cell_reward with ChampionsRewardAdapter, but this holder reads the icon view from
        // shield2 instead of shield.
        ViewGroup v = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_reward, parent, false);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;

        // The height is 0.33 of the width: a 1080-pixel display gives rows 356 pixels high after
        // the fraction of 356.4 is dropped.
        v.getLayoutParams().height = (int) (width * 0.33f);

        return new RewardListViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        RewardListViewHolder holder = (RewardListViewHolder) viewHolder;
        bindRewardRow(holder, position);
    }

    public static class RewardListViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public ImageView shieldView;

        public ViewGroup rewardContainer1;
        public ViewGroup rewardContainer2;
        public ViewGroup rewardContainer3;

        public RewardListViewHolder(ViewGroup view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.name);
            shieldView = (ImageView) view.findViewById(R.id.shield2);

            rewardContainer1 = (ViewGroup) view.findViewById(R.id.reward_container1);
            rewardContainer2 = (ViewGroup) view.findViewById(R.id.reward_container2);
            rewardContainer3 = (ViewGroup) view.findViewById(R.id.reward_container3);
        }
    }
}
