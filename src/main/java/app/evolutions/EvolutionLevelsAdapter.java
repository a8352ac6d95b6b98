/*
 * Fills a RecyclerView with one row for each entry in the group's level list. Each row shows its
 * level number, a highlight when the row matches the level passed in, a reward area and up to nine
 * bonus texts. With no card given, the reward area only gets a background picked by card type.
 * With a card, the card goes through a simulated evolution up to that row's level and is drawn as
 * a preview. Stored progress for all groups is read from EvolutionDatabase once, in the
 * constructor, and every bind reuses that read.
 */
package app.evolutions;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.cards.PackOverrides;
import app.cards.SquadManager;
import app.core.CardViewHelper;
import app.data.Card;
import app.ui.ViewHelper;

import com.solvenix.smoqgames26.evolutions.EvolutionGroup;
import com.solvenix.smoqgames26.evolutions.EvolutionLevel;
import com.solvenix.smoqgames26.evolutions.EvolutionProgress;
import com.solvenix.smoqgames26.evolutions.EvolutionsManager;
import com.solvenix.smoqgames26.gamemodel.CardType;
import com.smoqgames.smoqgames26.R;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class EvolutionLevelsAdapter extends RecyclerView.Adapter {

    private List levels;
    private Activity activity;
    private OnLevelClickListener levelClickListener;
    private ViewHelper levelCardFactory;
    private int currentLevel;
    private EvolutionsManager evolutionsManager;
    private EvolutionGroup evolutionGroup;
    private Card cardRef;
    private SquadManager cardsSource;
    private EvolutionProgress evolutionProgress;
    private EvolutionDatabase progressStore;
    private Map progressByGroup;

    private int[] bonusViewIds = {
            R.id.bonus1,
            R.id.bonus2,
            R.id.bonus3,
            R.id.bonus4,
            R.id.bonus5,
            R.id.bonus6,
            R.id.bonus7,
            R.id.bonus8,
            R.id.bonus9,
    };

    /**
     * Stored progress is read here, so rows bound later use this snapshot. The fragment builds a
     * new adapter on each refresh rather than updating this one. When no card is selected,
     * cardRef, cardsSource and progress are passed as null, which sends every row down the
     * card-type branch of bindLevel.
     */
    public EvolutionLevelsAdapter(EvolutionsManager evolutionsManager, EvolutionGroup group, Activity activity, int currentLevel,
                                  Card cardRef, SquadManager cardsSource, EvolutionProgress progress, OnLevelClickListener listener) {
        this.levels = group.evolutionLevels;
        this.activity = activity;
        this.evolutionsManager = evolutionsManager;
        this.levelClickListener = listener;

        this.levelCardFactory = new ViewHelper(activity);
        this.currentLevel = currentLevel;
        this.evolutionGroup = group;
        this.cardRef = cardRef;
        this.cardsSource = cardsSource;
        this.evolutionProgress = progress;
        this.progressStore = new EvolutionDatabase(activity);
        this.progressByGroup = progressStore.getAllEvolutions();
    }

    public void bindLevel(LevelViewHolder holder, final int position) {
        int levelNumber = position + 1;
        // Rows are numbered from 1, so a currentLevel of 0 highlights no row. A currentLevel of 2
        // highlights the row at position 1, labelled Level 2.
        holder.buttonBackground.setSelected(this.currentLevel == levelNumber);

        EvolutionLevel config = (EvolutionLevel) levels.get(position);
        holder.nameText.setText(activity.getString(R.string.level) + " " + levelNumber);

        List<TextView> bonusTextViews = Arrays.asList(holder.bonus1Text, holder.bonus2Text, holder.bonus3Text, holder.bonus4Text, holder.bonus5Text,
                holder.bonus6Text, holder.bonus7Text, holder.bonus8Text, holder.bonus9Text);

        // Without a card, the reward area only shows a background for a card type. Example with
        // level types [A, null, B, null]: position 3 falls back to B, position 1 falls back to A.
        if (cardRef == null) {
            CardType cardType = config.cardType;
            if (cardType == null) {
                cardType = null;

                // A level without its own card type uses the last one set on an earlier level
                for (int i = 0; i < position; i++) {
                    CardType prevCardType = ((EvolutionLevel) levels.get(i)).cardType;
                    if (prevCardType != null) {
                        cardType = prevCardType;
                    }
                }
                // Reached when no earlier level sets a type, for example a level with a null type
                // at position 0.
                if(cardType == null) {
                    cardType = CardType.RARE_GOLD;
                }
            }
            holder.rewardContainer.setBackground(CardType.getSBDrawable(activity, cardType));
        } else {
            // With a card, the card is wrapped in a new PackOverrides and passed to
            // simulateEvolution with this row's 1-based level number. The result is drawn as the
            // reward, so each row previews the card after reaching that level.
            PackOverrides card = new PackOverrides();
            card.card = cardRef;

            PackOverrides o = EvolutionUtils.simulateEvolution(this.evolutionsManager, card,
                    EvolutionUtils.collectEvolutionIds(evolutionGroup, evolutionProgress, progressByGroup), levelNumber);
            CardViewHelper.addSbCardView(activity, cardsSource, o, holder.rewardContainer);
        }

        // Holders are reused, so all nine views are written on each bind. Views past the level's
        // bonus count are set to an empty string instead of keeping an earlier row's text. Bonuses
        // past the ninth have no view and are not shown.
        for (int i = 0; i < bonusTextViews.size(); i++) {
            bonusTextViews.get(i).setText(i < config.bonuses.size()
                    ? config.bonuses.get(i).getDescription(activity, evolutionGroup.goalkeeperEvo) : "");
        }

        // The listener gets the position captured at bind time, and the fragment turns it into a
        // level number by adding 1.
        if (levelClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    levelClickListener.onLevelClick(v, position);

                }
            });
        }
    }

    @Override
    public LevelViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating with the parent but without attaching gives the root view layout params for
        // that parent. The size lines below need those params to be non-null.
        ViewGroup view = (ViewGroup) LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cell_evolution_level, viewGroup, false);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = activity.getWindowManager();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);

        // Each row is 92% of the screen width, and its height is 33% of that width. On a 1080 px
        // wide screen this gives a width of 993 and a height of 327, both truncated by the int
        // casts.
        int width = displayMetrics.widthPixels;
        width = (int) (width * 0.92f);

        view.getLayoutParams().height = (int) (width * 0.33f);
        view.getLayoutParams().width = width;

        LevelViewHolder holder = new LevelViewHolder(view);

        return holder;
    }

    public interface OnLevelClickListener {
        void onLevelClick(View view, int position);
    }

    @Override
    public int getItemCount() {
        // One row per level of the group passed to the constructor.
        return levels.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from onCreateViewHolder, so the cast to LevelViewHolder holds.
        bindLevel((LevelViewHolder) holder, position);
    }

    /**
     * Looks up the row's views once, when the holder is created, so each bind can reuse them
     * without searching the layout again.
     */
    public static class LevelViewHolder extends RecyclerView.ViewHolder {
        public ViewGroup rewardContainer;

        public TextView nameText;
        public TextView bonus1Text;
        public TextView bonus2Text;
        public TextView bonus3Text;
        public TextView bonus4Text;
        public TextView bonus5Text;
        public TextView bonus6Text;
        public TextView bonus7Text;
        public TextView bonus8Text;
        public TextView bonus9Text;
        public ProgressBar progressBar;
        public TextView completedText;
        public ViewGroup buttonBackground;

        public LevelViewHolder(ViewGroup v) {
            super(v);
            nameText = v.findViewById(R.id.name);
            rewardContainer = v.findViewById(R.id.reward);
            bonus1Text = v.findViewById(R.id.bonus1);
            bonus2Text = v.findViewById(R.id.bonus2);
            bonus3Text = v.findViewById(R.id.bonus3);
            bonus4Text = v.findViewById(R.id.bonus4);
            bonus5Text = v.findViewById(R.id.bonus5);
            bonus6Text = v.findViewById(R.id.bonus6);
            bonus7Text = v.findViewById(R.id.bonus7);
            bonus8Text = v.findViewById(R.id.bonus8);
            bonus9Text = v.findViewById(R.id.bonus9);
            progressBar = v.findViewById(R.id.progress_bar);
            completedText = v.findViewById(R.id.completedTextSbc);
            buttonBackground = v.findViewById(R.id.button_background);
        }
    }
}
