/*
 * Shows the clans of a league page as fixed-height rows in a RecyclerView. The adapter does no row
 * formatting itself. onCreateViewHolder inflates the cell and sizes it from the screen width, and
 * onBindViewHolder casts the holder and passes it to bindItem. bindItem hands each ClanListItem to
 * ClanAdapterListener.onBindItem to fill the views and sends row taps to onItemClick.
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

public class ClanLeagueAdapter extends RecyclerView.Adapter {

    /**
     * The list passed in is kept as is, not copied. Each entry is cast to ClanListItem when bound,
     * and the list's size is the row count.
     */
    private List items;
    private Activity activity;
    private ClanAdapterListener listener;

    public static class ClanViewHolder extends RecyclerView.ViewHolder {

        public TextView placeText;
        public ViewGroup badgeContainer;
        public TextView nameText;
        public TextView ptsText;
        public TextView scoreText;

        public ClanViewHolder(ViewGroup view) {
            super(view);
            placeText = view.findViewById(R.id.place);
            badgeContainer = view.findViewById(R.id.badge);
            nameText = view.findViewById(R.id.name);
            ptsText = view.findViewById(R.id.pts);
            scoreText = view.findViewById(R.id.score);
        }
    }

    public ClanLeagueAdapter(List items, Activity activity, ClanAdapterListener listener) {
        super();
        this.items = items;
        this.activity = activity;
        this.listener = listener;
    }

    public interface ClanAdapterListener {
        void onItemClick(View layout, int position);

        void onBindItem(ClanViewHolder holder, ClanListItem item, int position);
    }

    /**
     * The click handler captures the position given at bind time, so a tap reports the index the
     * row had when it was last bound.
     */
    public void bindItem(final ClanViewHolder holder, final int position) {
        final ClanListItem item = (ClanListItem) this.items.get(position);
        listener.onBindItem(holder, item, position);
        if (listener != null) {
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
        return items.size();
    }

    @Override
    public ClanViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        ViewGroup v = (ViewGroup) LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.cell_clan_in_league, viewGroup, false);

        DisplayMetrics metrics = new DisplayMetrics();

        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // Each row is a seventh of the screen width tall
        int height = metrics.widthPixels / 7;

        // Because inflate was given the parent with attachToRoot false, the root has layout params
        // to edit. On a 1080-pixel-wide screen the integer division makes every row 154 pixels
        // tall.
        ViewGroup.LayoutParams params = v.getLayoutParams();
        params.height = height;

        ClanViewHolder holder = new ClanViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder only ever creates ClanViewHolder.
        final ClanViewHolder holder = (ClanViewHolder) viewHolder;
        bindItem(holder, i);
    }
}
