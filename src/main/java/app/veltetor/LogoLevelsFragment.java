/*
 * A grid screen that lists levels two per row, built on GridListFragment's recyclerView,
 * gridLayoutManager and listAdapter. A LevelsCallbacks object supplies the levels and receives
 * level and rewards clicks. It also holds the layout manager state from onStop to the next
 * setupItems, so the scroll position survives the view being rebuilt. Each cell shows one of three
 * things: a lock with the number of challenges still needed, a tick when the level is finished, or
 * a progress count out of 10.
 */
package app.veltetor;

import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.smoqgames.smoqgames26.R;

import java.util.List;

import app.core.GridListFragment;

import com.solvenix.smoqgames26.veltetor.Achievement;

public class LogoLevelsFragment extends GridListFragment {

    /**
     * callbacks is a plain field rather than a fragment argument, so only instances made here have
     * it.
     */
    public static LogoLevelsFragment newInstance(LevelsCallbacks callbacks) {
        LogoLevelsFragment levelsFragment = new LogoLevelsFragment();
        levelsFragment.callbacks = callbacks;
        return levelsFragment;
    }

    public interface LevelsCallbacks {
        void onLevelChosen(int levelIndex);

        void onRewardsRequested();

        List<Achievement> getLevels();

        Parcelable saveState();

        void restoreState(Parcelable parcelable);
    }

    private LevelsCallbacks callbacks;

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        return (ViewGroup) inflater.inflate(R.layout.fragment_logo_levels, container, false);
    }

    @Override
    public void setupContent() {
        super.setupContent();

        ImageView imageView = rootView.findViewById(R.id.background);
        imageView.setImageResource(R.drawable.background_seasons);

        TextView title = rootView.findViewById(R.id.upper_name);

        title.setText(String.valueOf(activity.getString(R.string.which_team_is_it)));

        View reward = rootView.findViewById(R.id.rewards_button);
        reward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callbacks.onRewardsRequested();
            }
        });
    }

    /**
     * i is the one-based number shown in the title. An unlocked level (toUnlock 0) shows its
     * progress out of 10 and a bar in percent: progress 7 gives "7/10" and a bar at 70. A locked
     * level clears the text and bar, shows the lock, and builds a pluralised description from
     * toUnlock.
     */
    private void bindCell(LevelAdapter.LevelViewHolder holder, Achievement level, int i) {
        if (level.toUnlock == 0) {
            holder.progressText.setText("" + level.progress + "/10");
            holder.progressBar.setProgress(level.progress * 100 / 10);
        } else {
            holder.progressText.setText("");
            holder.progressBar.setProgress(0);
        }

        holder.level.setText(activity.getString(R.string.season_level, i));

        if (level.toUnlock > 0) {
            holder.image.setVisibility(View.VISIBLE);
            holder.image.setImageResource(R.drawable.lock);
            holder.progressText.setVisibility(View.GONE);
            holder.description.setVisibility(View.VISIBLE);

            holder.description.setText(activity.getResources().getQuantityString(R.plurals.challenges_to_unlock, level.toUnlock, level.toUnlock));
        } else {
            // Progress of exactly 10 or 30 counts as finished and shows the tick instead of the
            // count.
            if (level.progress == 30 || level.progress == 10) {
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
    public int getSpanCount() {
        return 2;
    }

    /**
     * The layout manager state is handed to the callbacks only when the list view exists.
     */
    @Override
    public void onStop() {
        if (recyclerView != null) {
            Parcelable parcelable = gridLayoutManager.onSaveInstanceState();
            callbacks.restoreState(parcelable);
        }

        super.onStop();
    }

    @Override
    public void setupItems() {
        // Final so the click listener reads this same list when it checks toUnlock.
        final List<Achievement> levels = callbacks.getLevels();
        listAdapter = new LevelAdapter(levels, activity, new LevelAdapter.LevelClickListener() {
            @Override
            public void onBindLevel(LevelAdapter.LevelViewHolder holder, Achievement level, int position) {
                // Adapter positions start at 0, so the first cell is titled as level 1.
                bindCell(holder, level, position + 1);
            }

            @Override
            public void onLevelClick(View v, int position) {
                // A locked level shakes instead of opening; an unlocked one passes its zero-based
                // index to onLevelChosen.
                if (levels.get(position).toUnlock > 0) {
                    Animation shake = AnimationUtils.loadAnimation(activity,
                            R.anim.shake);
                    v.startAnimation(shake);
                } else {
                    callbacks.onLevelChosen(position);
                }
            }
        });

        recyclerView.setAdapter(listAdapter);

        // Restored after the adapter is set so the saved scroll position applies to the new items;
        // null on first display.
        Parcelable parcelable = callbacks.saveState();
        if (parcelable != null) {
            gridLayoutManager.onRestoreInstanceState(parcelable);
        }
    }
}
