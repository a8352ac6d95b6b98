/*
 * Shows a scrolling list of reward rows drawn by ChampionsRewardAdapter, taking the title, items,
 * pack catalog and saved scroll position from a host set in newInstance. setupContent builds the
 * list and restores the position. onStop gives the layout manager's state back to the host, so a
 * later instance can resume at the same place. The host must be set before the view is built,
 * because setupContent calls it with no null check.
 */
package com.solvenix.smoqgames26.champions;

import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.cards.PackCatalog;
import app.core.BaseFragment;

import com.smoqgames.smoqgames26.R;

import packs.ScreenUtils;
import com.solvenix.smoqgames26.packs.SpacingDecoration;

import java.util.List;

public class ChampionRewardsFragment extends BaseFragment {
    protected RewardsListHost host;
    private RecyclerView recyclerView;

    private RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;

    public static ChampionRewardsFragment newInstance(RewardsListHost host) {
        ChampionRewardsFragment fragment = new ChampionRewardsFragment();
        fragment.host = host;
        return fragment;
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        return (ViewGroup) inflater.inflate(R.layout.fragment_reward_list, container, false);
    }

    @Override
    public void setupContent() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.list);


        String title = host.getTitle();
        // A null title hides the whole title container instead of showing an empty label.
        if (title == null) {
            rootView.findViewById(R.id.title_container).setVisibility(View.GONE);
        } else {
            ((TextView) rootView.findViewById(R.id.upper_name)).setText(title);
        }

        recyclerView.setHasFixedSize(true);

        // use a linear layout manager
        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);

        // specify an adapter
        List itemList = host.getRewardItems();

        adapter = new ChampionsRewardAdapter(itemList, activity, host.getRewardProvider());
        recyclerView.setAdapter(adapter);

        recyclerView.addItemDecoration(new SpacingDecoration(ScreenUtils.getSpacing(activity)));

        // Null means the host has no saved position yet, so the list starts at the top.
        Parcelable scrollState = host.restoreScrollState();
        if (scrollState != null) {
            layoutManager.onRestoreInstanceState(scrollState);
        }
    }

    @Override
    public void onStop() {
        // recyclerView and layoutManager are both assigned only in setupContent, so this check
        // skips saving when the content was never built.
        if (recyclerView != null) {
            Parcelable listState = layoutManager.onSaveInstanceState();
            host.saveScrollState(listState);
        }
        super.onStop();
    }

    public interface RewardsListHost {
        void saveScrollState(Parcelable restore);

        Parcelable restoreScrollState();

        List getRewardItems();

        PackCatalog getRewardProvider();

        String getTitle();
    }
}
