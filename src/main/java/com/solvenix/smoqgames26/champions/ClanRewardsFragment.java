/*
 * Lists the clan top-100 reward tiers in a RecyclerView. A RewardsSource, given through
 * newInstance, supplies the tiers and stores the list's layout state. setupContent builds the list
 * from getRanks and restores any saved state, and onStop writes the current state back, so the
 * scroll position outlives this fragment instance.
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

public class ClanRewardsFragment extends BaseFragment {

    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView.Adapter adapter;
    protected RewardsSource source;
    private RecyclerView recyclerView;

    /**
     * The state passed to saveState is opaque layout-manager state; getState returns it, or null.
     */
    public interface RewardsSource {

        void saveState(Parcelable state);
        Parcelable getState();

        List getRanks();
    }

    public static ClanRewardsFragment newInstance(RewardsSource source) {
        ClanRewardsFragment f = new ClanRewardsFragment();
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
        upperName.setText(R.string.top100_clans_rewards);

        // The list's size does not depend on its contents.
        recyclerView.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);

        List prices = this.source.getRanks();
        adapter = new ClanRewardAdapter(prices, (MainActivity) activity);
        recyclerView.setAdapter(adapter);


        SpacingDecoration spacingDecoration = new SpacingDecoration(ScreenUtils.getItemSpacing(activity));
        recyclerView.addItemDecoration(spacingDecoration);


        // State is restored after the adapter is attached; null means nothing has been saved yet.
        Parcelable listState = source.getState();
        if (listState != null) {
            layoutManager.onRestoreInstanceState(listState);
        }
    }

    @Override
    public void onStop() {
        // recyclerView is null if setupContent never ran, and layoutManager is then unset too, so
        // nothing is saved.
        if (recyclerView != null) {
            source.saveState(layoutManager.onSaveInstanceState());
        }
        super.onStop();
    }
}
