/*
 * Feeds a RecyclerView of grass pattern cells from a list of GrassEntry items. Each pattern is
 * drawn through PitchStyle, and taps go to an optional listener along with the cell's position.
 * Each cell's height is set to half the screen width.
 */
package com.solvenix.smoqgames26.match;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.ViewHelper;

import com.smoqgames.smoqgames26.R;

import java.util.List;

public class GrassAdapter extends RecyclerView.Adapter {

    private Activity activity;
    /**
     * This is a raw list; bindCell casts each element to GrassEntry, so any other element type
     * fails with ClassCastException.
     */
    private List items;
    private ViewHelper drawableHelper;
    private OnGrassClickListener listener;

    public void bindCell(GrassViewHolder holder, final int pos) {
        GrassEntry item = (GrassEntry) this.items.get(pos);
        PitchStyle.drawGrassPattern(this.activity, holder.image, item);
        // With a null listener, no click handler is attached here, so taps are not reported.
        if (this.listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured when the cell was bound, not the holder's
                    // current adapter position.
                    GrassAdapter.this.listener.onItemClick(v, pos);
                }
            });
        }
    }

    @Override
    public GrassViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_choose_grass, parent, false);
        DisplayMetrics dm = new DisplayMetrics();
        this.activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Height comes from width: a display 1080 pixels wide gives cells 540 pixels tall.
        int height = dm.widthPixels / 2;
        viewGroup.getLayoutParams().height = height;
        return new GrassViewHolder(viewGroup);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCell((GrassViewHolder) holder, position);
    }

    public static class GrassViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;

        public GrassViewHolder(ViewGroup itemView) {
            super(itemView);
            // Expects the inflated cell layout to hold an ImageView with the id grass.
            this.image = (ImageView) itemView.findViewById(R.id.grass);
        }
    }

    public interface OnGrassClickListener {

        void onItemClick(View view, int i);
    }

    public GrassAdapter(List items, Activity activity, OnGrassClickListener listener) {
        this.items = items;
        this.activity = activity;
        this.listener = listener;
        this.drawableHelper = new ViewHelper(activity);
    }
}
