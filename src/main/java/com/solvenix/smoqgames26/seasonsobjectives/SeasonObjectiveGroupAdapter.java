/*
 * Feeds a RecyclerView with one cell per SeasonSectionProgress in the given list, each cell twice
 * as tall, relative to the screen width, as a detail row. Cells are inflated from the group layout
 * and sized from the display width. Binding and tap handling are left to an
 * ObjectiveGroupListener. The adapter keeps the caller's list, so changes to that list appear only
 * after a notify call.
 */
package com.solvenix.smoqgames26.seasonsobjectives;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smoqgames.smoqgames26.R;

import app.seasons.SeasonSectionProgress;

import java.util.List;

public class SeasonObjectiveGroupAdapter extends RecyclerView.Adapter {
    private List objectives;
    private Activity activity;
    private SeasonObjectiveGroupAdapter.ObjectiveGroupListener listener;

    public SeasonObjectiveGroupAdapter(List objectives, Activity activity, SeasonObjectiveGroupAdapter.ObjectiveGroupListener listener) {
        this.objectives = objectives;
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Casts the element at position to SeasonSectionProgress, so the list must hold only that
     * type. The listener fills the cell first, then a new click listener reporting this position
     * replaces any listener left on the recycled view.
     */
    public void bindItem(SeasonObjectiveGroupAdapter.ObjectiveGroupViewHolder viewHolder, final int position) {
        SeasonSectionProgress objective = (SeasonSectionProgress) this.objectives.get(position);
        this.listener.bindObjective(viewHolder, objective);
        if (this.listener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    SeasonObjectiveGroupAdapter.this.listener.onItemClick(view, position);
                }
            });
        }
    }

    @Override
    public SeasonObjectiveGroupAdapter.ObjectiveGroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewGroup groupLayout = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.season_objective_group_cell, parent, false);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Display display = this.activity.getWindowManager().getDefaultDisplay();
        display.getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        // Height is two sevenths of the display width, using integer division: a 1080-pixel-wide
        // screen gives 2160 / 7 = 308 pixels.
        groupLayout.getLayoutParams().height = width * 2 / 7;
        return new SeasonObjectiveGroupAdapter.ObjectiveGroupViewHolder(groupLayout);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        this.bindItem((SeasonObjectiveGroupAdapter.ObjectiveGroupViewHolder) viewHolder, position);
    }

    @Override
    public int getItemCount() {
        return this.objectives.size();
    }

    /**
     * Caches the name, the count text, both state icons and the progress bar once per cell; an id
     * missing from the group layout leaves its field null.
     */
    public static class ObjectiveGroupViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView progressTextView;
        public ImageView finishedIcon;
        public ImageView claimIcon;
        public ProgressBar progressBar;

        public ObjectiveGroupViewHolder(ViewGroup viewGroup) {
            super(viewGroup);
            this.nameView = (TextView) viewGroup.findViewById(R.id.name);
            this.progressTextView = (TextView) viewGroup.findViewById(R.id.progress_text);
            this.finishedIcon = (ImageView) viewGroup.findViewById(R.id.finished);
            this.claimIcon = (ImageView) viewGroup.findViewById(R.id.claim_reward);
            this.progressBar = (ProgressBar) viewGroup.findViewById(R.id.progress_bar);
        }
    }

    /**
     * bindObjective is called on every bind, and onItemClick later receives the position captured
     * at that bind.
     */
    public interface ObjectiveGroupListener {
        void onItemClick(View view, int position);

        void bindObjective(ObjectiveGroupViewHolder viewHolder, SeasonSectionProgress objective);
    }
}
