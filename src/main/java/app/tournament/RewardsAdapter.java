/*
 * Binds RankTables.RankInfo rows into cell_reward cells of a RecyclerView, one cell per item. Each
 * cell shows the row name, an optional wins-needed text, a shield icon and three reward previews.
 * The previews come from packs looked up in the supplied PackCatalog by the row's three tier keys,
 * and ItemReward draws them into the cell's three reward containers. Cell height is tied to screen
 * width when the holder is created.
 */
package app.tournament;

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

public class RewardsAdapter extends RecyclerView.Adapter
{
    private List items;
    private Activity activity;
    private PackCatalog rewardSource;
    private ViewHelper helper;

    /**
     * Caches the cell's child views once per inflated cell so binding only sets content.
     */
    public static class RewardViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView winsNeeded;
        public ImageView shield;
        public CoinsView coins;
        public ViewGroup container1;
        public ViewGroup container2;
        public ViewGroup container3;

        public RewardViewHolder(ViewGroup container) {
            super(container);
            this.winsNeeded = (TextView)container.findViewById(R.id.wins_needed);
            this.nameText = (TextView)container.findViewById(R.id.name);
            this.shield = (ImageView)container.findViewById(R.id.shield);
            this.coins = (CoinsView)container.findViewById(R.id.coins);
            this.container1 = (ViewGroup)container.findViewById(R.id.reward_container1);
            this.container2 = (ViewGroup)container.findViewById(R.id.reward_container2);
            this.container3 = (ViewGroup)container.findViewById(R.id.reward_container3);
        }
    }

    public RewardsAdapter(List items, Activity host, PackCatalog rewardSource) {
        this.items = items;
        this.activity = host;
        this.rewardSource = rewardSource;
        this.helper = new ViewHelper(host);
    }

    /**
     * The activity must be a MainActivity, because each ItemReward is shown against it. A
     * minPoints of 0 leaves the wins text empty; otherwise the plural string receives the count
     * both as quantity and as argument.
     */
    public void bindHolder(RewardViewHolder holder, int offset) {
        RankTables.RankInfo item = (RankTables.RankInfo) this.items.get(offset);

        holder.nameText.setText(item.name);
        holder.winsNeeded.setText(item.minPoints!=0?activity.getResources().getQuantityString(R.plurals.many_wins, item.minPoints, item.minPoints):"");
        holder.shield.setImageDrawable(item.icon);

        Pack pack1 = rewardSource.getPack(item.tierOneText);
        Pack pack2 = rewardSource.getPack(item.tierTwoText);
        Pack pack3 = rewardSource.getPack(item.tierThreeText);

        new ItemReward(pack1.item).show((MainActivity)this.activity, holder.container1, true);
        new ItemReward(pack2.item).show((MainActivity)this.activity, holder.container2, true);
        new ItemReward(pack3.item).show((MainActivity)this.activity, holder.container3, true);
    }

    @Override
    public RewardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewGroup parent2 = (ViewGroup)LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_reward, parent, false);

        DisplayMetrics metrics = new DisplayMetrics();
        this.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Height is a third of the display width, truncated: a 1080 px wide screen gives 356 px
        // cells. The layout params exist because the cell was inflated with the parent as root.
        parent2.getLayoutParams().height = (int)((float)metrics.widthPixels*0.33f);

        return new RewardViewHolder(parent2);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // RecyclerView passes the base holder type; it is always a RewardViewHolder, since
        // onCreateViewHolder only creates that type.
        bindHolder((RewardsAdapter.RewardViewHolder)holder, position);
    }
}
