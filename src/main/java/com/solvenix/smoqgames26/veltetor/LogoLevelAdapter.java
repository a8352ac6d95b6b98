/*
 * Shows achievement levels in a RecyclerView, one Achievement per cell, while leaving how a cell
 * looks and reacts to an OnLevelClickListener supplied by the caller. onCreateViewHolder inflates
 * a cell, sizes it from the screen width and caches its child views in a LevelViewHolder;
 * onBindViewHolder hands that holder, the Achievement and its position to the listener and wires
 * the cell's click back to it.
 */
package com.solvenix.smoqgames26.veltetor;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smoqgames.smoqgames26.R;

import java.util.List;

public class LogoLevelAdapter extends RecyclerView.Adapter {

    private List items ;

    private Activity activity;

    private OnLevelClickListener listener;


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        bindLevel((LevelViewHolder) holder, position);
    }

    /**
     * Passes the zero-based list position through unchanged; the listener decides how to number
     * the level it shows.
     */
    public void bindLevel(LevelViewHolder holder,final int position) {
        Achievement item = (Achievement) items.get(position);

        listener.onBindLevel(holder, item, position);
        if (listener != null) {
            // The handler is set again on every bind and captures the position from that bind, so
            // a click reports the index the cell was last bound to.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(v, position);

                }
            });
        }
    }

    @Override
    public LevelViewHolder onCreateViewHolder(ViewGroup parent,int viewType) {


        ViewGroup v = (ViewGroup) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.dbc_cell_level , parent, false);

        // Each cell is a quarter of the screen width tall, e.g. a 1080 px wide display gives 270
        // px cells; the width comes from the activity's default display, so the activity must be
        // set before the first cell is created.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        v.getLayoutParams().height= screenWidth/4;

        return new LevelViewHolder(v);

    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Holds the views a bind fills, so they are looked up once per cell rather than on each bind.
     */
    public static class LevelViewHolder extends RecyclerView.ViewHolder {

        public TextView levelText, description;
        public TextView progressText;
        public ProgressBar progressBar;
        public ImageView image;

        public LevelViewHolder(ViewGroup itemView) {

            super(itemView);
            levelText = (TextView) itemView.findViewById(R.id.level);
            progressText = (TextView) itemView.findViewById(R.id.progress_text);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progress_bar);
            image = (ImageView) itemView.findViewById(R.id.image);
            description= (TextView) itemView.findViewById(R.id.description);
        }

    }

    public LogoLevelAdapter(List achievementList, Activity activity, OnLevelClickListener listener) {
        super();


        this.items = achievementList;
        this.activity = activity;
        this.listener = listener;
    }

   public interface OnLevelClickListener {
       void onItemClick(View v, int position);
       void onBindLevel(LevelViewHolder holder, Achievement item, int level);
   }

}
