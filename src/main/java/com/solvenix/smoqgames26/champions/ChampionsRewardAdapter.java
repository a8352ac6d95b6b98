/*
 * Draws reward rows for a RecyclerView from a list of RankInfo entries, one row per entry. Each
 * row shows the entry's name, icon and a pluralized wins label. It looks up three packs in the
 * PackCatalog by the entry's tier texts and shows each pack's item as a reward. Rows are 0.33 of
 * the screen width high.
 */
package com.solvenix.smoqgames26.champions;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.data.Pack;
import app.cards.PackCatalog;
import app.core.MainActivity;
import app.ui.ViewHelper;

import com.solvenix.smoqgames26.match.RankTables.RankInfo;
import com.solvenix.smoqgames26.packs.CoinsView;
import com.smoqgames.smoqgames26.R;

import game.reward.ItemReward;

import java.util.List;

public class ChampionsRewardAdapter extends RecyclerView.Adapter {
    /**
     * Declared as a raw List, but every element must be a RankInfo, since bindRewardRow casts it
     * without a check.
     */
    private List items;
    private Activity activity;
    private PackCatalog cardProvider;


    private ViewHelper imageCache;

    public ChampionsRewardAdapter(List items, Activity activity, PackCatalog cardProvider) {
        this.items = items;
        this.activity = activity;
        this.cardProvider = cardProvider;
        imageCache = new ViewHelper(activity);
    }

    public void bindRewardRow(RewardViewHolder holder, int pos) {

        RankInfo item = (RankInfo) items.get(pos);

        holder.nameView.setText(item.name);

        String winsText = "";
        // A minPoints of 0 leaves the label empty instead of showing a zero count; for 3, the
        // many_wins plural form for quantity 3 is chosen and 3 is formatted into it.
        if (item.minPoints != 0) {
            winsText = activity.getResources().getQuantityString(R.plurals.many_wins, item.minPoints, item.minPoints);
        }
        holder.winsLabel.setText(winsText);

        holder.shieldView.setImageDrawable(item.icon);

        // Each tier text is a key into the catalog, and the pack's itemId is then shown through
        // ItemReward, so the catalog must return a pack for all three keys.
        Pack pack1 = cardProvider.getPack(item.tierOneText);
        Pack pack2 = cardProvider.getPack(item.tierTwoText);
        Pack pack3 = cardProvider.getPack(item.tierThreeText);

        // The activity passed in must be a MainActivity, because ItemReward.show takes one.
        MainActivity mainActivity = (MainActivity) activity;
        new ItemReward(pack1.itemId).show(mainActivity, holder.rewardContainer1, true);
        new ItemReward(pack2.itemId).show(mainActivity, holder.rewardContainer2, true);
        new ItemReward(pack3.itemId).show(mainActivity, holder.rewardContainer3, true);
    }

    @Override
    public RewardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewGroup v = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_reward, parent, false);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;

        // The height is 0.33 of the display width, for example 356 pixels on a 1080-pixel-wide
        // screen, because the cast drops the fraction of 356.4.
        v.getLayoutParams().height = (int) (width * 0.33f);

        return new RewardViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        RewardViewHolder holder = (RewardViewHolder) viewHolder;
        bindRewardRow(holder, position);
    }


    public static class RewardViewHolder extends RecyclerView.ViewHolder {
        public TextView winsLabel;
        public TextView nameView;

        public ImageView shieldView;
        public CoinsView coinsView;

        public ViewGroup rewardContainer1;
        public ViewGroup rewardContainer2;
        public ViewGroup rewardContainer3;


        public RewardViewHolder(ViewGroup view) {
            super(view);
            winsLabel = (TextView) view.findViewById(R.id.wins_needed);
            nameView = (TextView) view.findViewById(R.id.name);
            shieldView = (ImageView) view.findViewById(R.id.shield);
            coinsView = (CoinsView) view.findViewById(R.id.coins);


            rewardContainer1 = (ViewGroup) view.findViewById(R.id.reward_container1);
            rewardContainer2 = (ViewGroup) view.findViewById(R.id.reward_container2);
            rewardContainer3 = (ViewGroup) view.findViewById(R.id.reward_container3);
        }
    }
}
