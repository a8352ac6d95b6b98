/*
 * Shows ChampionsEntry items as RecyclerView rows, each as tall as a third of the screen width.
 * The adapter only inflates rows and looks up their views. Filling a row is handed to
 * RankClickListener.onRankClick with the holder, the entry and its position. Because holders are
 * recycled, the listener must set every view it uses.
 */
package com.solvenix.smoqgames26.champions;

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

public class ChampionsRanksAdapter extends RecyclerView.Adapter {

    /**
     * Raw list: bindRank casts each element to ChampionsEntry, so any other type throws
     * ClassCastException there.
     */
    private List items;
    private Activity activity;
    private RankClickListener rankClickListener;

    public ChampionsRanksAdapter(List items, Activity activity, RankClickListener rankClickListener) {
        this.items = items;
        this.activity = activity;
        this.rankClickListener = rankClickListener;
    }

    /**
     * Despite its name, this is the binding hook: onBindViewHolder calls it for every row shown,
     * not on a click.
     */
    public interface RankClickListener {
        void onRankClick(ChampionsRanksAdapter.RankViewHolder rankViewHolder, ChampionsEntry championsEntry, int index);
    }

    public void bindRank(ChampionsRanksAdapter.RankViewHolder holder, int index) {
        ChampionsEntry entry = (ChampionsEntry) items.get(index);
        rankClickListener.onRankClick(holder, entry, index);
     }



    @Override
    public ChampionsRanksAdapter.RankViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ViewGroup itemView = (ViewGroup) inflater.inflate(R.layout.cell_fut_champions_ranks_list, parent, false);

        // Row height is a third of the screen width
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // The metrics object is filled in place; for example, a width of 1080 px gives a row
        // height of (int)(1080 * 0.33f) = 356.
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.widthPixels;
        // Layout params exist here because inflate was given the parent with attach set to false,
        // which builds params from that parent.
        itemView.getLayoutParams().height = (int)(height * 0.33f);

        return new ChampionsRanksAdapter.RankViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int index) {
        bindRank((ChampionsRanksAdapter.RankViewHolder) holder, index);
    }



    /**
     * Looks up each row view once, when the holder is created, so later binds reuse these fields;
     * a field is null if the layout lacks that id.
     */
    public static class RankViewHolder extends RecyclerView.ViewHolder {


        public TextView name;

        public View xpBarUpperProgress;

        public View xpBarUpperProgressHalf;

        public View xpBarUpperPrev;

        public View xpBarLower;
        public View xpBarUpper;
        public TextView levelCircleText;
        public View xpIcon;
        public View xpImg;
        public TextView xpLeft;
        public TextView winsNeeded;

        public ViewGroup rewardContainer1, rewardContainer2, rewardContainer3, rewardContainer;

        public ImageView shield;

        public RankViewHolder(ViewGroup group) {
            super(group);


            name = (TextView) group.findViewById(R.id.name);
            xpBarUpperProgress = group.findViewById(R.id.xp_bar_upper_progress);
            xpBarUpperProgressHalf = group.findViewById(R.id.xp_bar_upper_progress_half);

            xpBarUpperPrev = group.findViewById(R.id.xp_bar_upper_prev);

            xpBarLower = group.findViewById(R.id.xp_bar_lower);
            xpBarUpper = group.findViewById(R.id.xp_bar_upper);
            levelCircleText = (TextView) group.findViewById(R.id.level_circle_text);
            xpIcon = group.findViewById(R.id.xp_icon);
            xpImg = group.findViewById(R.id.xp_img);
            xpLeft = (TextView) group.findViewById(R.id.xpleft);

            winsNeeded = (TextView) group.findViewById(R.id.wins_needed);

            shield = (ImageView) group.findViewById(R.id.shield2);

            rewardContainer = (ViewGroup) group.findViewById(R.id.reward_container);
            rewardContainer1 = (ViewGroup) group.findViewById(R.id.reward_container1);
            rewardContainer2 = (ViewGroup) group.findViewById(R.id.reward_container2);
            rewardContainer3 = (ViewGroup) group.findViewById(R.id.reward_container3);
        }
    }
}
