/*
 * Draws clan reward rows for a RecyclerView, one per ClanRewardItem, each showing the item's name,
 * icon and points as text. Rows are inflated from cell_clans_reward and sized from the screen
 * width. Binding only copies fields, so the name and icon must already be filled in on each item.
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

public class ClanRewardAdapter extends RecyclerView.Adapter {
    /**
     * A raw list whose elements are cast to ClanRewardItem when bound.
     */
    private List items;
    private MainActivity activity;

    private ViewHelper imageCache;

    public ClanRewardAdapter(List items, MainActivity activity) {
        this.items = items;
        this.activity = activity;
        imageCache = new ViewHelper(activity);
    }

    public void bindClanReward(ClanRewardViewHolder holder, int pos) {

        ClanRewardItem item = (ClanRewardItem) items.get(pos);

        holder.nameView.setText(item.name);
        holder.shieldView.setImageDrawable(item.icon);
        // points is an int, so String.valueOf turns it into its decimal text, for example 1500
        // becomes "1500"; setText(int) would instead treat the number as a resource id.
        holder.pointsView.setText(String.valueOf(item.points));
    }

    @Override
    public ClanRewardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewGroup v = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_clans_reward, parent, false);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;

        // Uses the same sizing as the other reward lists, 0.33 of the width: a 720-pixel display
        // gives 237.6, truncated to 237.
        v.getLayoutParams().height = (int) (width * 0.33f);

        return new ClanRewardViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ClanRewardViewHolder holder = (ClanRewardViewHolder) viewHolder;
        bindClanReward(holder, position);
    }

    public static class ClanRewardViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public ImageView shieldView;
        public TextView pointsView;

        public ClanRewardViewHolder(ViewGroup view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.name);
            shieldView = (ImageView) view.findViewById(R.id.shield2);
            pointsView = (TextView) view.findViewById(R.id.points);
        }
    }
}
