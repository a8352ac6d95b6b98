/*
 * Shows the FC top-100 reward tiers in a RecyclerView built with RewardListAdapter. The
 * RewardsSource set by newInstance provides the tiers through getRanks and holds the layout state.
 * setupContent restores that state if present and onStop saves the current one, so returning to
 * the page keeps its scroll position.
 */
package com.solvenix.smoqgames26.champions;

import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.BaseFragment;
import app.core.MainActivity;
import packs.ScreenUtils;
import com.solvenix.smoqgames26.packs.SpacingDecoration;

import com.smoqgames.smoqgames26.R;

import java.util.List;

public class FcRewardsFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView.Adapter adapter;
    protected RewardsSource source;

    /**
     * getRanks is read each time setupContent runs, and getState returns whatever saveState last
     * stored, or null.
     */
    public interface RewardsSource {

        void saveState(Parcelable state);
        Parcelable getState();

        List getRanks();
    }

    public static FcRewardsFragment newInstance(RewardsSource source) {
        FcRewardsFragment f = new FcRewardsFragment();
        f.source = source;
        return f;
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup containerView) {
        return (ViewGroup) inflater.inflate(R.layout.fragment_reward_list, containerView, false);
    }

    @Override
    public void setupContent() {
        recyclerView = rootView.findViewById(R.id.list);
        TextView upperName = rootView.findViewById(R.id.upper_name);
        upperName.setText(R.string.fc_top100_rewards);

        recyclerView.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);

        // The tiers are fetched on every setupContent, so the list is rebuilt each time the view
        // is created.
        List prices = this.source.getRanks();
        adapter = new RewardListAdapter(prices, (MainActivity) activity);
        recyclerView.setAdapter(adapter);

        SpacingDecoration spacingDecoration = new SpacingDecoration(ScreenUtils.getItemSpacing(activity));
        recyclerView.addItemDecoration(spacingDecoration);

        Parcelable listState = source.getState();
        if (listState != null) {
            layoutManager.onRestoreInstanceState(listState);
        }
    }

    @Override
    public void onStop() {
        // Saving is skipped when setupContent never ran, since the layout manager would not exist.
        if (recyclerView != null) {
            source.saveState(layoutManager.onSaveInstanceState());
        }
        super.onStop();
    }
}
