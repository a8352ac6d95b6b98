/*
 * Single-column list of the evolutions already in the plan, in plan order, showing only each
 * evolution's name. A tap reports the row position to a UsedCardsClickListener, and the planner
 * cuts the plan from that point.
 */
package com.solvenix.smoqgames26.evoplanner;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvenix.smoqgames26.evolutions.EvolutionGroup;
import com.smoqgames.smoqgames26.R;

import java.util.List;

import app.ui.ViewHelper;

public class UsedCardsAdapter extends RecyclerView.Adapter {

    private List items;
    private Activity activity;
    private UsedCardsClickListener clickListener;
    private ViewHelper cardImageLoader;

    public UsedCardsAdapter(List items, Activity context, UsedCardsClickListener cellClickListener) {
        this.activity = context;
        this.clickListener = cellClickListener;
        this.cardImageLoader = new ViewHelper(context);
        this.items = items;
    }

    public void bindCell(UsedCardViewHolder holder, int position) {
        final EvolutionGroup evolutionGroup = (EvolutionGroup) items.get(position);
        holder.nameText.setText(evolutionGroup.name);

        if (clickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // The position equals the index in the plan, because the planner builds the
                    // rows in plan order.
                    clickListener.onItemClick(arg0, position);
                }
            });
        }
    }

    @Override
    public UsedCardViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        ViewGroup view = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_evo_planner_used, parent, false);

        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;

        // Rows are half the screen width and 15% of that tall. Example: a 1080 px screen gives 540
        // px by 81 px.
        int itemWidth = (int) (width * 0.5f);
        view.getLayoutParams().height = (int) (itemWidth * 0.15f);
        view.getLayoutParams().width = itemWidth;


        return new UsedCardViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UsedCardsAdapter.UsedCardViewHolder viewHolder = (UsedCardsAdapter.UsedCardViewHolder) holder;
        bindCell(viewHolder, position);
    }


    public static class UsedCardViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;

        public UsedCardViewHolder(ViewGroup view) {
            super(view);
            nameText = (TextView) view.findViewById(R.id.name);
        }
    }


    public interface UsedCardsClickListener {
        public void onItemClick(View view, int position);
    }
}
