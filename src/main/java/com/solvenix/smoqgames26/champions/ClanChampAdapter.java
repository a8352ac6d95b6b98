/*
 * Adapts a list of clan leaderboard entries to RecyclerView rows. Each row's height is set from
 * the screen width when the row is created. Its text is filled by the ClanActionListener's
 * bindItem, and taps are reported to the same listener with the row's position.
 */
package com.solvenix.smoqgames26.champions;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smoqgames.smoqgames26.R;

import java.util.List;

public class ClanChampAdapter extends RecyclerView.Adapter {

    /**
     * Entries are cast to ClanChampLeaderboard when bound.
     */
    private List clans;
    private Activity activity;
    private ClanActionListener listener;

    /**
     * Looks up the row's child views once, so binding does not search the layout again.
     */
    public static class ClanViewHolder extends RecyclerView.ViewHolder {
        public ViewGroup badgeView;
        public TextView nameView;
        public TextView placeView;
        public TextView scoreView;
        public TextView pointsView;

        public ClanViewHolder(ViewGroup v) {
            super(v);
            this.placeView = v.findViewById(R.id.place);
            this.badgeView = v.findViewById(R.id.badge);
            this.nameView = v.findViewById(R.id.name);
            this.pointsView = v.findViewById(R.id.pts);
            this.scoreView = v.findViewById(R.id.score);
        }
    }

    public ClanChampAdapter(List clans, Activity activity, ClanActionListener listener) {
        this.clans = clans;
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * bindItem fills a row's views, since the adapter sets none of them itself. onItemClick
     * receives the tapped view and its position.
     */
    public interface ClanActionListener {
        void onItemClick(View view, int position);

        void bindItem(ClanViewHolder holderItem, ClanChampLeaderboard item, int position);
    }


    @Override
    public ClanViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewGroup v = (ViewGroup) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cell_clan_in_league, parent, false);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        // Rows are an eighth of the display width tall; for example, 1080 pixels wide gives
        // 135-pixel rows.
        v.getLayoutParams().height = width / 8;

        ClanViewHolder vh = new ClanViewHolder(v);
        return vh;
    }

    public void bind(ClanViewHolder holder, final int position) {
        ClanChampLeaderboard item = (ClanChampLeaderboard) clans.get(position);
        listener.bindItem(holder, item, position);

        if (listener != null) {
            // The click handler captures the position passed to this bind, so a tap reports the
            // position from the holder's latest bind.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(v, position);
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return clans.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates ClanViewHolder instances.
        bind((ClanViewHolder) holder, position);
    }
}
