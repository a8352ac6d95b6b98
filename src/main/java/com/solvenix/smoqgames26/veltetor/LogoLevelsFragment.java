/*
 * Renders the season levels as a two-column grid with the coin counter and a rewards button above
 * it, getting all data and navigation from a LogoLevelsHost. setupItems loads the levels from the
 * host, attaches a LogoLevelAdapter whose listener draws each cell through bindLevelView and
 * routes clicks, then restores the grid's saved scroll state; onStop hands the current state back
 * to the host so the next instance can reopen at the same place.
 */
package com.solvenix.smoqgames26.veltetor;

import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.smoqgames.smoqgames26.R;

import java.util.List;

import app.core.GridListFragment;

public class LogoLevelsFragment extends GridListFragment {


    /**
     * Set only through newInstance, so instances must be created there.
     */
    private LogoLevelsHost host;

    private void bindLevelView(LogoLevelAdapter.LevelViewHolder holder, Achievement achievement, int level) {


        // Progress is counted out of 30 logos and shown only for unlocked levels, e.g. progress 12
        // gives the text 12/30 and a bar of 12*100/30 = 40 percent; integer division rounds down,
        // so progress 1 gives 3.
        if (achievement.challengesToUnlock == 0) {
            holder.progressText.setText(achievement.progress + "/30");
            holder.progressBar.setProgress(achievement.progress*100/30);
        } else {
            holder.progressText.setText("");
            holder.progressBar.setProgress(0);
        }

        holder.levelText.setText(activity.getString(R.string.season_level, level));

        // A locked level shows the lock icon and a plural string with the number of challenges
        // still needed; an unlocked one shows the tick at 30 of 30, the progress text below that,
        // and never the description.
        if (achievement.challengesToUnlock > 0) {

            holder.image.setVisibility(View.VISIBLE);

            holder.image.setImageResource(R.drawable.lock);
            holder.progressText.setVisibility(View.GONE);

            holder.description.setVisibility(View.VISIBLE);
            holder.description.setText(activity.getResources().getQuantityString(R.plurals.challenges_to_unlock,achievement.challengesToUnlock,achievement.challengesToUnlock));
        } else {
            if (achievement.progress ==30) {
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


    public static LogoLevelsFragment newInstance(LogoLevelsHost controller) {
        LogoLevelsFragment fragment = new LogoLevelsFragment();
        fragment.host = controller;

        return fragment;
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        return (ViewGroup) inflater.inflate(R.layout.fragment_logo_levels, container, false);
    }

    @Override
    public void setupContent() {
        super.setupContent();


        ((ImageView) rootView.findViewById(R.id.background)).setImageResource(R.drawable.background_veltetor);


        View hintTopBar = rootView.findViewById(R.id.hint_top_bar);
        ((ImageView) hintTopBar.findViewById(R.id.suchCoinsIco)).setImageResource(R.drawable.hint_icon);
        ((TextView) hintTopBar.findViewById(R.id.suchCoinsCount)).setText(host.getCoins() + "");
        rootView.findViewById(R.id.rewards_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                host.onRewardsClicked();
            }
        });
    }

    @Override
    public void onStop() {
        // Saves only when the list exists; gridLayoutManager holds the scroll position that the
        // host keeps for the next instance.
        if (recyclerView != null) {
            host.saveState(gridLayoutManager.onSaveInstanceState());
        }
        super.onStop();
    }

    @Override
    public int getSpanCount() {

        return 2;
    }

    @Override
    public void setupItems() {

        final List levels = host.getLevels();

        LogoLevelAdapter adapter = new LogoLevelAdapter(levels, activity, new LogoLevelAdapter.OnLevelClickListener() {
            @Override
            public void onItemClick(View v, int position) {

                // Locked levels only shake; unlocked ones go to the host with their zero-based
                // position.
                Achievement achievement = (Achievement) levels.get(position);
                if (achievement.challengesToUnlock > 0) {
                    v.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.shake));

                } else {
                    host.onLevelSelected(position);
                }
            }

            @Override
            public void onBindLevel(LogoLevelAdapter.LevelViewHolder holder, Achievement item, int level) {
                // Adds one so the first level reads as level 1 in the cell text.
                bindLevelView(holder, item, level + 1);
            }
        });
        this.listAdapter = adapter;

        recyclerView.setAdapter(adapter);

        // Restoring happens once the adapter is attached; a null state, as on the first visit,
        // leaves the grid at its start.
        Parcelable savedState = host.getSavedState();
        if (savedState != null) {
            gridLayoutManager.onRestoreInstanceState(savedState);
        }

    }


    public interface LogoLevelsHost {

        public int getCoins();

        public List getLevels();

        public void onLevelSelected(int i);

        Parcelable getSavedState();

        void saveState(Parcelable onSaveInstanceState);

        void onRewardsClicked();
    }

}
