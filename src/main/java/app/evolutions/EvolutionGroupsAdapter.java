/*
 * Shows each evolution group as a screen-wide cell in one of three states, chosen from the
 * progress attached to the group: not started, in progress or finished. The constructor takes a
 * one-time snapshot of all stored progress and a sorted copy of the player pool, and every bind
 * reuses both. Neither is refreshed while the adapter lives, so a new adapter is needed after
 * progress changes. Binding clears and refills the holder's card containers, switches which
 * container set is visible and renders evolved previews through EvolutionUtils. A click reports
 * the bound position to the listener given by the owner.
 */
package app.evolutions;

import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.solvenix.smoqgames26.evolutions.EvolutionGroup;
import com.solvenix.smoqgames26.evolutions.EvolutionProgress;
import com.solvenix.smoqgames26.evolutions.EvolutionsManager;
import com.smoqgames.smoqgames26.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.cards.PackOverrides;
import app.cards.SquadManager;
import app.core.CardViewHelper;
import app.core.MainActivity;
import app.core.PlayerComparator;
import app.data.Card;

public class EvolutionGroupsAdapter extends RecyclerView.Adapter {

    public interface OnGroupClickListener {
        void onItemClick(View v, int position);
    }

    /**
     * Raw list of EvolutionGroup objects. bindGroup casts each element and reads the
     * evolutionProgress it carries.
     */
    private List items;
    private OnGroupClickListener clickListener;
    private EvolutionsManager evolutionsManager;
    private MainActivity activity;

    /**
     * Player pool copy sorted once with PlayerComparator, so each bind picks top eligible cards
     * from the same order without sorting again.
     */
    private List<Card> sortedCards;
    private EvolutionDatabase progressStore;
    /**
     * Progress keyed by evolution id and read once in the constructor. collectEvolutionIds uses it
     * to find every evolution stacked on the same inventory card.
     */
    private Map<Integer, EvolutionProgress> progressMap;

    public EvolutionGroupsAdapter(MainActivity activity, List items, OnGroupClickListener clickListener) {
        evolutionsManager = activity.getAppComponent().getEvolutionsManager();
        this.items = items;
        this.clickListener = clickListener;
        this.activity = activity;
        progressStore = new EvolutionDatabase(activity);
        progressMap = progressStore.getAllEvolutions();

        sortedCards = new ArrayList<>(activity.getAppComponent().getPlayerPool().getCards());
        Collections.sort(sortedCards, new PlayerComparator());
    }

    @Override
    public EvolutionGroupsAdapter.GroupViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The cell is inflated against the parent but not attached, so its layout params exist for
        // the resizing below and the RecyclerView can add the view itself.
        ViewGroup v = (ViewGroup) LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.cell_evolutions_group, viewGroup, false);

        GroupViewHolder vh = new GroupViewHolder(v);
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay()
                .getMetrics(metrics);
        // Each cell is 92% of the screen width and half that tall. On a 1080 px wide display that
        // gives 993 px wide (1080 × 0.92 = 993.6, truncated) and 496 px high.
        float fraction = 0.92F;
        int width = (int) (metrics.widthPixels * fraction);

        v.getLayoutParams().height = (int) (width * 0.5F);
        v.getLayoutParams().width = width;

        return vh;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only ever creates GroupViewHolder instances, so this cast holds.
        bindGroup((EvolutionGroupsAdapter.GroupViewHolder) holder, position);
    }

    /**
     * Caches a cell's views once per inflation. The two plain player containers serve the
     * in-progress and finished states, and the three season containers serve the not-started
     * state.
     */
    public static class GroupViewHolder extends RecyclerView.ViewHolder {
        public ViewGroup player1Container;
        public ViewGroup player2Container;
        public TextView nameView;
        public TextView completedText;
        public View bottomBar;
        public ProgressBar progressBar;
        public ImageView arrowView;

        public ViewGroup cards2Container;
        public ViewGroup cards3Container;

        public ViewGroup seasonPlayer1Container;
        public ViewGroup seasonPlayer2Container;
        public ViewGroup seasonPlayer3Container;

        public GroupViewHolder(ViewGroup v) {
            super(v);


            this.player1Container = (ViewGroup) v.findViewById(R.id.player1);
            this.player2Container = (ViewGroup) v.findViewById(R.id.player2);
            this.nameView = (TextView) v.findViewById(R.id.evo_name);

            this.completedText = (TextView) v.findViewById(R.id.completedTextSbc);
            this.bottomBar = v.findViewById(R.id.bottomGreyContainer);
            this.progressBar = (ProgressBar) v.findViewById(R.id.progress_bar);
            this.arrowView = (ImageView) v.findViewById(R.id.arrow);

            this.cards2Container = v.findViewById(R.id.cards2_container);
            this.cards3Container = v.findViewById(R.id.cards3_container);

            this.seasonPlayer2Container = (ViewGroup) v.findViewById(R.id.season_player2);
            this.seasonPlayer3Container = (ViewGroup) v.findViewById(R.id.season_player3);
            this.seasonPlayer1Container = (ViewGroup) v.findViewById(R.id.season_player1);
        }
    }

    /**
     * Every branch sets the visibility of the containers it uses, because a recycled holder keeps
     * whatever an earlier bind left behind.
     */
    public void bindGroup(GroupViewHolder holder, final int position) {
        final EvolutionGroup group = (EvolutionGroup) items.get(position);

        holder.nameView.setText(group.name);

        if (clickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onItemClick(v, position);
                }
            });
        }
        int color1 = ContextCompat.getColor(activity, R.color.std_dark_gray);
        int color2 = ContextCompat.getColor(activity, R.color.black);
        int color3 = ContextCompat.getColor(activity, R.color.StdTextColorLight);

        EvolutionProgress currentEvolutionProgress = group.evolutionProgress;
        // Holders are reused, so old card views must be removed before new ones are added, or
        // cards from earlier groups would pile up.
        holder.player1Container.removeAllViews();
        holder.player2Container.removeAllViews();

        holder.seasonPlayer2Container.removeAllViews();
        holder.seasonPlayer3Container.removeAllViews();
        holder.seasonPlayer1Container.removeAllViews();

        if (currentEvolutionProgress == null) {
            // Not started: previews the group on the top eligible players with all levels applied.
            // With fewer than three eligible cards, the remaining slots stay empty.
            List<Card> bestCards = group.getTop3EligibleCards(sortedCards);


            // The slot order is fixed: the first card in the list goes into season_player2, the
            // second into season_player3 and the third into season_player1.
            List<ViewGroup> los = Arrays.asList(holder.seasonPlayer2Container, holder.seasonPlayer3Container, holder.seasonPlayer1Container);

            for (int i = 0; i < Math.min(bestCards.size(), 3); i++) {
                Card card = bestCards.get(i);
                EvolutionUtils.bindGroupCardAll(activity, group, card, los.get(i));
            }

            holder.completedText.setText(R.string.sbc_not_completed);
            holder.completedText.setTextColor(color3);
            holder.bottomBar.setBackgroundResource(R.drawable.bottom_bar_not_completed);
            // INVISIBLE hides the bar but keeps its space in the layout.
            holder.progressBar.setVisibility(View.INVISIBLE);

            holder.cards2Container.setVisibility(View.GONE);
            holder.cards3Container.setVisibility(View.VISIBLE);

            holder.player1Container.setVisibility(View.GONE);
        } else {
            // evolutionLevel counts finished levels. While it is below the group's level count the
            // evolution is still running; otherwise it is finished.
            int evolutionLevel = currentEvolutionProgress.evolutionLevel;
            int lastEvolutionLevel = group.evolutionLevels.size();

            SquadManager squadManager = activity.getAppComponent().getCardManager();


            if (evolutionLevel < lastEvolutionLevel) {//evolve
                // Shows the current inventory card next to a simulation of it in which every
                // evolution on that card, up to and including this group, is fully applied.
                PackOverrides alreadyExistingCard = squadManager.getSlotById(currentEvolutionProgress.inventoryCardId);
                List<Integer> evolutionIds = EvolutionUtils.collectEvolutionIds(group, currentEvolutionProgress, progressMap);
                PackOverrides simulatedEvolveInventoryCard = EvolutionUtils.simulateFullEvolution(evolutionsManager, alreadyExistingCard, evolutionIds);
                CardViewHelper.addSbCardView(activity, activity.getAppComponent().getCardManager(), alreadyExistingCard, holder.player1Container);

                // Hides the star inside the card view just added. This lookup expects
                // addSbCardView to have put a view with that id into the container.
                holder.player1Container.findViewById(R.id.star).setVisibility(View.GONE);
                CardViewHelper.addSbCardView(activity, activity.getAppComponent().getCardManager(), simulatedEvolveInventoryCard, holder.player2Container);

                holder.cards2Container.setVisibility(View.VISIBLE);
                holder.cards3Container.setVisibility(View.GONE);

                holder.player1Container.setVisibility(View.VISIBLE);
                holder.player2Container.setVisibility(View.VISIBLE);
                holder.arrowView.setVisibility(View.VISIBLE);
                holder.completedText.setTextColor(color3);
                holder.completedText.setText(activity.getString(R.string.sbc_number_completed,evolutionLevel,lastEvolutionLevel));
                holder.bottomBar.setBackgroundResource(0);
                holder.progressBar.setVisibility(View.VISIBLE);
                // The percentage is computed in float: level 2 of 5 gives (int)(100 × 2 / 5) = 40.
                holder.progressBar.setProgress((int)(100*((float) evolutionLevel)/lastEvolutionLevel));
                // Returning here skips the trailing lines that hide the second card and the arrow,
                // which this state needs visible.
                return;
            } else {//gold
                // Finished: only the fully evolved card is shown, in the first container.
                holder.completedText.setText(R.string.sbc_completed);
                holder.completedText.setTextColor(color3);
                holder.bottomBar.setBackgroundResource(R.drawable.bottom_bar_completed);
                holder.progressBar.setVisibility(View.INVISIBLE);

                PackOverrides alreadyExistingCard = squadManager.getSlotById(currentEvolutionProgress.inventoryCardId);
                List<Integer> evolutionIds = EvolutionUtils.collectEvolutionIds(group, currentEvolutionProgress, progressMap);
                PackOverrides simulatedEvolveInventoryCard = EvolutionUtils.simulateFullEvolution(evolutionsManager, alreadyExistingCard, evolutionIds);
                CardViewHelper.addSbCardView(activity, activity.getAppComponent().getCardManager(), simulatedEvolveInventoryCard, holder.player1Container);
                holder.player1Container.findViewById(R.id.star).setVisibility(View.GONE);

                holder.cards2Container.setVisibility(View.VISIBLE);
                holder.cards3Container.setVisibility(View.GONE);

                holder.player1Container.setVisibility(View.VISIBLE);
            }
        }
        // Reached only by the not-started and finished states, neither of which uses the second
        // plain container or the arrow.
        holder.player2Container.setVisibility(View.GONE);
        holder.arrowView.setVisibility(View.GONE);
    }
}
