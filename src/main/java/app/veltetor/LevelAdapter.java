/*
 * A RecyclerView adapter that lists Achievement levels as cells, each a quarter of the screen
 * width tall, and leaves what a cell shows to a LevelClickListener. onCreateViewHolder inflates a
 * cell and caches its child views in a LevelViewHolder. onBindViewHolder forwards to bindItem,
 * which first calls onBindLevel to fill the cell and then attaches a click handler that reports
 * the position through onLevelClick. The levels list is read directly on every bind and count.
 */
package app.veltetor;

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

import com.solvenix.smoqgames26.veltetor.Achievement;

public class LevelAdapter extends RecyclerView.Adapter {

    private List<Achievement> levels;
    private Activity activity;

    private LevelClickListener listener;

    public LevelAdapter(List<Achievement> levels, Activity activity, LevelClickListener listener) {
        this.levels = levels;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public LevelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewGroup layout = (ViewGroup) LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.dbc_cell_level, parent, false);


        // The display width is read each time a cell is created; on a 1080-pixel-wide screen every
        // cell becomes 270 pixels tall, whatever the grid's span count.
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;

        // Inflating with the parent and attachToRoot false is what gives the cell non-null layout
        // params to change here.
        ViewGroup.LayoutParams params = layout.getLayoutParams();
        params.height = width / 4;

        LevelViewHolder vh = new LevelViewHolder(layout);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LevelViewHolder levelHolder = (LevelViewHolder) holder;
        bindItem(levelHolder, position);
    }

    /**
     * position is final because the anonymous click listener captures it, so a click reports the
     * index the cell was bound with.
     */
    public void bindItem(LevelViewHolder levelViewHolder, final int position) {
        Achievement level = levels.get(position);

        listener.onBindLevel(levelViewHolder, level, position);

        if (listener != null) {
            levelViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onLevelClick(v, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return levels.size();
    }

    /**
     * onBindLevel fills a cell's views; onLevelClick gets the clicked cell view and its zero-based
     * list index.
     */
    public interface LevelClickListener {
        void onBindLevel(LevelViewHolder holder, Achievement level, int position);

        void onLevelClick(View v, int position);
    }

    /**
     * The five child views are looked up once per inflated cell, so binding does no view lookups.
     */
    public static class LevelViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView level;
        public TextView progressText;
        public ProgressBar progressBar;
        public TextView description;

        public LevelViewHolder(ViewGroup cell) {
            super(cell);

            image = cell.findViewById(R.id.image);
            level = cell.findViewById(R.id.level);
            progressText = cell.findViewById(R.id.progress_text);
            progressBar = cell.findViewById(R.id.progress_bar);
            description = cell.findViewById(R.id.description);
        }
    }
}
