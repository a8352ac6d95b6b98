/*
 * Draws the guess-the-player seasons in a two-column grid fed by a LevelsHost. Each cell is bound
 * through bindCell with a 1-based season number. Locked seasons shake on tap, and open seasons are
 * passed to the host. The grid's layout state goes to the host on stop and is restored from it
 * when the items are set up.
 */
package app.catalog;

import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.smoqgames.smoqgames26.R;
import com.solvenix.smoqgames26.veltetor.LogoLevel;

import java.util.List;

import app.core.GridListFragment;

/**
 * Two-column list of the seasons of the guess-the-player quiz. A season opens once enough puzzles
 * of the seasons before it are solved; until then it shows a lock and the count still needed.
 */
public class LevelsFragment extends GridListFragment {

    public interface LevelsHost {
        List<LogoLevel> getLevels();

        void onLevelChosen(int level);

        Parcelable getSavedState();

        void saveState(Parcelable state);
    }

    /**
     * Set only through newInstance, and every callback in this class goes to it.
     */
    private LevelsHost host;

    public static LevelsFragment newInstance(LevelsHost host) {
        LevelsFragment fragment = new LevelsFragment();
        fragment.host = host;
        return fragment;
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        return (ViewGroup) inflater.inflate(R.layout.fragment_logo_levels, container, false);
    }

    @Override
    public void setupContent() {
        super.setupContent();
        ((ImageView) rootView.findViewById(R.id.background)).setImageResource(R.drawable.background_seasons);
        ((TextView) rootView.findViewById(R.id.upper_name)).setText(R.string.guess_the_player);
        rootView.findViewById(R.id.rewards_button).setVisibility(View.GONE);
        rootView.findViewById(R.id.hint_top_bar).setVisibility(View.GONE);
    }

    @Override
    public int getSpanCount() {
        return 2;
    }

    @Override
    public void onStop() {
        // Skipped when the list was never built, which leaves the host's earlier state in place.
        if (recyclerView != null) {
            host.saveState(gridLayoutManager.onSaveInstanceState());
        }
        super.onStop();
    }

    /**
     * A season holds RecordCatalog's page of puzzles, so progress is shown out of that count.
     */
    private void bindCell(LevelAdapter.LevelViewHolder holder, LogoLevel level, int number) {
        // number is 1-based, so season 1 reads page 0.
        int total = RecordCatalog.getPage(number - 1).size();
        holder.levelText.setText(activity.getString(R.string.season_level, number));
        // A positive requiredCount marks the season as locked: the lock icon and the number of
        // puzzles still needed take the place of the progress.
        if (level.requiredCount > 0) {
            holder.progressText.setText("");
            holder.progressBar.setProgress(0);
            holder.image.setVisibility(View.VISIBLE);
            holder.image.setImageResource(R.drawable.lock);
            holder.progressText.setVisibility(View.GONE);
            holder.description.setVisibility(View.VISIBLE);
            holder.description.setText(activity.getResources().getQuantityString(R.plurals.challenges_to_unlock, level.requiredCount, level.requiredCount));
        } else {
            holder.progressText.setText(level.solvedCount + "/" + total);
            // Whole percent solved, rounded down: 7 solved out of 20 gives 35.
            holder.progressBar.setProgress(level.solvedCount * 100 / total);
            // A finished season swaps the count text for the tick.
            if (level.solvedCount == total) {
                holder.image.setVisibility(View.VISIBLE);
                holder.image.setImageResource(R.drawable.tick);
                holder.progressText.setVisibility(View.GONE);
            } else {
                holder.image.setVisibility(View.GONE);
                holder.progressText.setVisibility(View.VISIBLE);
            }
            holder.description.setVisibility(View.GONE);
        }
    }

    @Override
    public void setupItems() {
        final List<LogoLevel> levels = host.getLevels();
        listAdapter = new LevelAdapter(levels, activity, new LevelAdapter.LevelListener() {
            @Override
            public void onLevelClick(View view, int position) {
                // The lock is read from the list captured at setup, so a season unlocked later
                // only opens after setupItems runs again.
                if (levels.get(position).requiredCount > 0) {
                    view.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.shake));
                } else {
                    host.onLevelChosen(position);
                }
            }

            @Override
            public void onBindLevel(LevelAdapter.LevelViewHolder viewHolder, LogoLevel level, int position) {
                // The adapter position is 0-based, while bindCell expects the season number.
                bindCell(viewHolder, level, position + 1);
            }
        });
        recyclerView.setAdapter(listAdapter);
        Parcelable state = host.getSavedState();
        if (state != null) {
            // Restored after the adapter is attached, so the saved scroll applies to rows that
            // exist.
            gridLayoutManager.onRestoreInstanceState(state);
        }
    }
}
