/*
 * Lists clan log reactions as rows in a RecyclerView. onCreateViewHolder inflates each cell and
 * sizes it from the screen width, and onBindViewHolder casts the holder and calls bindReaction.
 * bindReaction casts the item to ReactionOnListData and leaves all view filling to
 * ReactionListener.onBind. Rows have no click handling.
 */
package com.solvenix.smoqgames26.clans;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smoqgames.smoqgames26.R;

import java.util.List;

public class ClanLogAdapter extends RecyclerView.Adapter {

    /**
     * Kept as passed in. Every entry must be a ReactionOnListData, or the cast in bindReaction
     * throws.
     */
    private List items;
    private Activity activity;
    private ReactionListener listener;

    public static class ReactionViewHolder extends RecyclerView.ViewHolder {

        public TextView positionText;
        public TextView ratingText;
        public TextView nameText;
        public TextView reactionText;
        public ViewGroup proCardView;

        public ReactionViewHolder(ViewGroup view) {
            super(view);
            ratingText = view.findViewById(R.id.rating);
            nameText = view.findViewById(R.id.name);
            positionText = view.findViewById(R.id.clan_position);
            reactionText = view.findViewById(R.id.reaction);
            proCardView = view.findViewById(R.id.pro_card);
        }
    }

    public ClanLogAdapter(List items, Activity activity, ReactionListener listener) {
        super();
        this.items = items;
        this.activity = activity;
        this.listener = listener;
    }

    public interface ReactionListener {
        void onBind(ReactionViewHolder holder, ReactionOnListData item, int position);
    }

    public void bindReaction(final ReactionViewHolder holder, final int position) {
        final ReactionOnListData item = (ReactionOnListData) this.items.get(position);
        listener.onBind(holder, item, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ReactionViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        ViewGroup v = (ViewGroup) LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.cell_clan_log_reaction, viewGroup, false);

        DisplayMetrics metrics = new DisplayMetrics();

        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // Each row is an eighth of the screen width tall
        int height = metrics.widthPixels / 8;

        // Rows are an eighth of the screen width tall, by integer division: 1080 pixels gives
        // 135-pixel rows.
        ViewGroup.LayoutParams params = v.getLayoutParams();
        params.height = height;

        ReactionViewHolder holder = new ReactionViewHolder(v);
        // Marks the holder as not recyclable, so RecyclerView does not return it to its pool for
        // reuse at other positions.
        holder.setIsRecyclable(false);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder only ever creates ReactionViewHolder.
        final ReactionViewHolder holder = (ReactionViewHolder) viewHolder;
        bindReaction(holder, i);
    }
}
