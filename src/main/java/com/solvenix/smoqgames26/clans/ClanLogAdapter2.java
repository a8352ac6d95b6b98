/*
 * Adapts a list of ClanLogEntry objects to RecyclerView rows inflated from cell_clan_log. Each
 * holder looks up all the row's views once: the log text and date, the two bubbles, the message
 * text and date, the name, role, rating, reactions and card. The adapter sets none of them, and
 * ClanLogListener.onLogBound decides what each row shows. Holders are marked non-recyclable when
 * created, and rows get no click handling.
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

public class ClanLogAdapter2 extends RecyclerView.Adapter {
    /**
     * Raw list; bindLog casts each element to ClanLogEntry when its row is bound.
     */
    private List items;
    private ClanLogListener listener;
    private Activity activity;

    public ClanLogAdapter2(List items, Activity activity, ClanLogListener listener) {
        this.items = items;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public ClanLogViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        ViewGroup view = (ViewGroup) LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.cell_clan_log, viewGroup, false);
        DisplayMetrics metrics = new DisplayMetrics();
        this.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        ClanLogViewHolder holder = new ClanLogViewHolder(view);
        // While this flag is false, RecyclerView does not return the holder to its pool. A
        // holder's views are therefore not reused for another entry, at the cost of inflating new
        // rows as they scroll into view.
        holder.setIsRecyclable(false);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindLog((ClanLogViewHolder) viewHolder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void bindLog(com.solvenix.smoqgames26.clans.ClanLogAdapter2.ClanLogViewHolder holder, int position) {
        ClanLogEntry log = (ClanLogEntry) items.get(position);
        // All display work for an entry happens in the listener; the adapter itself sets no text,
        // visibility or click handler.
        listener.onLogBound(holder, log, position);
    }

    /**
     * Fields are looked up once in the constructor and never reassigned here; an id absent from
     * cell_clan_log leaves its field null.
     */
    public static class ClanLogViewHolder extends RecyclerView.ViewHolder {
        public TextView logText;
        public TextView logDate;
        public ViewGroup bubbleOne;
        public ViewGroup bubbleTwo;
        public TextView messageText;
        public TextView messageDate;
        public TextView nameText;
        public View leftContainer;
        public View reactionsContainer;
        public TextView reactionsText;
        public TextView roleText;
        public TextView rating;
        public ViewGroup proCard;

        public ClanLogViewHolder(ViewGroup itemView) {
            super(itemView);
            logText = (TextView) itemView.findViewById(R.id.log_text);
            logDate = (TextView) itemView.findViewById(R.id.log_date);
            bubbleOne = (ViewGroup) itemView.findViewById(R.id.bubble1);
            bubbleTwo = (ViewGroup) itemView.findViewById(R.id.bubble2);
            messageText = (TextView) itemView.findViewById(R.id.msg_text);
            messageDate = (TextView) itemView.findViewById(R.id.msg_date);
            nameText = (TextView) itemView.findViewById(R.id.name_text1);
            leftContainer = itemView.findViewById(R.id.left_container);
            reactionsContainer = itemView.findViewById(R.id.reactions_container);
            reactionsText = (TextView) itemView.findViewById(R.id.reactions_text);
            roleText = (TextView) itemView.findViewById(R.id.role_text);
            rating = (TextView) itemView.findViewById(R.id.rating1);
            proCard = (ViewGroup) itemView.findViewById(R.id.pro_card1);
        }
    }

    public interface ClanLogListener {
        void onLogBound(com.solvenix.smoqgames26.clans.ClanLogAdapter2.ClanLogViewHolder holder, ClanLogEntry log, int position);
    }
}
