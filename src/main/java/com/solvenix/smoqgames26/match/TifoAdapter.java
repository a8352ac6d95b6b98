/*
 * Fills a RecyclerView with one image cell per item. Each item is drawn through its
 * TifoStyle.draw, and a click hands the listener the view and the cell's position. Each cell's
 * height is one third of the screen width.
 */
package com.solvenix.smoqgames26.match;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.smoqgames.smoqgames26.R;

import java.util.List;

/**
 * One cell per TifoStyle in items; a click reports the cell position.
 */
public class TifoAdapter extends RecyclerView.Adapter {
    private List items;
    private Activity activity;
    private OnTifoClickListener listener;

    public interface OnTifoClickListener {
        void onItemClick(View view, int position);
    }

    public TifoAdapter(List items, Activity activity, OnTifoClickListener listener) {
        this.items = items;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewGroup view = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_choose_ball, parent, false);
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // One third of the display width, so a 1080-pixel-wide screen gives 360-pixel cells.
        view.getLayoutParams().height = dm.widthPixels / 3;
        return new TifoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // items must hold only TifoStyle objects, or this cast throws ClassCastException.
        TifoStyle tifo = (TifoStyle) items.get(position);
        tifo.draw(activity, ((TifoViewHolder) holder).image);
        // With no listener, no click handler is set and the cells ignore taps.
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position from this cell's latest bind, not one looked up at
                    // click time.
                    listener.onItemClick(v, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class TifoViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        TifoViewHolder(ViewGroup itemView) {
            super(itemView);
            // The image view is found once per holder, so each bind reuses it without another
            // lookup.
            image = (ImageView) itemView.findViewById(R.id.tifo_image);
        }
    }
}
