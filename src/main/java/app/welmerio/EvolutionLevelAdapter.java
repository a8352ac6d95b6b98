/*
 * Fills a grid of evolution-level cells, one per entry in the group's level list. Each cell shows
 * the level number, its duration, up to six bonus descriptions and a reward preview. Without a
 * selected card the preview is a card-type background; with one, the card is run through a
 * simulated evolution up to that level. The simulation uses evolution ids built from the group,
 * the given progress and a progress map read once in the constructor. A tap on a cell is passed to
 * the listener with its adapter position.
 */
package app.welmerio;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvenix.smoqgames26.evolutions.EvolutionGroup;
import com.solvenix.smoqgames26.evolutions.EvolutionLevel;
import com.solvenix.smoqgames26.evolutions.EvolutionProgress;
import com.solvenix.smoqgames26.evolutions.EvolutionsManager;
import com.solvenix.smoqgames26.gamemodel.CardType;
import com.smoqgames.smoqgames26.R;

import app.cards.PackOverrides;
import app.cards.SquadManager;
import app.core.CardViewHelper;
import app.data.Card;
import app.evolutions.EvolutionDatabase;
import app.evolutions.EvolutionUtils;
import app.ui.ViewHelper;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EvolutionLevelAdapter extends RecyclerView.Adapter {

    private List<EvolutionLevel> levels;
    private EvolutionGroup group;
    private Activity activity;
    private LevelClickListener listener;

    /**
     * Compared in bindLevel against 1-based level numbers, so a value of 0 leaves every cell
     * unselected.
     */
    private int currentLevel;
    private ViewHelper helper;
    private EvolutionsManager evolutionsManager;
    private Card card;
    private EvolutionProgress progress;
    /**
     * Loaded from the database once, when the adapter is built, and reused by every bind to
     * collect evolution ids, so later database changes need a new adapter.
     */
    private Map<Integer, EvolutionProgress> progressById;
    private EvolutionDatabase progressStore;
    private SquadManager loader;

    public EvolutionLevelAdapter(EvolutionsManager evolutionsManager, EvolutionGroup group, Activity activity,
                                 int currentLevel, Card selectedCard, SquadManager squadManager,
                                 EvolutionProgress progress, LevelClickListener listener) {
        this.levels = group.evolutionLevels;
        this.activity = activity;
        this.evolutionsManager = evolutionsManager;
        this.listener = listener;
        this.helper = new ViewHelper(activity);
        this.currentLevel = currentLevel;
        this.group = group;
        this.card = selectedCard;
        this.loader = squadManager;
        this.progress = progress;
        this.progressStore = new EvolutionDatabase(activity);
        this.progressById = progressStore.getAllEvolutions();
    }

    public interface LevelClickListener {
        void onItemClick(View view, int position);
    }

    public static class LevelViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText;
        public TextView bonus1;
        public TextView bonus2;
        public TextView bonus3;
        public TextView bonus4;
        public TextView bonus5;
        public TextView bonus6;
        public TextView completedText;

        public ViewGroup rewardContainer;
        public ViewGroup buttonBackground;

        public LevelViewHolder(ViewGroup v) {
            super(v);
            nameText = v.findViewById(R.id.name);
            rewardContainer = v.findViewById(R.id.reward);
            bonus1 = v.findViewById(R.id.bonus1);
            bonus2 = v.findViewById(R.id.bonus2);
            bonus3 = v.findViewById(R.id.bonus3);
            bonus4 = v.findViewById(R.id.bonus4);
            bonus5 = v.findViewById(R.id.bonus5);
            bonus6 = v.findViewById(R.id.bonus6);
            completedText = v.findViewById(R.id.completedTextSbc);

            buttonBackground = v.findViewById(R.id.button_background);
        }
    }

    /**
     * Binds one cell; positions are 0-based while the level shown is 1-based.
     */
    public void bindLevel(LevelViewHolder holder, final int position) {
        int levelIndex = position + 1;
        // Highlights only the cell whose 1-based number equals currentLevel, e.g. currentLevel 2
        // selects position 1.
        holder.buttonBackground.setSelected(currentLevel == levelIndex);
        EvolutionLevel level = levels.get(position);

        holder.nameText.setText(activity.getString(R.string.level) + " " + levelIndex);
        // Level durations are stored in minutes and the formatter takes seconds, e.g. 90 minutes
        // becomes 5400.
        holder.completedText.setText(ViewHelper.formatDuration(level.minutes * 60, activity.getResources()));

        // Exactly six bonus slots exist: extra bonuses are not shown and unused slots are cleared
        // in the loop below.
        TextView[] textViews = {holder.bonus1, holder.bonus2, holder.bonus3, holder.bonus4, holder.bonus5, holder.bonus6};
        List<TextView> textViewList = Arrays.asList(textViews);

        if (card == null) {
            CardType cardType = level.cardType;
            if (cardType == null) {
                // fall back to the last card type set by an earlier level
                cardType = null;
                // The loop keeps the last non-null type among earlier levels, e.g. if levels 0 and
                // 2 set a type and level 3 has none, level 3 uses level 2's type.
                for (int i = 0; i < position; i++) {
                    CardType newCardType = levels.get(i).cardType;
                    if (newCardType != null) {
                        cardType = newCardType;
                    }
                }
                if (cardType == null) {
                    cardType = CardType.RARE_GOLD;
                }
            }
            Drawable sbDrawable = CardType.getSBDrawable(activity, cardType);
            holder.rewardContainer.setBackground( sbDrawable  );
        } else {
            // Wraps the selected card so it can be passed to the simulation, which returns the
            // card as it would look after levelIndex levels.
            PackOverrides card = new PackOverrides();
            card.card = this.card;
            List<Integer> ids = EvolutionUtils.collectEvolutionIds(group, progress, progressById);
            PackOverrides selectedCard = EvolutionUtils.simulateEvolution(evolutionsManager, card, ids, levelIndex );
            CardViewHelper.addSbCardView(activity, loader, selectedCard, holder.rewardContainer);
        }

        for (int i = 0; i < textViewList.size(); i++) {
            TextView textView = textViewList.get(i);
            // Slots past the bonus count get an empty string so a recycled cell shows no stale
            // text.
            textView.setText(i < level.bonuses.size() ? level.bonuses.get(i).getDescription(activity, group.goalkeeperEvo) : "");
        }

        if (listener != null) {
            // The listener captures this bind's position; cells are rebound when shown again, so
            // the value follows the current binding.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(v, position);
                }
            });
        }
    }


    // Create new views (invoked by the layout manager)
    @Override
    public LevelViewHolder onCreateViewHolder(ViewGroup parent,
                                               int viewType) {
        // create a new view
        ViewGroup v = (ViewGroup) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cell_evolution_camp_level, parent, false);

        // Makes each cell a square 44% of the screen width, e.g. 1080 px gives 475 px, so two
        // columns fit with room for spacing.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = (int) (displayMetrics.widthPixels * 0.44f);
        v.getLayoutParams().height = width;
        v.getLayoutParams().width = width;

        LevelViewHolder vh = new LevelViewHolder(v);
        return vh;
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return levels.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns LevelViewHolder.
        bindLevel((LevelViewHolder) holder, position);
    }
}
