/*
 * Grid adapter for the evolutions the planned card can still take. Each cell shows the evolution's
 * name and a preview of the card after the already planned steps plus that evolution, computed at
 * bind time through EvolutionUtils. A tap passes the cell position to a CellClickListener, which
 * the planner uses to append that evolution.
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
import com.solvenix.smoqgames26.evolutions.EvolutionsManager;
import com.smoqgames.smoqgames26.R;

import java.util.ArrayList;
import java.util.List;

import app.cards.PackOverrides;
import app.cards.SquadManager;
import app.core.CardViewHelper;
import app.data.Card;
import app.evolutions.EvolutionUtils;
import app.ui.ViewHelper;

public class EvolutionsAdapter extends RecyclerView.Adapter {

    private List items;
    private Activity activity;
    private CellClickListener clickListener;
    private ViewHelper cardImageLoader;
    private EvolutionsManager manager;
    private Card card;
    private SquadManager collection;
    /**
     * The host's planned ids; this class only reads them, and bindCell copies them before
     * appending.
     */
    private List evolutionIds;

    public EvolutionsAdapter(EvolutionsManager manager, List items, Activity context, Card card, SquadManager collection, List evolutionIds, CellClickListener cellClickListener) {
        this.items = items;
        this.activity = context;
        this.manager = manager;
        this.clickListener = cellClickListener;
        this.cardImageLoader = new ViewHelper(context);
        this.card = card;
        this.collection = collection;
        this.evolutionIds = evolutionIds;
    }

    public void bindCell(CellViewHolder holder, int position) {
        final EvolutionGroup evolutionGroup = (EvolutionGroup) items.get(position);
        holder.nameText.setText(evolutionGroup.name);

        // Preview of the card after the already planned evolutions plus this one
        PackOverrides evolved = new PackOverrides();
        evolved.card = card;
        // Copies the list so that adding the candidate id leaves the plan list unchanged.
        List evolutionIdsFinal = new ArrayList();
        for (Object o : evolutionIds) {
            evolutionIdsFinal.add((Integer)o);
        }
        evolutionIdsFinal.add(evolutionGroup.id);
           // Each cell simulates from the base card, replaying every planned step before the
           // candidate.
           evolved = EvolutionUtils.simulateFullEvolution(manager, evolved, evolutionIdsFinal);


        CardViewHelper.bindSbCard(activity, evolved, holder.cardView);

        if (clickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // Uses the position captured when the cell was bound.
                    clickListener.onItemClick(arg0, position);
                }
            });
        }
    }

    @Override
    public CellViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        ViewGroup view = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_evo_planner_card, parent, false);

        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;

        // Cell size comes from the screen width: 28% of it wide and 1.33 times that tall. Example:
        // a 1080 px screen gives 302 px by 401 px.
        int itemWidth = (int) (width * 0.28f);
        view.getLayoutParams().height = (int) (itemWidth * 1.33f);
        view.getLayoutParams().width = itemWidth;


        return new CellViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CellViewHolder viewHolder = (CellViewHolder) holder;
        bindCell(viewHolder, position);
    }


    public static class CellViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public ViewGroup cardView;

        public CellViewHolder(ViewGroup view) {
            super(view);
            nameText = (TextView) view.findViewById(R.id.evo_name);
            cardView = (ViewGroup) view.findViewById(R.id.card);
        }
    }


    public interface CellClickListener {
        public void onItemClick(View view, int position);
    }
}
