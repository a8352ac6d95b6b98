/*
 * Feeds a RecyclerView with one row per SeasonObjectiveProgress in the given list. Creating a row
 * inflates the detail cell and sizes it from the screen width. Filling each row and handling taps
 * are both handed to the ObjectiveDetailListener the caller supplies. The adapter keeps the
 * caller's list itself, so changes to that list show only after the owner calls one of the
 * adapter's notify methods.
 */
package com.solvenix.smoqgames26.seasonsobjectives;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smoqgames.smoqgames26.R;

import app.seasons.SeasonObjectiveProgress;

import java.util.List;

public class SeasonObjectiveDetailAdapter extends RecyclerView.Adapter {
    private List objectives;
    private Activity activity;
    private ObjectiveDetailListener listener;

    public SeasonObjectiveDetailAdapter(List objectives, Activity activity, ObjectiveDetailListener listener) {
        this.objectives = objectives;
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Casts the element at position to SeasonObjectiveProgress, so the list must hold only that
     * type. The listener fills the views, then a new click listener that reports this position is
     * attached; holders are recycled, so the listener is replaced on every bind and a reused row
     * never reports an earlier position.
     */
    public void bindItem(ObjectiveDetailViewHolder viewHolder, final int position) {
        SeasonObjectiveProgress objective = (SeasonObjectiveProgress) this.objectives.get(position);
        this.listener.bindObjective(viewHolder, objective);
        if (this.listener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    SeasonObjectiveDetailAdapter.this.listener.onItemClick(view, position);
                }
            });
        }
    }

    @Override
    public ObjectiveDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Cell height is two fourteenths of the display width in pixels, using integer division: a
        // 1080-pixel-wide screen gives 2160 / 14 = 154 pixels. Inflating against the parent with
        // attachToRoot false gives the root the layout params that are changed here.
        ViewGroup groupLayout = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.season_objective_detail_cell, parent, false);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Display display = this.activity.getWindowManager().getDefaultDisplay();
        display.getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        groupLayout.getLayoutParams().height = width * 2 / 14;
        return new ObjectiveDetailViewHolder(groupLayout);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        this.bindItem((ObjectiveDetailViewHolder) viewHolder, position);
    }

    @Override
    public int getItemCount() {
        return this.objectives.size();
    }

    /**
     * bindObjective runs on every bind, before any tap can reach onItemClick, and onItemClick
     * receives the position captured at bind time.
     */
    public interface ObjectiveDetailListener {
        void onItemClick(View view, int pos);

        void bindObjective(ObjectiveDetailViewHolder holder, SeasonObjectiveProgress obj);
    }

    /**
     * Looks up the name label and the three state icons once per cell, so binding does not search
     * the view tree again; an id missing from the cell layout leaves its field null.
     */
    public static class ObjectiveDetailViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public ImageView finishedIcon;
        public ImageView claimIcon;
        public ImageView inProgressIcon;

        public ObjectiveDetailViewHolder(ViewGroup viewGroup) {
            super(viewGroup);
            this.nameView = (TextView) viewGroup.findViewById(R.id.name);
            this.finishedIcon = (ImageView) viewGroup.findViewById(R.id.finished);
            this.claimIcon = (ImageView) viewGroup.findViewById(R.id.claim_reward);
            this.inProgressIcon = (ImageView) viewGroup.findViewById(R.id.in_progress);
        }
    }
}
