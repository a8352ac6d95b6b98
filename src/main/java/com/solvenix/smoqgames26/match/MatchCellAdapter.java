/*
 * Supplies a RecyclerView with one square-ish image cell per item in a list of CardItem objects.
 * onCreateViewHolder inflates a layout whose height is set to a fifth of the screen width, and
 * bindCell shows the first image id of the item at that position. When a listener was given, taps
 * are forwarded to it with the bound position.
 */
package com.solvenix.smoqgames26.match;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.smoqgames.smoqgames26.R;

import app.ui.ViewHelper;
import renranex.parts.CardItem;

import java.util.List;

public class MatchCellAdapter extends RecyclerView.Adapter {
    private ViewHelper imageLoader;
    /**
     * Raw list; bindCell casts each element to CardItem, so other element types fail at bind time.
     */
    private List cells;
    private Activity activity;
    /**
     * May be null, in which case cells get no click handler.
     */
    private OnCellClickListener listener;

    public interface OnCellClickListener {
        void onCellClick(View view, int position);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        bindCell((CellViewHolder) holder, position);
    }

    public void bindCell(CellViewHolder holder, final int position) {
        // Assumes getImageIds returns at least one id.
        CardItem item = (CardItem) cells.get(position);
        holder.cellImage.setImageResource(item.getImageIds(true).get(0));
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the position captured at bind time, which can go stale if the list
                    // changes without a rebind.
                    listener.onCellClick(view, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return cells.size();
    }

    @Override
    public MatchCellAdapter.CellViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.cell_choose_ball, parent, false);

        // Used to size cells to the display, so activity must stay valid while views are created.
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics dmetrics = new DisplayMetrics();
        display.getMetrics(dmetrics);
        int width = dmetrics.widthPixels;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Height is width / 5 (216 px on a 1080 px screen); width comes from the layout.
        layoutParams.height = width / 5;
        return new MatchCellAdapter.CellViewHolder(view);
    }

    public MatchCellAdapter(List cells, Activity activity, OnCellClickListener listener) {
        this.cells = cells;
        this.activity = activity;
        this.listener = listener;

        this.imageLoader = new ViewHelper(activity);
    }

    public static class CellViewHolder extends RecyclerView.ViewHolder {
        public ImageView cellImage;

        public CellViewHolder(ViewGroup v) {
            super(v);
            // The image view is found by the tifo_image id inside the inflated cell layout.
            cellImage = v.findViewById(R.id.tifo_image);
        }
    }
}
