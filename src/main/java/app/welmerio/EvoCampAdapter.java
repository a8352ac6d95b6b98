/*
 * Shows each evolution group as a square grid cell whose content depends on whether a run of that
 * group exists. With no run, it previews the best eligible player's rating before and after every
 * OVERALL bonus, plus the total duration. With a run, it draws the simulated evolved card and then
 * shows one of three states: completed, claimable, or a countdown with a progress bar. The
 * countdown comes from the per-group camp entries and the speed-up id set. The camp entries are
 * the same objects the owning fragment's timer increments each second, so each rebind shows
 * fresher time.
 */
package app.welmerio;

import android.os.Build;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.solvenix.smoqgames26.evoCamp.CampEvoOnListData;
import com.solvenix.smoqgames26.evolutions.EvolutionBonus;
import com.solvenix.smoqgames26.evolutions.EvolutionBonusType;
import com.solvenix.smoqgames26.evolutions.EvolutionGroup;
import com.solvenix.smoqgames26.evolutions.EvolutionLevel;
import com.solvenix.smoqgames26.evolutions.EvolutionProgress;
import com.solvenix.smoqgames26.evolutions.EvolutionsManager;
import com.solvenix.smoqgames26.gamemodel.CardType;
import com.smoqgames.smoqgames26.R;

import app.cards.PackOverrides;
import app.cards.SquadManager;
import app.core.CardViewHelper;
import app.core.MainActivity;
import app.core.PlayerComparator;
import app.data.Card;
import app.evolutions.EvolutionDatabase;
import app.evolutions.EvolutionUtils;
import app.ui.ViewHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EvoCampAdapter extends RecyclerView.Adapter {


    /**
     * Used only to simulate evolutions for the card shown in started groups.
     */
    private EvolutionsManager evolutionsManager;
    private EvolutionDatabase progressHelper;
    /**
     * Stored evolution progress, read once in the constructor and passed to EvolutionUtils to
     * collect the ids a simulation needs.
     */
    private Map progressMap;
    private List groups;
    private OnCellClickListener clickListener;
    private MainActivity activity;
    /**
     * Copy of the player pool sorted by PlayerComparator; the order decides which card is first
     * among a group's eligible cards.
     */
    private List sortedCards;
    /**
     * Group ids whose current level counts as sped up; membership halves that level's remaining
     * wait.
     */
    private Set speedUpGroups;
    /**
     * Camp entries keyed by group id; a group missing from this map is treated as level 0 with no
     * elapsed seconds.
     */
    private Map campData;

    public EvoCampAdapter(MainActivity activity, List groups, Map campData, Set speedUpGroups,
                          OnCellClickListener clickListener) {
        this.groups = groups;
        this.evolutionsManager = activity.getAppComponent().getEvolutionsManager();
        this.clickListener = clickListener;
        this.activity = activity;

        // Local progress and the sorted pool are both computed once here, so later changes show
        // only after a new adapter is built.
        progressHelper = new EvolutionDatabase(activity);
        progressMap = progressHelper.getAllEvolutions();

        sortedCards = new ArrayList<>(activity.getAppComponent().getPlayerPool().getCards());
        Collections.sort(sortedCards, new PlayerComparator());

        this.campData = campData;

        this.speedUpGroups = speedUpGroups;
    }

    public List getGroups() {
        return groups;
    }

    /**
     * Sets every view it uses on both branches, so a recycled holder never keeps another group's
     * visibility, colors or card.
     */
    public void bindGroup(CellViewHolder holder, int position) {
        EvolutionGroup evolutionGroup = (EvolutionGroup) groups.get(position);
        EvolutionProgress evolutionProgress = evolutionGroup.evolutionProgress;

        holder.evoName.setText(evolutionGroup.name);


        if(clickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position this holder was bound with; the fragment maps it back
                    // into its own group list.
                    clickListener.onCellClick(v, position);
                }
            });
        }

        ContextCompat.getColor(activity, R.color.std_dark_gray);
        ContextCompat.getColor(activity, R.color.black);
        int id = ContextCompat.getColor(activity, R.color.StdTextColorLight);

        // May be null when the camp data has no entry for this group.
        CampEvoOnListData campEvoOnListData = (CampEvoOnListData) campData.get(evolutionGroup.id);

        // card3 gets a new child on every bind of a started group, so old children must go first.
        holder.card3.removeAllViews();

        // No run yet: show a before/after preview instead of the player's actual card.
        if(evolutionProgress == null) {
            // Uses the first card from getTop3EligibleCards on the sorted pool; the list is
            // expected to have at least one entry here.
            Card card = (Card)evolutionGroup.getTop3EligibleCards(sortedCards).get(0);
            holder.ovr1.setText(String.valueOf(card.rating));

            // Each OVERALL bonus of every level is applied in level order through addPoints. For
            // example, a 78-rated card with +3 and +2 overall bonuses previews as 83.
            int evoRating = card.rating;

            for(int i = 0; i<evolutionGroup.evolutionLevels.size(); i++) {
                EvolutionLevel evolutionLevel = evolutionGroup.evolutionLevels.get(i);

                for(EvolutionBonus evolutionBonus : evolutionLevel.bonuses) {
                    if(evolutionBonus.evolutionBonusType == EvolutionBonusType.OVERALL) {
                        evoRating = evolutionBonus.addPoints(evoRating);
                    }
                }
            }

            // The preview rating is capped at 99, whatever the bonuses add up to.
            if(evoRating > 99) {
                evoRating = 99;
            }

            // The last level that sets a card type wins; with none set, the preview uses
            // RARE_GOLD.
            CardType cardType = null;
            for(int i = 0; i<evolutionGroup.evolutionLevels.size(); i++) {
                EvolutionLevel evolutionLevel = evolutionGroup.evolutionLevels.get(i);

                if(evolutionLevel.cardType != null) {
                    cardType = evolutionLevel.cardType;
                }
            }

            if(cardType == null) {
                cardType = CardType.RARE_GOLD;
            }

            holder.ovr2.setText(String.valueOf(evoRating));
            holder.ovr2.setTextColor(CardViewHelper.parseOverallColor(cardType));
            holder.card2.setBackground(CardType.getSBDrawable(activity, cardType));

            // The "before" card is styled by rating: 75 and up is gold, 65–74 silver, and 64 or
            // less bronze. For example, a 70-rated card gets the silver style.
            if(card.rating > 74) {
                holder.card1.setBackground(CardType.getSBDrawable(activity, CardType.RARE_GOLD));
                holder.ovr1.setTextColor(CardViewHelper.parseOverallColor(CardType.RARE_GOLD));
            } else if(card.rating > 64) {
                holder.card1.setBackground(CardType.getSBDrawable(activity, CardType.RARE_SILVER));
                holder.ovr1.setTextColor(CardViewHelper.parseOverallColor(CardType.RARE_SILVER));
            } else {
                holder.card1.setBackground(CardType.getSBDrawable(activity, CardType.RARE_BRONZE));
                holder.ovr1.setTextColor(CardViewHelper.parseOverallColor(CardType.RARE_BRONZE));
            }

            // Despite its name, this sums level durations in minutes. Levels of 30 and 60 give 90,
            // which is formatted as 5400 seconds.
            int completedTimeSec = 0;
            for(EvolutionLevel evolutionLevel : evolutionGroup.evolutionLevels) {
                completedTimeSec = completedTimeSec + evolutionLevel.minutes;
            }

            holder.completedText.setText(ViewHelper.formatDuration(completedTimeSec*60, activity.getResources()));
            holder.completedText.setTextColor(id);
            holder.bottomContainer.setBackgroundResource(R.drawable.bottom_bar_not_completed);

            holder.progressBar.setVisibility(View.INVISIBLE);
            holder.card1.setVisibility(View.VISIBLE);
            holder.card2.setVisibility(View.VISIBLE);
            holder.arrow.setVisibility(View.VISIBLE);

            holder.card3.setVisibility(View.GONE);
        } else {
            // lvl is the number of levels already done for this group.
            int lvl = 0;
            int seconds = 0;
            if(campEvoOnListData != null) {
                lvl = campEvoOnListData.lvl;
            }
            int evolutionSize = evolutionGroup.evolutionLevels.size();

            holder.card1.setVisibility(View.GONE);
            holder.card2.setVisibility(View.GONE);
            holder.arrow.setVisibility(View.GONE);

            holder.card3.setVisibility(View.VISIBLE);

            SquadManager squadManager = activity.getAppComponent().getCardManager();
            // Every level is done, so the card is shown after the full simulated evolution.
            if(lvl >= evolutionSize) { //completed
                holder.completedText.setText(R.string.sbc_completed);
                holder.completedText.setTextColor(id);
                holder.bottomContainer.setBackgroundResource(R.drawable.bottom_bar_completed);

                holder.progressBar.setVisibility(View.INVISIBLE);

                PackOverrides overrides = squadManager.getSlotById(evolutionProgress.inventoryCardId);
                List progressIds = EvolutionUtils.collectEvolutionIds(evolutionGroup, evolutionProgress, progressMap);
                overrides = EvolutionUtils.simulateFullEvolution(evolutionsManager, overrides, progressIds);

                CardViewHelper.addSbCardView(activity, activity.getAppComponent().getCardManager(), overrides, holder.card3);
            } else {
                // Re-reads the entry so seconds and lvl come from the same snapshot.
                if(campEvoOnListData != null) {
                    seconds = campEvoOnListData.seconds;
                    lvl = campEvoOnListData.lvl;
                }
                PackOverrides overrides = squadManager.getSlotById(evolutionProgress.inventoryCardId);
                List progressIds = EvolutionUtils.collectEvolutionIds(evolutionGroup, evolutionProgress, progressMap);

                // Passes lvl+1, so the card shown includes the level now in progress.
                overrides = EvolutionUtils.simulateEvolution(evolutionsManager, overrides, progressIds, lvl+1);
                CardViewHelper.addSbCardView(activity, activity.getAppComponent().getCardManager(), overrides, holder.card3);

                holder.completedText.setTextColor(id);

                // lvl is below the level count in this branch, so the index is valid.
                EvolutionLevel nextEvo = evolutionGroup.evolutionLevels.get(lvl);
                int minutes = nextEvo.minutes;

                //adding speed up
                if(speedUpGroups.contains(evolutionGroup.id)) {
                    // A speed-up adds half the level's length to the elapsed time. For a 60-minute
                    // level with 1000 s elapsed, seconds becomes 1000 + 1800 = 2800.
                    seconds = seconds + 60*minutes/2;
                }

                // Continuing the example, 3600 - 2800 leaves 800 seconds. A value of zero or below
                // means the level can be claimed; this also covers a zero-minute level, which
                // skips the division below.
                int secondsLeft = 60*minutes - seconds;
                if(secondsLeft <= 0) {
                    holder.completedText.setText(activity.getString(R.string.claim));
                    holder.bottomContainer.setBackgroundResource(R.drawable.bottom_bar_claim_reward);
                    holder.progressBar.setVisibility(View.INVISIBLE);
                } else {
                    holder.completedText.setText(ViewHelper.formatDuration(secondsLeft, activity.getResources()));
                    holder.bottomContainer.setBackgroundResource(0);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // Here secondsLeft is positive, so 60*minutes is larger than seconds and
                        // non-zero. The integer percent for 2800 of 3600 is 77. The animated
                        // overload is only used on API 24 and up.
                        holder.progressBar.setProgress(seconds * 100 / (60 * minutes), true);
                    } else {
                        holder.progressBar.setProgress(seconds * 100 / (60 * minutes));
                    }

                    holder.progressBar.setVisibility(View.VISIBLE);
                }

            }
        }

    }

    @NonNull
    @Override
    public CellViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        ViewGroup cellView = (ViewGroup) layoutInflater.inflate(R.layout.cell_camp_evolution, viewGroup, false);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        float percent = 0.44f;
        int w = (int) (percent * displayMetrics.widthPixels);

        cellView.getLayoutParams().height = w;
        cellView.getLayoutParams().width = w;


        return new CellViewHolder(cellView);
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder only ever creates CellViewHolder.
        CellViewHolder vh = (CellViewHolder) viewHolder;

        bindGroup(vh, i);
    }

    /**
     * Caches the cell's child views once per inflated layout so binds skip repeated lookups.
     */
    public static class CellViewHolder extends RecyclerView.ViewHolder {
        public ViewGroup card1;
        public ViewGroup card2;
        public ViewGroup card3;

        public View bottomContainer;
        public TextView evoName;
        public ProgressBar progressBar;
        public TextView completedText;
        public ImageView arrow;
        public TextView ovr1;
        public TextView ovr2;

        public CellViewHolder(ViewGroup itemView) {
            super(itemView);

            card1 = (ViewGroup)itemView.findViewById(R.id.card1);
            card2 = (ViewGroup)itemView.findViewById(R.id.card2);
            card3 = (ViewGroup)itemView.findViewById(R.id.card3);

            evoName = (TextView)itemView.findViewById(R.id.evo_name);
            completedText = (TextView)itemView.findViewById(R.id.completedTextSbc);

            bottomContainer = itemView.findViewById(R.id.bottomGreyContainer);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progress_bar);
            arrow = (ImageView)itemView.findViewById(R.id.arrow);

            ovr1 = (TextView) itemView.findViewById(R.id.ovr1);
            ovr2 = (TextView) itemView.findViewById(R.id.ovr2);
        }
    }


    /**
     * Receives taps on a cell along with its adapter position.
     */
    public interface OnCellClickListener {
        public void onCellClick(View view, int position);
    }
}
