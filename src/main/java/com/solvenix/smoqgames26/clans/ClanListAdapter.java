/*
 * Turns a list of ClanListItem objects into RecyclerView rows inflated from cell_clan, each a
 * quarter of the screen width tall. The adapter only creates and sizes holders. Filling a row is
 * left to the ClanItemListener's onClanBound, and a tap on a row goes to the same listener's
 * onItemClick with that row's position.
 */
package com.solvenix.smoqgames26.clans;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smoqgames.smoqgames26.R;

import java.util.List;

public class ClanListAdapter extends RecyclerView.Adapter {
    /**
     * Raw list; bindClan casts each element to ClanListItem, so any other element type fails with
     * ClassCastException when its row is bound.
     */
    private List items;
    private ClanItemListener listener;
    /**
     * Used only to read the display width in onCreateViewHolder.
     */
    private Activity activity;

    public ClanListAdapter(List items, Activity activity, ClanItemListener listener) {
        this.items = items;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public ClanViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        ViewGroup view = (ViewGroup) LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.cell_clan, viewGroup, false);
        DisplayMetrics metrics = new DisplayMetrics();
        this.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        // Each cell is a quarter of the screen width tall
        int cellHeight = width / 4;
        // On a 1080-pixel-wide display the cell is 270 pixels tall; integer division drops the
        // remainder, so a width of 1083 also gives 270.
        ViewGroup.LayoutParams viewparams = view.getLayoutParams();
        viewparams.height = cellHeight;
        return new ClanViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindClan((ClanViewHolder) viewHolder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void bindClan(com.solvenix.smoqgames26.clans.ClanListAdapter.ClanViewHolder holder, final int position) {
        ClanListItem clan = (ClanListItem) items.get(position);
        listener.onClanBound(holder, clan, position);
        if (listener != null) {
            // The click listener captures the position passed to this bind and is replaced on
            // every bind, so a reused holder reports its current position.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(view, position);
                }
            });
        }
    }

    public static class ClanViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView playersView;
        public ViewGroup badgeView;

        public ClanViewHolder(ViewGroup itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.name);
            playersView = (TextView) itemView.findViewById(R.id.players);
            badgeView = (ViewGroup) itemView.findViewById(R.id.badge);
        }
    }

    public interface ClanItemListener {
        void onItemClick(View view, int position);

        void onClanBound(com.solvenix.smoqgames26.clans.ClanListAdapter.ClanViewHolder holder, ClanListItem clan, int position);
    }
}
