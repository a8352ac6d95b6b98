package app.tournament2;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.cards.PackCatalog;
import app.cards.PackConfig;
import app.core.MainActivity;
import app.data.Pack;
import app.ui.ViewHelper;

import com.solvenix.smoqgames26.match.RankTables;
import com.solvenix.smoqgames26.packs.CoinsView;
import com.smoqgames.smoqgames26.R;

import game.reward.ItemReward;

import java.util.List;

/**
 * Lists RankTables.RankInfo entries, and each row shows a tier's name, the wins it needs and its
 * three pack rewards.
 */
public class RewardAdapter extends RecyclerView.Adapter {

    private Activity activity;
    private List items;
    private ViewHelper utils;
    private PackCatalog rewardProvider;

    public RewardAdapter(List items, Activity activity, PackCatalog rewardProvider) {
        this.items = items;
        this.activity = activity;
        this.rewardProvider = rewardProvider;
        utils = new ViewHelper(activity);
    }

    @Override
    public RewardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        ViewGroup v = (ViewGroup) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cell_reward, parent, false);


        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int widthPixels = metrics.widthPixels;

        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        // Row height is a third of the screen width, so 1080 px gives rows of 356 px.
        layoutParams.height = (int)(0.33f*widthPixels);

        return new RewardViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RewardViewHolder rewardViewHolder = (RewardViewHolder) holder;
        bindRow(rewardViewHolder, position);

    }

    public void bindRow(RewardViewHolder rewardViewHolder, int position) {
        RankTables.RankInfo rankInfo = (RankTables.RankInfo) items.get(position);

        rewardViewHolder.nameText.setText(rankInfo.name);
        // A tier needing 0 wins shows empty text rather than a zero count.
        rewardViewHolder.winsText.setText(rankInfo.minPoints != 0 ? activity.getResources().getQuantityString(R.plurals.many_wins, rankInfo.minPoints, rankInfo.minPoints) : "");
        rewardViewHolder.shieldView.setImageDrawable(rankInfo.icon);


        // Each tier key must resolve to a PackConfig, because the item id is read through that
        // cast.
        Pack tierOneText = rewardProvider.getPack(rankInfo.tierOneText);
        Pack tierTwoText = rewardProvider.getPack(rankInfo.tierTwoText);
        Pack tierThreeText = rewardProvider.getPack(rankInfo.tierThreeText);
        new ItemReward(((PackConfig) tierOneText).itemId).show((MainActivity) activity,rewardViewHolder.rewardContainer1, true);
        new ItemReward(((PackConfig) tierTwoText).itemId).show((MainActivity) activity,rewardViewHolder.rewardContainer2, true);
        new ItemReward(((PackConfig) tierThreeText).itemId).show((MainActivity) activity,rewardViewHolder.rewardContainer3, true);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class RewardViewHolder extends RecyclerView.ViewHolder {
        public TextView winsText;
        public TextView nameText;
        public ImageView shieldView;
        public CoinsView coinsView;
        public ViewGroup rewardContainer1;
        public ViewGroup rewardContainer2;
        public ViewGroup rewardContainer3;

        public RewardViewHolder(ViewGroup v) {
            super(v);
                winsText = (TextView) v.findViewById(R.id.wins_needed);
                nameText = (TextView) v.findViewById(R.id.name);
                shieldView = (ImageView) v.findViewById(R.id.shield);
                coinsView = (CoinsView) v.findViewById(R.id.coins);
                rewardContainer1 = (ViewGroup) v.findViewById(R.id.reward_container1);
                rewardContainer2 = (ViewGroup) v.findViewById(R.id.reward_container2);
                rewardContainer3 = (ViewGroup) v.findViewById(R.id.reward_container3);
        }
    }
}
