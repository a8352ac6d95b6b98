/*
 * Shows yesterday's top 100 clans in a one-column grid list loaded through Top100Host. A progress
 * animation runs until the host calls back. A null result shows a network error text, an empty
 * list shows the no-scores text, and a filled list replaces both with the list. On stop, the
 * list's scroll state is handed to the host, and it is read back when the list is shown again, so
 * the position carries over to a new fragment instance.
 */
package com.solvenix.smoqgames26.champions;

import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.badge.BadgeHelper;
import app.core.BaseFragment;
import app.ui.ViewHelper;
import com.solvenix.smoqgames26.packs.SpacingDecoration;

import com.solvenix.smoqgames26.clans.ClanHelper;
import com.smoqgames.smoqgames26.R;

import java.util.Arrays;
import java.util.List;

public class ClansTop100Fragment extends BaseFragment {

    /**
     * Set only by newInstance; it is not kept in fragment arguments.
     */
    private Top100Host callbacks;
    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;

    private void addDecoration() {
        SpacingDecoration spacingDecoration = new SpacingDecoration(getItemSpacing(activity));
        recyclerView.addItemDecoration(spacingDecoration);
    }

    /**
     * Spacing is 1.5% of the screen width: 1080 px gives a scale of 10.8 and (int) 16.2 = 16 px.
     */
    public static int getItemSpacing(FragmentActivity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        float scale = metrics.widthPixels / 100.0f;
        return (int)(scale * 1.5f);
    }

    public static Fragment newInstance(Top100Host callbacks) {
        ClansTop100Fragment fragment = new ClansTop100Fragment();
        fragment.callbacks = callbacks;
        return fragment;
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        return (ViewGroup) inflater.inflate(R.layout.fragment_clans_champions_top_100, container, false);
    }


    @Override
    protected void setupContent() {

        final TextView noScoresView = (TextView) rootView.findViewById(R.id.no_scores_yet);
        final ImageView progressView = (ImageView) rootView.findViewById(R.id.progress);
        ViewHelper.startProgressAnimation(progressView);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.list);
        recyclerView.setVisibility(View.GONE);
        recyclerView.setHasFixedSize(true);
        // A span count of 1 lays the grid out as a single column.
        layoutManager = new GridLayoutManager(activity, 1);
        recyclerView.setLayoutManager(layoutManager);
        addDecoration();

        TextView upperName = (TextView) rootView.findViewById(R.id.upper_name);
        upperName.setText(activity.getString(R.string.top_100_clans_yesterday));

        callbacks.requestTop100(new ClansTop100Presenter.Top100Callback() {
            @Override
            public void onTop100Loaded(ClansTop100Response result) {
                // The load may finish after the fragment is gone; UI work stops here in that case.
                if(!canShowUi()) {
                    return;
                }
                progressView.setVisibility(View.GONE);

                // A null result falls through with the error text, shown in the same view as the
                // no-scores message.
                if(result == null){
                    noScoresView.setText(R.string.network_error);
                } else if(result.top100 != null && result.top100.length != 0) {
                    noScoresView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    showLeaderboard(Arrays.asList(result.top100));
                    return;
                }

                noScoresView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        });

    }

    @Override
    public void onStop() {
        // Saves the list position to the host before super.onStop(). It is skipped if setupContent
        // never ran.
        if(recyclerView != null){
            // callbacks.restoreState stores this state in the host, and showLeaderboard reads it
            // back through callbacks.saveState.
            Parcelable listState = layoutManager.onSaveInstanceState();
            callbacks.restoreState(listState);
        }
        super.onStop();
    }

    protected void showLeaderboard(List list) {
        adapter = new ClanChampAdapter(list, activity,
                new ClanChampAdapter.ClanActionListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                    }

                    @Override
                    public void bindItem(ClanChampAdapter.ClanViewHolder holder, ClanChampLeaderboard r, int pos) {
                        holder.placeView.setText(String.valueOf(r.pos));
                        holder.nameView.setText(ClanHelper.getClanName(r.name1, r.name2));
                        int height = holder.itemView.getLayoutParams().height;

                        // The badge is drawn at three quarters of the row height, so 200 px gives
                        // 150; the three badge parts are strings parsed with Long.parseLong, which
                        // throws on a non-number.
                        BadgeHelper.drawBadgeAtHeight(
                                BadgeHelper.loadBadge(
                                        Long.parseLong(r.badge1)
                                        , Long.parseLong(r.badge2)
                                        , Long.parseLong(r.badge3))
                                , holder.badgeView, (int)(height * 0.75));

                        // Goals against are scored minus diff: scored 30 and diff 12 shows
                        // (30:18).
                        int gF = r.scored;
                        int gA = gF - r.diff;
                        holder.pointsView.setText(String.valueOf(r.wins));
                        holder.scoreView.setText("(" + gF + ":" + gA + ")");
                    }
                });
        recyclerView.setAdapter(adapter);

        // The state is restored after the adapter is set, so the layout manager has items to
        // position.
        Parcelable savedRecyclerLayoutState = callbacks.saveState();
        if(savedRecyclerLayoutState != null) {
            layoutManager.onRestoreInstanceState(savedRecyclerLayoutState);
        }
    }


    /**
     * Host side: it holds the list state across fragment instances and loads the top 100.
     */
    public interface Top100Host {
        void restoreState(Parcelable parcelable);

        void requestTop100(ClansTop100Presenter.Top100Callback top100Callback);

        Parcelable saveState();
    }
}
